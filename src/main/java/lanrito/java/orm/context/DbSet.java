/*
 * Holds entities in memory and filters them by comparison with a sample entity. set appends to the
 * list, and Where returns the entries that contain the filter.
 */
package lanrito.java.orm.context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lanrito.java.entity.TEntity;
import lanrito.java.orm.contract.context.IDbSet;

public class DbSet  implements IDbSet {

    /**
     * Static, so every DbSet instance reads and writes this one list. setEntities replaces it for
     * all of them.
     */
    public static List<TEntity> entities = new ArrayList<>();

    public List<TEntity> getEntities() {
        return entities;
    }

    public static void setEntities(List<TEntity> pEntities) {
        entities = pEntities;
    }


    @Override
    public Iterator iterator() {

        return null;
    }

    public void set(TEntity pEntity) {
        entities.add(pEntity);
    }


    @Override
    public List<TEntity> Where(Object filterEntity) {
        List<TEntity> l = new ArrayList<TEntity>();
        // Null entries are skipped. The filter must be a TEntity, or the cast throws
        // ClassCastException. A new list is returned, empty when nothing matches.
        for(Object o: entities){
            TEntity entity = (TEntity)o;
            if(entity != null)
            {
                if(entity.contain(((TEntity) filterEntity)))
                    l.add(entity);
            }
        }
        return l;
    }
}
