package lanrito.java.orm.Repository;

import java.util.List;

import lanrito.java.entity.FilterEntity;
import lanrito.java.orm.context.DbSet;
import lanrito.java.orm.context.SQLiteContextEntity;
import lanrito.java.orm.contract.Repository.IRepository;

/**
 * Repository over one SQLiteContextEntity. Queries go through that context's DbSet.
 */
public class RepositoryBase<T> implements IRepository {

    // region .. Propiedades Públicas ..
    public SQLiteContextEntity<T> Context;

    public RepositoryBase<T> setContext(SQLiteContextEntity<T> context) {
        this.Context = context;
        return this;
    }

    public SQLiteContextEntity<T> getContext() {
        return this.Context;
    }
    // endregion

    // region .. Propiedades privadas ..
    private final DbSet dbSet;
    // endregion

    // region .. Constructor ..
    public RepositoryBase(SQLiteContextEntity<T> pContext) {
        // pContext must not be null, because its DbSet is read on the next line.
        this.Context = pContext;
        // Captured once here. setContext replaces Context but not this field, and the FilterEntity
        // Where reads the DbSet of the current context.
        this.dbSet = pContext.getDbSet();
    }

    // endregion

    // region .. Métodos Públicos ..
    public void InsertOrUpdate(T entity) {
    }

    public void SaveOrUpdate(T entity) {

    }

    /**
     * FilterEntity
     * Obtiene una lista de todos los objetos que tengan el mismo valor que en la entidad parametro para cada
     * uno de sus atributos
     *
     * @param filterEntity - Cualquier Entity que se quiera filtrar su información
     * @return List<pEntity>
     */
    public List<lanrito.java.entity.TEntity> Where(FilterEntity filterEntity) {
        return getContext().getDbSet().Where(filterEntity);
    }

    @Override
    public List<lanrito.java.entity.TEntity> Where(Object filterEntity) {
        return getContext().getDbSet().Where(filterEntity);
    }

    // endregion

}
