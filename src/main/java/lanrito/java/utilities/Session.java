package lanrito.java.utilities;

public class Session {

	public static boolean GuardarCookieSession(String appDir, String KeyCookie, String Data) {
		// Replaces the value saved before. appDir is concatenated as-is and must end with a
		// separator.
		Files.FileDelete(appDir.concat("Cookie_" + KeyCookie));
		return Files.guardarSoloEnArchivo(appDir.concat("Cookie_" + KeyCookie), Data);
	}

	/**
	 * Retorna el valor del cookie guardado, null si fue fallido el retorno
	 * recuerde que el formato del cookie es Cookie_ + nombre.
	 * 
	 * @param KeyCookie
	 *            es el nombre del cookie. Example: lblPalabraRaiz_nodo, ten
	 *            encuenta el orden segun el formato dicho arriba
	 * @return retorna el cookie, null si fue fallido retorno
	 */
	public static String GetCookieSession(String appDir, String KeyCookie) {
		try {
			// Returns the first line of the value last saved; an empty or missing file makes get(0)
			// throw, giving null.
			return Files.CargarArchivoTexto(appDir.concat("Cookie_" + KeyCookie)).get(0);
		} catch (Exception e) {
			return null;
		}
	}

}
