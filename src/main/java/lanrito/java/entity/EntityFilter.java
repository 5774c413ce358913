/*
 * Wraps a search string as a one-attribute TEntity for TEntity.contain: doFilterEntity names the
 * attribute after fieldFilter, or "*" to match any attribute value when fieldFilter is null.
 */
package lanrito.java.entity;

public class EntityFilter {
    private final String value;
    private String fieldFilter;
    public TEntity filterEntity;
    public EntityFilter(String stringFilter, String pfieldFilter){
        filterEntity = new TEntity<>(null);
        value = stringFilter;
        fieldFilter = pfieldFilter;

    }

    public void doFilterEntity(){

        if (fieldFilter == null){
            filterEntity.create_attribute("*",new Type(Attribute.Types.TEXT), value);
        }

        if (fieldFilter != null){
            filterEntity.create_attribute(fieldFilter,new Type(Attribute.Types.TEXT), value);
        }

    }
}
