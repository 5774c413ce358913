package lanrito.java.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Base entity: a name plus an unordered set of attributes. The persistence methods here do nothing
 * and return false or null.
 */
public class TEntity<T> implements IEntity<T>
{
    /**
     * Elements are hashed by TEntity.hashCode, which depends on their contents. Changing an
     * attribute after adding it can make removeAttribute miss it.
     */
    public Collection<Attribute> Attributes = new HashSet<>();
    private String _name;

    public TEntity(){

    }
    public TEntity(String pName){
        _name = pName;
    }
    /**
     * Keeps the given collection by reference, so later additions land in the caller's collection.
     */
    public TEntity<T> setAttributes(Collection<Attribute> attributes){
        Attributes = attributes;
        return this;
    }
    public String get_name()
    {
        return _name;
    }
    public void set_name(String _name)
    {
        this._name = _name;
    }
    @Override
    public T Id()
    {
        return null;
    }

    public void set_attribute(Attribute attribute)
    {
        Attributes.add(attribute);
    }

    /**
     * Returns null when no attribute has that name. With duplicate names, set iteration order
     * decides which one is returned.
     */
    public Attribute get_attribute(String name){
        for (Attribute attribute : Attributes)
        {
            if (attribute.get_name().equals(name))
            {
                return attribute;
            }
        }
        return null;
    }

    /**
     * A "*" filter attribute matches when any attribute value's text equals the filter value;
     * without a match, checking moves on. A named filter attribute decides the result: false if
     * the attribute is missing, either value is null or the values differ, true if the filter
     * value is "*" or their texts match.
     */
    public boolean contain(TEntity filterEntity)
    {
        for (Iterator itrFilterAttribute = filterEntity.Attributes.iterator(); itrFilterAttribute.hasNext();)
        {
            Attribute filterattribute = (Attribute) itrFilterAttribute.next();
            if (filterattribute.get_name().equals("*"))
            {
                Attribute entityAttribute = null;
                for (final Iterator<Attribute> itrAttributes = Attributes.iterator(); itrAttributes.hasNext(); )
                {
                    entityAttribute = itrAttributes.next();
                    if (entityAttribute.getValue() != null && entityAttribute.getValue().toString().equals(filterattribute.getValue())) {
                        return true;
                    }
                }
            }
            else
            {
                Attribute attribute = get_attribute(filterattribute.get_name());
                if (attribute == null) return false;
                // The filter value "*" matches any value; otherwise a null or empty value never
                // matches.
                if ("*".equals(filterattribute.getValue())) return true;
                if (filterattribute.getValue() == null || attribute.getValue() == null || attribute.getValue().equals("")){
                    return false;
                }
                if (attribute.get_name().equals(filterattribute.get_name())
                        && attribute.getValue().toString().equals(filterattribute.getValue().toString()))
                {
                    return true;
                }
                else if (!attribute.getValue().equals(filterattribute.getValue()))
                {
                    return false;
                }
            }
        }
        // Also the result for an empty filter.
        return false;
    }

    /**
     * A null value leaves the attribute's value null. A non-null value is stored without checking
     * it against the type.
     */
    public void create_attribute(String name, Type type, Object value)
    {
        AttributeCreator attributeCreator = new AttributeCreator();
        Attribute field = attributeCreator.CreateAttribute(type);

        field.set_name(name);

        if (value != null){
            field.setValue(value);
        }
        this.set_attribute(field);
    }

    public boolean Insert()
    {
        return false;
    }

    /**
     * Load runs first so detached is set before Attach is called.
     */
    public boolean Persist(){
        this.detached = (TEntity) Load();
        return this.Attach();
    }

    public boolean Attach()
    {
        return false;
    }

    protected TEntity detached;

    public IEntity Load()
    {
        return null;
    }

    public boolean Update()
    {
        return false;
    }

    /**
     * Only non-null values of attributes carrying a key marker contribute. Entities with equal key
     * values therefore hash alike whatever their other attributes. One key of hash 5 gives 17*23+5
     * = 396. With several keys the result depends on set iteration order, and int overflow wraps.
     */
    public int hashCode()
    {
        int hash = 17;
        Attribute attribute = null;
        for (Iterator<Attribute> itr = Attributes.iterator(); itr.hasNext();)
        {
          attribute = itr.next();
          if (attribute.getValue() != null && attribute.IsKeyedType())
          { // hashcode inicial + hash code si existe más los atributos que son llave
             hash = (hash * 23) + attribute.getValue().hashCode();  // se multiplica por 23 y se agrega el código hash, si no se multiplica por 23 el hashcode es distinto
          }
        }
        return hash;
    }
    /**
     * Same formula over every non-null value, keyed or not.
     */
    public int brave_hashCode()
    {
        int hash = 17;
        Attribute attribute = null;
        for (Iterator<Attribute> itr = Attributes.iterator(); itr.hasNext();)
        {
            attribute = itr.next();
            if (attribute.getValue() != null)
            { // hashcode inicial + hash code de cada atributo con valor
                hash = (hash * 23) + attribute.getValue().hashCode();  // se multiplica por 23 y se agrega el código hash, si no se multiplica por 23 el hashcode es distinto
            }
        }
        return hash;
    }
    /**
     * Attributes carrying at least one primary or foreign key marker.
     */
    public List<Attribute> getKeyedTypes()
    {
        List<Attribute> lst = new ArrayList<>();
        for (Attribute attribute : Attributes)
        {
            if (attribute.IsKeyedType())
            {
                lst.add(attribute);
            }
        }
        return lst;
    }
    public void removeAttribute(Attribute attribute){
        Attributes.remove(attribute);
    }
}
