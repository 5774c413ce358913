/*
 * An Attribute whose type string, PRIMARY_KEY or FOREIGN_KEY, is what Attribute.getKeyedType
 * compares; its name stays null.
 */
package lanrito.java.entity;

public class  KeyedType extends Attribute{

    public final static String PRIMARY_KEY = "PRIMARY KEY";
    public final static String FOREIGN_KEY = "FOREIGN KEY";

    String type;

    public KeyedType(String type){
        super(null);
        this.type = type;
    }

    public String getType(){
        return type;
    }
}
