/*
 * Mirrors PatronNombreArchivo as a separate entity. Its column-name constants are private and hold
 * the same strings, so reassigning the public fields there does not reach this class. Text, level
 * and the include flag record attributes; setId sets the field only.
 */
package lanrito.android.utilities.busquedaIndexada.entity;

import lanrito.java.entity.Attribute;
import lanrito.java.entity.TEntity;
import lanrito.java.entity.Type;

public class TEMPPatronNombreArchivo extends TEntity  {

    private int Id;
    private static final String COLUMN_STRTEXTO = "strTexto";
    private static final String COLUMN_INTNIVEL = "intNivel";
    private static final String COLUMN_BLNINCLUIR = "blnIncluir";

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
        // The flag's text is "true" or "false", tagged INTEGER here rather than TEXT as in
        // PatronNombreArchivo.
        create_attribute(COLUMN_BLNINCLUIR, new Type<String>(Attribute.Types.INTEGER), String.valueOf(blnIncluir));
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
