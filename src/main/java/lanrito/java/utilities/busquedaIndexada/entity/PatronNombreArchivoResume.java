/*
 * JPA entity summarizing a file-name pattern: the same fields as the plain pattern class plus
 * intRepeticion. The id is an IDENTITY-generated primary key on the ID column. Because the getters
 * carry the annotations, unannotated getters such as getIntRepeticion also map to columns with
 * default names.
 */
package lanrito.java.utilities.busquedaIndexada.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lanrito.java.entity.TEntity;

@Entity
public class PatronNombreArchivoResume extends TEntity {
	public int getIntRepeticion() {
		return intRepeticion;
	}

	public void setIntRepeticion(int intRepeticion) {
		this.intRepeticion = intRepeticion;
	}

	private int Id;
	private boolean blnIncluir;
	public int getIntNivel() {
		return intNivel;
	}

	public void setIntNivel(int intNivel) {
		this.intNivel = intNivel;
	}

	private int intNivel;
	private int intRepeticion;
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

	/**
	 * The pattern text must be non-null and unique, at most 2000 characters.
	 */
	@Column(nullable = false, unique = true, length = 2000)
	public String getStrTexto() {
		return strTexto;
	}

	public void setStrTexto(String strTexto) {
		this.strTexto = strTexto;
	}
}
