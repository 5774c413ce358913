/*
 * JPA entity with the same four fields as the plain file-name pattern class, mapped by property
 * access with an IDENTITY-generated ID column. It extends no base class, and unlike the summary
 * entity its pattern text may repeat or be null, up to 2000 characters.
 */
package lanrito.java.utilities.busquedaIndexada.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class TEMPPatronNombreArchivo {
	private int Id;
	private boolean blnIncluir;
	private int intNivel;
	private String strTexto;

	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Id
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

	@Column(length = 2000)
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
