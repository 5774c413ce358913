package lanrito.java.orm.contract.Repository;

import java.util.List;

public interface IRepository<TEntity> {

	/**
	 * Returns the concrete lanrito.java.entity.TEntity class, not the type parameter TEntity taken
	 * as argument.
	 */
	public List<lanrito.java.entity.TEntity> Where(TEntity entity);

}
