/*
 * Maps a fully qualified Java class name to a column type. Boolean is stored as INTEGER and
 * Timestamp as TEXT.
 */
package lanrito.android.orm.sqlite;

import lanrito.java.entity.Attribute;

public class Types {
    public static Attribute.Types ConvertType_java_TEntity(String javatype) {
        if("java.lang.Boolean".equals(javatype))
            return Attribute.Types.INTEGER;

        if("java.lang.String".equals(javatype))
            return Attribute.Types.TEXT;

        if("java.math.BigDecimal".equals(javatype))
            return Attribute.Types.REAL;

        if("java.sql.Timestamp".equals(javatype))
            return Attribute.Types.TEXT;

        // Any other name, including short forms like String or types like java.lang.Integer,
        // yields null.
        return null;
    }
}
