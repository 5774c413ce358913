/*
 * Builds SQL statement text from a TEntity. The table name comes from get_name, and the columns
 * and values come from its Attributes collection of Attribute objects. All methods are static,
 * share no state, and only return strings; nothing is executed here. BuildSelectSQL gets its
 * column list from BuildAllFieldsSQL, and BuildDeleteSQL gets its condition from BuildWhereSQL.
 * Values are written inline as literals, with text in single quotes and each inner quote doubled.
 */
package lanrito.java.orm;

import java.util.Collection;
import java.util.Formatter;
import java.util.Iterator;
import java.util.List;

import lanrito.java.entity.Attribute;
import lanrito.java.entity.KeyedType;
import lanrito.java.entity.TEntity;

public class GeneratorSQL {

    public static String countRows(String nameTable) {
        // The count comes back as one row under the column alias TotalRows, for example SELECT
        // Count(*) AS TotalRows FROM Users.
        return "SELECT Count(*) AS TotalRows FROM " + nameTable;
    }

    public static String BuildSelectSQLAsterisk(TEntity entity) {
        return "SELECT * FROM " + entity.get_name();
    }

    /**
     * BuildSelectSQL
     *
     * @param entity - TEntity
     * @return string
     */
    public static String BuildSelectSQL(TEntity entity) {
        String sql = "";
        try {
            // Any failure while listing the columns, such as an element that is not an Attribute,
            // makes the method return null. An empty collection gives SELECT  FROM T with no
            // columns.
            String AllFields = BuildAllFieldsSQL(entity.Attributes);
            sql = "SELECT " + AllFields + " FROM " + entity.get_name();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return sql;
    }


    /**
     * BuildInsertSQL
     *
     * @param entity - TEntity
     * @return string
     */
    public static String BuildInsertSQL(TEntity entity) {
        String table = entity.get_name();
        StringBuilder sqlBuilder = new StringBuilder("INSERT INTO " + table + " (");
        StringBuilder values = new StringBuilder(" VALUES (");
        // Set once an attribute's column and value have been appended. With no attributes the
        // method returns an empty string instead of INSERT INTO T () VALUES ();.
        boolean blnWellFormed = false;

        Iterator itr = entity.Attributes.iterator();
        while (itr.hasNext()) {
            try {
                Attribute attribute = (Attribute) itr.next();
                // Each column is followed by ' ,' and each value by ' , ', so both lists keep the
                // same order. The last comma of each is cut after the loop.
                sqlBuilder.append("\t").append(attribute.get_name()).append(" ,");
                if (attribute.getValue() != null) {
                    // Dispatches on the simple name of the runtime class: Integer, Long, Double and
                    // Boolean values are written as they are, any other value as quoted text.
                    switch (attribute.getValue().getClass().getSimpleName()) {
                        case "SpannableStringBuilder":
                        case "String":
                        default:
                            // Quotes are doubled inside the literal, so O'Brien is written as
                            // 'O''Brien'.
                            values.append("'").append(String.valueOf(attribute.getValue()).replace("'", "''")).append("'").append(" , ");
                            break;
                        case "Integer":
                        case "Long":
                        case "Double":
                        case "Boolean":
                            values.append(attribute.getValue()).append(" , ");
                            break;
                    }
                } else {
                    // A null value still adds a NULL literal, which keeps the number of values
                    // equal to the number of columns.
                    values.append("NULL").append(" , ");
                }
                blnWellFormed = true;
                List<KeyedType> lst_pk = null;
                try {
                    lst_pk = attribute.getKeyedType("PRIMARY KEY");
                } catch (Exception ex) { /* Si no lo encuentra, pasa por aquí */ }
                if (lst_pk.size() == 0)
                    sqlBuilder.append(" ").append(lst_pk.get(0).get_name());

            } catch (Exception ex) {

            }

        }
        /* PREPARAR EL INSERT */

        int pos = sqlBuilder.lastIndexOf(",");
        // For columns name and age with values O'Brien and 30, this produces INSERT INTO T
        // (<tab>name ,<tab>age ) VALUES ('O''Brien' , 30  );.
        if (pos != -1)
            sqlBuilder.deleteCharAt(pos);
        pos = values.lastIndexOf(",");
        if (pos != -1)
            values.deleteCharAt(pos);
        sqlBuilder.append(")");
        sqlBuilder.append(values);
        sqlBuilder.append(");");

        if (blnWellFormed)
            return sqlBuilder.toString();
        else
            return "";
    }


    public static String BuildDeleteSQL(TEntity entity) {

        StringBuilder sql = new StringBuilder();
        StringBuilder sqlWhere = new StringBuilder();

        // With no attribute value BuildWhereSQL returns null, and the statement then has no WHERE
        // clause.
        sqlWhere = BuildWhereSQL(entity.Attributes, true);
        Formatter f = new Formatter();
        // The Formatter only produces the DELETE FROM <table> prefix.
        sql.append(f.format("DELETE FROM %s", entity.get_name()).toString());
        // Prints only the prefix to standard output, before any WHERE clause is added.
        System.out.println(sql.toString());
        if (sqlWhere != null)
            sql.append(sqlWhere);

        // For table Users whose only valued attribute is an INTEGER id of 5, this returns DELETE
        // FROM Users WHERE id = 5.
        return sql.toString();
    }

    public static String BuildAllFieldsSQL(Collection Attributes) {
        String sql = "";
        // Names are joined with ', ' in the collection's iteration order, for example id, name.
        // toArray into an Attribute array throws ArrayStoreException if an element has another
        // type.
        String[] colNames = new String[Attributes.size()];
        Attribute[] array = new Attribute[Attributes.size()];
        Attributes.toArray(array);

        for (int i = 0; i < array.length; i++) {
            String cName = "";
            Attribute attribute = array[i];
            cName = attribute.get_name().toString();

            if (!sql.isEmpty())
                sql += ", ";
            sql += cName;
        }
        return sql;
    }

    /**
     * BuildWhereSQL
     * Genera la cadena para incluir con la sentencia SQL previamente para ser ejecutada
     *
     * @param lstAttribute - List<Attribute>
     * @param addWhere     - boolean -> Indica si se añade la expresión 'WHERE'
     * @return string
     */
    public static StringBuilder BuildWhereSQL(Collection lstAttribute, Boolean addWhere) {
        // Only attributes with a non-null value become conditions, each written as name = value
        // and joined by AND. TEXT values are quoted with quotes doubled; INTEGER and REAL values
        // are written as they are.
        StringBuilder sql = new StringBuilder(" WHERE ");
        try {

            Iterator itr = lstAttribute.iterator();
            Attribute attribute = null;
            while (itr.hasNext()) {
                attribute = (Attribute) itr.next();
                if (attribute.getValue() != null) {
                    sql.append(attribute.get_name()).append(" = ");
                    switch (attribute.getTypeData().name) {
                        case TEXT:
                            sql.append("'").append(String.valueOf(attribute.getValue()).replace("'", "''")).append("'").append(" AND ");
                            break;
                        case INTEGER:
                        case REAL:
                            sql.append(attribute.getValue()).append(" AND ");
                            break;
                    }
                }
            }
            // With no attribute value there is no condition: null instead of a bare WHERE.
            if (sql.length() == " WHERE ".length())
                return null;

            // Cuts the trailing " AND ".
            int index = sql.lastIndexOf(" AND ");
            if (index != -1)
                sql.setLength(index);

            // With addWhere false the ' WHERE' keyword is removed, so name 'Ann' and id 5 come
            // back as ' name = 'Ann' AND id = 5'.
            if (!addWhere) {
                String sWhere = " WHERE";
                index = sql.lastIndexOf(sWhere);
                if (index != -1)
                    sql.replace(index, index + sWhere.length(), "");
            }

        } catch (Exception ex) {
            // The exception is printed, and the builder is returned as far as it was built, not
            // null.
            ex.printStackTrace();
        }
        return sql;
    }
}
