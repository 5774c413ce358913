/*
 * Models a file-name pattern: its text, a level and an include-or-exclude flag. Setters for text,
 * level and the flag record typed column attributes; setId only sets the field.
 */
package lanrito.android.utilities.busquedaIndexada.entity;

import lanrito.java.entity.Attribute;
import lanrito.java.entity.TEntity;
import lanrito.java.entity.Type;

public class PatronNombreArchivo extends TEntity  {
    private int Id;
    /**
     * Public and non-final: PatronNombreArchivoResume reads these same fields, so reassigning one
     * changes the column name used by both entities.
     */
    public static String COLUMN_STRTEXTO = "strTexto";
    public static String COLUMN_INTNIVEL = "intNivel";
    public static String COLUMN_BLNINCLUIR = "blnIncluir";

    private String strTexto;
    private int intNivel;
    private boolean blnIncluir;
    public int getId() {
        return this.Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public boolean isBlnIncluir() {
        return blnIncluir;
    }

    public void setBlnIncluir(boolean blnIncluir) {
        this.blnIncluir = blnIncluir;
        // The flag is recorded as the text "true" or "false" under the TEXT type.
        create_attribute(COLUMN_BLNINCLUIR, new Type<String>(Attribute.Types.TEXT), String.valueOf(blnIncluir));
    }

    public String getStrTexto() {
        return strTexto;
    }

    public void setStrTexto(String strTexto) {
        this.strTexto = strTexto;
        create_attribute(COLUMN_STRTEXTO, new Type<String>(Attribute.Types.TEXT), strTexto);
    }

    public int getIntNivel() {
        return intNivel;
    }

    public void setIntNivel(int intNivel) {
        this.intNivel = intNivel;
        create_attribute(COLUMN_INTNIVEL, new Type<String>(Attribute.Types.INTEGER), String.valueOf(intNivel));
    }
}
