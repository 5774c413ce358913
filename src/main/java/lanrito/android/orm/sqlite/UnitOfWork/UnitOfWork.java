/*
 * Unit of work that holds the SQLiteContext given to its constructor; SaveChanges delegates
 * straight to it.
 */
package lanrito.android.orm.sqlite.UnitOfWork;

import lanrito.android.orm.sqlite.context.SQLiteContext;
import lanrito.java.orm.contract.Repository.IRepository;
import lanrito.java.orm.contract.UnitOfWork.IUnitOfWork;

public class UnitOfWork<TEntity> implements IUnitOfWork {
    /**
     * Must be non-null before SaveChanges, which dereferences it without a check.
     */
    private SQLiteContext context;
    public UnitOfWork(SQLiteContext pContext)
    {
        this.context=pContext;
    }

    @Override
    public IRepository<lanrito.java.entity.TEntity> Repository() {
        return null;
    }

    @Override
    public void SaveChanges() {
        this.context.SaveChanges();
    }

    public void Dispose() {

    }


}
