/*
 * Models one node recorded for a saved search: search and node ids, snapshot, parent, path, size
 * and a reviewed flag. Of these seven values, only search id, path, size and reviewed flag reach
 * column attributes; node id, snapshot and parent stay in plain fields.
 */
package lanrito.android.utilities.busquedaIndexada.entity;

import java.io.Serializable;

import lanrito.java.entity.Attribute;
import lanrito.java.entity.TEntity;
import lanrito.java.entity.Type;

/**
 * Getters read the Java fields; most setters also record a typed column attribute through
 * create_attribute.
 */
public class BusquedasGUARDADO extends TEntity implements Serializable{
    private static final String COLUMN_TAMANO = "tamano";
    private static final String COLUMN_REVISADO = "revisado";
    /**
     * Public for callers; no setter in this class records an attribute under this name.
     */
    public static final String COLUMN_IDNODE = "idnode";
    private Long idpadre;
    private String ruta;
    private long idnode;
    private int idbusqueda;
    private Long idsnapshot;

    public int getIdbusqueda() {
        return idbusqueda;
    }

    public long getIdnode() {
        return idnode;
    }

    private Long tamano;
    private Short revisado;

    public void setIdbusqueda(int idbusqueda) {
        this.idbusqueda = idbusqueda;
        // Values go to create_attribute as text with a separate type tag, so 7 is passed as "7"
        // marked INTEGER.
        this.create_attribute(COLUMN_IDBUSQUEDA, new Type<String>(Attribute.Types.INTEGER), String.valueOf(idbusqueda));
    }

    public void setIdnode(long idnode) {
        this.idnode = idnode;
    }

    /**
     * Declared below its first use; a method body may read a static final field from anywhere in
     * the class, so the order does not matter.
     */
    private static final String COLUMN_IDBUSQUEDA = "idbusqueda";

    public BusquedasGUARDADO(){
        set_name(this.getClass().getSimpleName());
    }

    /**
     * Sets every value through its setter, under the entity name the no-argument constructor sets.
     */
    public BusquedasGUARDADO(int idbusqueda, long idnode, Long idsnapshot, Long idpadre, String ruta, Long tamano, Short revisado) {
        this();
        setIdbusqueda(idbusqueda);
        setIdnode(idnode);
        setIdsnapshot(idsnapshot);
        setIdpadre(idpadre);
        setRuta(ruta);
        setTamano(tamano);
        setRevisado(revisado);
    }


    public Long getIdpadre() {
        return idpadre;
    }

    public Long getIdsnapshot() {
        return idsnapshot;
    }

    public Short getRevisado() {
        return revisado;
    }

    public String getRuta() {
        return ruta;
    }

    public Long getTamano() {
        return tamano;
    }

    public void setIdpadre(Long idpadre) {
        this.idpadre = idpadre;
    }

    public void setIdsnapshot(Long idsnapshot) {
        this.idsnapshot = idsnapshot;
    }

    public void setRevisado(Short revisado) {
        this.revisado = revisado;
        // A null Short becomes the text "null" through String.valueOf, not a missing value.
        create_attribute(COLUMN_REVISADO, new Type<String>(Attribute.Types.INTEGER), String.valueOf(revisado));
    }

    public void setRuta(String ruta) {
        this.ruta = ruta;
        // String.valueOf turns a null path into "null"; the column name is the literal "RUTA".
        create_attribute("RUTA", new Type<String>(Attribute.Types.TEXT), String.valueOf(ruta));
    }

    public void setTamano(Long tamano) {
        this.tamano = tamano;
        // A null size is likewise passed as the text "null".
        create_attribute(COLUMN_TAMANO, new Type<String>(Attribute.Types.INTEGER), String.valueOf(tamano));
    }
}
