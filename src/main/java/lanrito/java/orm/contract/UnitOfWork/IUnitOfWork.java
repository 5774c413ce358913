/*
 * Declares access to a repository of the concrete TEntity class, and a SaveChanges operation.
 */
package lanrito.java.orm.contract.UnitOfWork;

import lanrito.java.entity.TEntity;
import lanrito.java.orm.contract.Repository.IRepository;

public interface IUnitOfWork {

	public IRepository<TEntity> Repository();

	public void SaveChanges();

}
