/*
 * Plain, unmapped holder for a file-name pattern: an id, the pattern text, an include flag and a
 * level. It has no annotations and no behavior beyond its getters and setters.
 */
package lanrito.java.utilities.busquedaIndexada.entity;

public class PatronNombreArchivo {
	private int Id;
	private boolean blnIncluir;
	private int intNivel;
	private String strTexto;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public boolean isBlnIncluir() {
		return blnIncluir;
	}

	public void setBlnIncluir(boolean blnIncluir) {
		this.blnIncluir = blnIncluir;
	}

	public String getStrTexto() {
		return strTexto;
	}

	public void setStrTexto(String strTexto) {
		this.strTexto = strTexto;
	}

	public int getIntNivel() {
		return intNivel;
	}

	public void setIntNivel(int intNivel) {
		this.intNivel = intNivel;
	}

}
