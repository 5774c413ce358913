/*
 * Named TEntity subtype that adds no state or behavior of its own.
 */
package lanrito.java.entity;

public class FilterEntity extends TEntity {
    public FilterEntity(String pName){
        super(pName);
    }
}
