/*
 * JPA entity for one saved search entry: a node id, its snapshot and parent ids, a path of up to
 * 2000 characters, a size and a revisado value. The mapping annotations sit on the getters, so the
 * provider reads and writes these values through the accessors. Four setters (idbusqueda,
 * revisado, ruta, tamano) also pass their value as text to create_attribute, with a type tag. The
 * idnode, idsnapshot and idpadre setters only store the field.
 */
package lanrito.java.utilities.busquedaIndexada.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lanrito.java.entity.Attribute;
import lanrito.java.entity.TEntity;
import lanrito.java.entity.Type;

@Entity
public class BusquedasGUARDADO extends TEntity implements Serializable {

	/**
	 * These are the attribute names that the matching setters hand to create_attribute.
	 */
	private static final String	COLUMN_IDBUSQUEDA	= "idbusqueda";
	public static final String	COLUMN_IDNODE		= "idnode";
	private static final String	COLUMN_REVISADO		= "revisado";
	private static final String	COLUMN_RUTA			= "ruta";
	private static final String	COLUMN_TAMANO		= "tamano";
	private int					idbusqueda;
	private long				idnode;
	private Long				idsnapshot;
	private Long				idpadre;
	private String				ruta;
	private Long				tamano;
	private Short				revisado;

	public int getIdbusqueda() {
		return this.idbusqueda;
	}

	@GeneratedValue(strategy = GenerationType.AUTO)
	@Id
	public long getIdnode() {
		return this.idnode;
	}

	public void setIdbusqueda(int idbusqueda) {
		this.idbusqueda = idbusqueda;
		create_attribute(COLUMN_IDBUSQUEDA, new Type<>(Attribute.Types.INTEGER), String.valueOf(idbusqueda));

	}

	public void setIdnode(long idnode) {
		this.idnode = idnode;
	}

	public BusquedasGUARDADO() {
		set_name(this.getClass().getSimpleName());
	}

	/**
	 * Sets every value through its setter, under the entity name the no-argument constructor
	 * sets.
	 */
	public BusquedasGUARDADO(int idbusqueda, long idnode, Long idsnapshot, Long idpadre,
			String ruta, Long tamano, Short revisado) {
		// This runs first, so the entity name is set before any setter calls create_attribute.
		this();
		setIdbusqueda(idbusqueda);
		setIdnode(idnode);
		setIdsnapshot(idsnapshot);
		setIdpadre(idpadre);
		setRuta(ruta);
		setTamano(tamano);
		setRevisado(revisado);
	}

	@Column(name = "IDPADRE")
	public Long getIdpadre() {
		return this.idpadre;
	}

	@Column(name = "IDSNAPSHOT")
	public Long getIdsnapshot() {
		return this.idsnapshot;
	}

	@Column(name = "REVISADO")
	public Short getRevisado() {
		return this.revisado;
	}

	@Column(name = "RUTA", length = 2000)
	public String getRuta() {
		return this.ruta;
	}

	@Column(name = "TAMANO")
	public Long getTamano() {
		return this.tamano;
	}

	public void setIdpadre(Long idpadre) {
		this.idpadre = idpadre;
	}

	public void setIdsnapshot(Long idsnapshot) {
		this.idsnapshot = idsnapshot;
	}

	public void setRevisado(Short revisado) {
		this.revisado = revisado;
		create_attribute(COLUMN_REVISADO, new Type<>(Attribute.Types.INTEGER), String.valueOf(revisado));

	}

	public void setRuta(String ruta) {
		this.ruta = ruta;
		create_attribute(COLUMN_RUTA, new Type<>(Attribute.Types.TEXT), String.valueOf(ruta));

	}

	public void setTamano(Long tamano) {
		this.tamano = tamano;
		// String.valueOf(Object) turns the value into text, so 1024L is recorded as "1024" and a
		// null size as "null".
		create_attribute(COLUMN_TAMANO, new Type<>(Attribute.Types.INTEGER), String.valueOf(tamano));

	}

}
