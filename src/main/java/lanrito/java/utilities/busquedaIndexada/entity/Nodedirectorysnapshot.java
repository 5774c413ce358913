/*
 * JPA entity for one directory node in a snapshot: a node id, a snapshot id, a parent id, a
 * non-null unique path of up to 2000 characters and an optional size. The annotations are on the
 * getters, so mapping uses property access, and the node id comes from an IDENTITY column.
 */
package lanrito.java.utilities.busquedaIndexada.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lanrito.java.entity.TEntity;

@Entity
public class Nodedirectorysnapshot extends TEntity implements Serializable {
	private long idnode;
	private long idsnapshot;
	private long idpadre;
	private String ruta;
	private Long tamano;

	public Nodedirectorysnapshot() {
		set_name(this.getClass().getSimpleName());
	}

	/**
	 * Only the three ids are set; ruta and tamano stay null.
	 */
	public Nodedirectorysnapshot(long idnode, long idsnapshot, long idpadre) {
		this.idnode = idnode;
		this.idsnapshot = idsnapshot;
		this.idpadre = idpadre;
	}

	/**
	 * The Long ids unbox into long fields, so a null idnode, idsnapshot or idpadre throws
	 * NullPointerException. tamano stays a nullable Long.
	 */
	public Nodedirectorysnapshot(Long idnode, Long idsnapshot, Long idpadre, String rutacompleta,
			Long tamano) {
		this.idnode = idnode;
		this.idsnapshot = idsnapshot;
		this.idpadre = idpadre;
		this.ruta = rutacompleta;
		this.tamano = tamano;

	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "IDNODE", nullable = false)
	public long getIdnode() {
		return this.idnode;
	}

	public void setIdnode(long idnode) {
		this.idnode = idnode;
	}

	@Column(name = "IDSNAPSHOT", nullable = false)
	public long getIdsnapshot() {
		return this.idsnapshot;
	}

	public void setIdsnapshot(long idsnapshot) {
		this.idsnapshot = idsnapshot;
	}

	@Column(name = "IDPADRE", nullable = false)
	public long getIdpadre() {
		return this.idpadre;
	}

	public void setIdpadre(long idpadre) {
		this.idpadre = idpadre;
	}

	/**
	 * For schema generation, the path is declared non-null and unique.
	 */
	@Column(name = "RUTA", nullable = false, unique = true, length = 2000)
	public String getRuta() {
		return this.ruta;
	}

	public void setRuta(String ruta) {
		this.ruta = ruta;
	}

	@Column(name = "TAMANO")
	public Long getTamano() {
		return this.tamano;
	}

	public void setTamano(Long tamano) {
		this.tamano = tamano;
	}

}
