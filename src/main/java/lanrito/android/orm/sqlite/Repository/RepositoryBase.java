/*
 * Repository over a shared SQLiteContext that forwards work to it. InsertOrUpdate casts the entity
 * to TEntity, sends it through the context's static SaveOrUpdate, then calls SaveChanges. Where
 * hands its filter to the context's DbSet.
 */
package lanrito.android.orm.sqlite.Repository;

import java.util.List;

import lanrito.android.orm.sqlite.context.SQLiteContext;
import lanrito.java.orm.contract.Repository.IRepository;

public class RepositoryBase<T> implements IRepository{

    public SQLiteContext Context;

    public RepositoryBase<T> setContext(SQLiteContext context) {
        Context = context;
        return this;
    }


    public SQLiteContext getContext() {
        return Context;
    }

    public RepositoryBase(SQLiteContext pContext) {
        this.Context=pContext;
    }

    public void SaveOrUpdate(T entity)
    {

    }

    public void InsertOrUpdate(T entity)
    {
        // The cast throws ClassCastException when T is not a TEntity subtype, and SaveOrUpdate is
        // static, so the instance's own Context plays no part in the write.
        SQLiteContext.SaveOrUpdate((lanrito.java.entity.TEntity) entity);
        this.Context.SaveChanges();
    }

    @Override
    public List<lanrito.java.entity.TEntity> Where(Object filterEntity) {
        return getContext().getDbSet().Where(filterEntity);
    }
}
