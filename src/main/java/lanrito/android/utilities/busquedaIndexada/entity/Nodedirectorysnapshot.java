/*
 * Models one node in a directory snapshot: node id, snapshot id, parent id, path and size. Values
 * reach column attributes only through setIdnode, setIdsnapshot, setIdpadre and setRuta, and
 * through the path in the five-argument constructor. setTamano and the three-argument constructor
 * assign fields only.
 */
package lanrito.android.utilities.busquedaIndexada.entity;

import java.io.Serializable;

import lanrito.java.entity.Attribute;
import lanrito.java.entity.TEntity;
import lanrito.java.entity.Type;

public class Nodedirectorysnapshot extends TEntity implements Serializable{
    private static final String COLUMN_IDPADRE = "IDPADRE";
    private Long idpadre;
    public static final String COLUMN_IDNODE = "IDNODE";
    public static final String COLUMN_RUTA = "RUTA";
    private Long idnode;
    private Long idsnapshot;

    private String ruta;
    private Long tamano;

    public Nodedirectorysnapshot(){
        // This constructor leaves the Long fields null, so getIdnode, getIdsnapshot and getIdpadre
        // throw NullPointerException until their setters assign them.
        set_name(this.getClass().getSimpleName());
    }

    /**
     * Neither this constructor nor the five-argument one calls set_name, unlike the no-argument
     * constructor; the longs are boxed into the Long fields.
     */
    public Nodedirectorysnapshot(long idnode, long idsnapshot, long idpadre) {
        this.idnode = idnode;
        this.idsnapshot = idsnapshot;
        this.idpadre = idpadre;
    }

    public Nodedirectorysnapshot(Long idnode, Long idsnapshot, Long idpadre, String ruta, Long tamano) {
        this.idnode = idnode;
        this.idsnapshot = idsnapshot;
        this.idpadre = idpadre;
        this.ruta = ruta;
        // Records only the path attribute; the ids and size passed here stay in the fields.
        create_attribute("RUTA", new Type<String>(Attribute.Types.TEXT), ruta);
        this.tamano = tamano;
    }

    public long getIdnode() {
        return this.idnode;
    }

    public void setIdnode(Long idnode) {
        this.idnode = idnode;
        // A null id is stored in the field but records no attribute.
        if (idnode != null) {
            create_attribute(COLUMN_IDNODE, new Type<String>(Attribute.Types.INTEGER), String.valueOf(idnode));
        }
    }

    public long getIdsnapshot() {
        return idsnapshot;
    }

    /**
     * Takes a primitive, so unlike setIdnode it always records an attribute, writing 5 as "5".
     */
    public void setIdsnapshot(long idsnapshot) {
        this.idsnapshot = idsnapshot;
        create_attribute("IDSNAPSHOT", new Type<String>(Attribute.Types.INTEGER), String.valueOf(idsnapshot));
    }

    public long getIdpadre() {
        return idpadre;
    }

    public void setIdpadre(long idpadre) {
        this.idpadre = idpadre;
        create_attribute(COLUMN_IDPADRE, new Type<String>(Attribute.Types.INTEGER), String.valueOf(idpadre));
    }

    public String getRuta() {
        return ruta;
    }

    public void setRuta(String ruta) {
        this.ruta = ruta;
        create_attribute("RUTA", new Type<String>(Attribute.Types.TEXT), ruta);
    }

    public Long getTamano() {
        return tamano;
    }

    public void setTamano(Long tamano) {
        this.tamano = tamano;
    }
}
