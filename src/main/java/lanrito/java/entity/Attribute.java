/*
 * Holds a named, typed value for an entity, and records key roles by adding KeyedType entries to
 * the Attributes collection it inherits from TEntity. getKeyedType filters those entries by their
 * type string, and IsKeyedType reports whether any primary or foreign key entry exists;
 * TEntity.hashCode and getKeyedTypes rely on that answer.
 */
package lanrito.java.entity;

import java.util.ArrayList;
import java.util.List;

public class Attribute<T> extends TEntity<T>
{

    private T value;
    private Type typeData;
    public Boolean isAutoIncrement = false;

    public Attribute(String pName){
        super(pName);
    }
    public Attribute(String pName,Type type, T pValue)
    {
        super(pName);
       typeData = type;
        value = pValue;
    }
   
    public Type getTypeData(){
        return typeData;
    }
    public Attribute<T> setTypeData(Type typeData)
    {
        this.typeData = typeData;
        return this;
    }
    public void setKeyedType(KeyedType keyedType){
        super.set_attribute(keyedType);
    }

    public T getValue()
    {
        return value;
    }
    public void setValue(T value)
    {
        this.value=value;
    }
    public String getEntityName(){
        return this.entityName;
    }
    public void setEntityName(String entityName){
        this.entityName = entityName;
    }
    private String entityName;  
    
    public enum Types
    {
        TEXT,
        INTEGER,
        REAL,
        DATE,
        DATETIME,
        OBJECT
    }    

    /**
     * Compares each inherited entry's type with the given string, for example
     * KeyedType.PRIMARY_KEY, and returns the matches in iteration order, or an empty list when
     * none match.
     */
    public List<KeyedType> getKeyedType(String type)
    {
        List<KeyedType> lst = new ArrayList<KeyedType>();
        for (Attribute keyedType : Attributes) {
            if (((KeyedType) keyedType).getType().equals(type)){
                lst.add((KeyedType) keyedType);
            }
        }
        return lst;
    }

    public boolean IsKeyedType()
    {
        List<KeyedType> lst_pk = getKeyedType(KeyedType.PRIMARY_KEY);
        List<KeyedType> lst_fk = getKeyedType(KeyedType.FOREIGN_KEY);

        return (
                lst_pk != null && lst_fk != null && (lst_pk.size() > 0 || lst_fk.size() > 0)
        );
    }
    
}
