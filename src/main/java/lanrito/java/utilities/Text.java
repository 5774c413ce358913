/*
 * Has a package-private String field and a static void Search taking text and an option map.
 */
package lanrito.java.utilities;

import java.util.Map;

public class Text {

	
	String Text;
	
	public static void Search(String textoABuscar, Map<String, String> hmpOpcionesBusqueda){
	}
}
