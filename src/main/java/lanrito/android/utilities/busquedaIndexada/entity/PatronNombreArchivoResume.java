/*
 * Models a summarized file-name pattern with a repetition count and its own ID column. Column
 * names for text, level and the include flag come from PatronNombreArchivo's static fields, so
 * both entities share them. Unlike PatronNombreArchivo, setId here records an "ID" attribute.
 */
package lanrito.android.utilities.busquedaIndexada.entity;

import lanrito.java.entity.Attribute;
import lanrito.java.entity.TEntity;
import lanrito.java.entity.Type;

public class PatronNombreArchivoResume extends TEntity{
    private static final String COLUMN_INTREPETICION = "intRepeticion";
    private int intRepeticion;

    public int getIntRepeticion() {
        return intRepeticion;
    }

    /**
     * Takes an Integer, so a null argument is passed on as the text "null".
     */
    public void setIntRepeticion(Integer intRepeticion) {
        create_attribute(COLUMN_INTREPETICION, new Type<String>(Attribute.Types.INTEGER), String.valueOf(intRepeticion));
    }

    public static final String COLUMN_ID = "ID";
    private int Id;
    private String strTexto;
    private int intNivel;
    private boolean blnIncluir;

    public int getId() {
        return this.Id;
    }

    public void setId(int Id) {
        this.Id = Id;
        create_attribute(COLUMN_ID, new Type<String>(Attribute.Types.INTEGER), String.valueOf(Id));
    }

    public boolean isBlnIncluir() {
        return blnIncluir;
    }

    public void setBlnIncluir(boolean blnIncluir) {
        this.blnIncluir = blnIncluir;
        // Stored as 1 or 0, the INTEGER the filters compare it with.
        create_attribute(PatronNombreArchivo.COLUMN_BLNINCLUIR, new Type<String>(Attribute.Types.INTEGER), blnIncluir ? "1" : "0");
    }

    public String getStrTexto() {
        return strTexto;
    }

    public void setStrTexto(String strTexto) {
        this.strTexto = strTexto;
        create_attribute(PatronNombreArchivo.COLUMN_STRTEXTO, new Type<String>(Attribute.Types.TEXT), strTexto);
    }

    public int getIntNivel() {
        return intNivel;
    }

    public void setIntNivel(Integer intNivel) {
        // The parameter shadows the field, so String.valueOf reads the Integer argument; an
        // argument of 3 records "3".
        create_attribute(PatronNombreArchivo.COLUMN_INTNIVEL, new Type<String>(Attribute.Types.INTEGER), String.valueOf(intNivel));
    }
}
