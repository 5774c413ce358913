/*
 * Keeps a reference to the SQLite entity context passed to its constructor.
 */
package lanrito.java.orm.UnitOfWork;

import lanrito.java.orm.context.SQLiteContextEntity;
import lanrito.java.orm.contract.Repository.IRepository;
import lanrito.java.orm.contract.UnitOfWork.IUnitOfWork;

public class UnitOfWork<TEntity> implements IUnitOfWork {
    private SQLiteContextEntity<lanrito.java.entity.TEntity> context;


    public UnitOfWork(SQLiteContextEntity<lanrito.java.entity.TEntity> context){
        // A null argument leaves the context field null rather than replacing it.
        if(context != null) {
            this.context = context;
        }
    }
    @Override
    public IRepository<lanrito.java.entity.TEntity> Repository() {
        return null;
    }

    @Override
    public void SaveChanges() {

    }

    public void Dispose() {

    }
}
