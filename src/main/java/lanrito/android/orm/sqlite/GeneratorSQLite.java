/*
 * Builds Android SQLiteQueryBuilder objects from an entity description, with the entity's name as
 * the table and a projection map that maps every attribute name to itself. The where variant also
 * turns each attribute that holds a value into an equality condition. The entity then acts as a
 * template, and rows must match all of its filled attributes.
 */
package lanrito.android.orm.sqlite;

import android.database.sqlite.SQLiteQueryBuilder;

import java.util.HashMap;
import java.util.Iterator;

import lanrito.java.entity.Attribute;
import lanrito.java.entity.TEntity;

public class GeneratorSQLite {

    public static SQLiteQueryBuilder Build_SQLiteQueryBuilder(TEntity fullEntity) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        qb.setProjectionMap(Build_DictProjectionMap(fullEntity));

        qb.setTables(fullEntity.get_name());

        return qb;
    }

    /**
     * Identity map from column to column, so attributes that share a name collapse into one entry.
     */
    public static HashMap<String, String> Build_DictProjectionMap(TEntity entity) {
        Iterator itr = entity.Attributes.iterator();

        HashMap<String, String> sDictProjectionMap = new HashMap<>();

        while(itr.hasNext())
        {
            Attribute attribute = (Attribute) itr.next();
            sDictProjectionMap.put(attribute.get_name(), attribute.get_name());
        }

        return sDictProjectionMap;
    }

    public static SQLiteQueryBuilder Build_SQLiteQueryBuilder_where_withoutnulls(TEntity entity) {
        Iterator itr = entity.Attributes.iterator();

        HashMap<String, String> sDictProjectionMap = new HashMap<>();

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        while(itr.hasNext())
        {
            Attribute attribute = (Attribute) itr.next();

            sDictProjectionMap.put(attribute.get_name(), attribute.get_name());

            // A null-valued attribute adds no condition, so any value in that column matches.
            if(attribute.getValue() != null) {
                String simpleName = attribute.getValue().getClass().getSimpleName();
                switch(simpleName) {
                    case "String":
                    case "SpannableStringBuilder":
                        // Text is quoted as a SQL string literal by appendWhereEscapeString, while
                        // numbers and booleans are inlined. For example, name="Ann" and age=3 give
                        // name = 'Ann' AND age = 3 AND  1 = 1.
                        qb.appendWhere(attribute.get_name() + " = ");
                        qb.appendWhereEscapeString(attribute.getValue().toString());
                        qb.appendWhere(" AND ");
                        break;
                    case "Double":
                    case "Integer":
                    case "Boolean":
                        qb.appendWhere(attribute.get_name() + " = " + attribute.getValue() + " AND ");
                        break;
                    case "":
                        // Values of anonymous classes are left out of the condition
                        break;
                    default:
                        // Other Number types, such as Long, are inlined. Any other named type is
                        // compared through its escaped toString text.
                        if(attribute.getValue() instanceof Number) {
                            qb.appendWhere(attribute.get_name() + " = " + attribute.getValue() + " AND ");
                        } else {
                            qb.appendWhere(attribute.get_name() + " = ");
                            qb.appendWhereEscapeString(attribute.getValue().toString());
                            qb.appendWhere(" AND ");
                        }
                }
            }
        }

        // Closes the AND left dangling by the last condition. When no attribute holds a value, it
        // forms the whole always-true condition by itself.
        qb.appendWhere(" 1 = 1 ");

        qb.setProjectionMap(sDictProjectionMap);

        qb.setTables(entity.get_name());

        return qb;
    }
}
