/*
 * Resolves an Attribute.Types value, either given directly or parsed from a type name;
 * AttributeCreator switches on name.
 */
package lanrito.java.entity;

public class Type<T> extends TEntity< T> {
    public Attribute.Types name;

    public Type(Attribute.Types text){
        super(null);
        name = text;
    }
    public Type(String type){
        super(null);
        switch (type.toUpperCase()) {
            case "BIT":
            case "INTEGER":
                name = Attribute.Types.INTEGER;
                break;
            case "REAL":
                name = Attribute.Types.REAL;
                break;
            case "TEXT":
                name = Attribute.Types.TEXT;
                break;
            case "OBJECT":
                name = Attribute.Types.OBJECT;
                break;
        }
        // Runs after the case-insensitive switch and is itself case-sensitive: "varchar(20)"
        // becomes TEXT, while "DATE" matches nothing and leaves name null.
        if (type.contains("varchar")){
            name = Attribute.Types.TEXT;
        }
    }
}
