/*
 * Declares a single query method over a javax.management Query and raw Collector types.
 */
package lanrito.java.orm.contract.Repository;

import java.util.stream.Collector;

import javax.management.Query;

public interface IQueryable<TEntity> {
	public Collector query(Query query, Collector columns, IProgressMonitor progressMonitor);
}
