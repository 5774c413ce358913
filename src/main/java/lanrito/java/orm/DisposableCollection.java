package lanrito.java.orm;

import lanrito.java.orm.Repository.RepositoryBase;
import lanrito.java.orm.context.SQLiteContextEntity;
import lanrito.java.orm.contract.UnitOfWork.IUnitOfWork;

/**
 * The fields name lanrito.java.entity.TEntity in full because the type parameter TEntity hides that
 * simple name.
 */
class DisposableCollection<TEntity>
{
    private SQLiteContextEntity<lanrito.java.entity.TEntity> context;
    private RepositoryBase<lanrito.java.entity.TEntity> userRepository;
    private IUnitOfWork unitOfWork;


    //region Constructor
    public DisposableCollection(SQLiteContextEntity<lanrito.java.entity.TEntity> context, RepositoryBase<lanrito.java.entity.TEntity> userRepository, IUnitOfWork unitOfWork) {
        // The context, repository and unit of work are stored as passed, without null checks.
        this.context = context;
        this.userRepository = userRepository;
        this.unitOfWork = unitOfWork;
    }
    //endregion

    void Dispose() {
    }
}
