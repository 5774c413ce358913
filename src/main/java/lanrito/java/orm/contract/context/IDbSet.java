/*
 * Iterable set of entities that also declares Where, taking an entity and returning a List.
 */
package lanrito.java.orm.contract.context;

import java.util.List;

public interface IDbSet<TEntity> extends Iterable<TEntity> {

	List<TEntity> Where(TEntity entity);

}
