package lanrito.java.orm;

import java.util.ArrayList;
import java.util.List;

import lanrito.java.entity.EntityFilter;
import lanrito.java.entity.TEntity;
import lanrito.java.orm.Repository.RepositoryBase;
import lanrito.java.orm.UnitOfWork.UnitOfWork;
import lanrito.java.orm.context.SQLiteContextEntity;

/**
 * project: ORM para SQLite Java
 * class: orm
 * base class: Object
 * namespace: lanrito.java.orm
 */
public class orm {

    //region .. Private Fields ..

    private static EntityFilter entityFilter;
    /**
     * Static fields, so one repository and one unit of work are shared by every caller.
     */
    private static RepositoryBase<TEntity> repository;
    private static UnitOfWork<TEntity> unitOfWork;

    //endregion

    //region ..Public Properties ..

    /**
     * Propiedad que me determina si el modo de conexion de mi orm todo el tiempo estara abierto
     * esto me permite hacer que se configure desde afuera
     */
    public static void setModeMaintainedOpening(boolean modeMaintainedOpening) {
    }

    //endregion

    //region ..Public Methods..

    /**
     * FilterEntity
     * Obtiene una lista de todos los objetos que tengan el mismo valor que en la entidad parametro para cada
     * uno de sus atributos
     *
     * @param filterEntity - Cualquier Entity que se quiera filtrar su información
     * @return List<pEntity>
     */
    public static List<TEntity> FilterEntity(TEntity filterEntity) {

        if (repository == null)
            repository = new RepositoryBase<TEntity>(new SQLiteContextEntity<TEntity>());

        return repository.Where(filterEntity);

    }


    public static void CreateUnitOfWork() {

    }

    public static void setEntityFilter(EntityFilter pEntityFilter) {
        // The filter is static, so one setting applies to every caller.
        entityFilter = pEntityFilter;
    }

    //endregion

    //region

    /**
     * getEntityFilter
     *
     * @return EntityFilter
     */
    public static EntityFilter getEntityFilter() {
        return orm.entityFilter;
    }
    //endregion

    /**
     * Exportar
     *
     * @param entityFilter -
     * @return void
     */
    public static void Exportar(TEntity entityFilter) {
    }

    /**
     * lstEntities starts null, while the name and id lists start empty.
     */
    public static class ItemsLoaded{
        /**
         * lstEntities
         */
        public List<TEntity> lstEntities;

        /**
         * arrayListNames
         */
        public ArrayList<String> arrayListNames = new ArrayList<>();

        /**
         * arrayListIds
         */
        public ArrayList<String> arrayListIds = new ArrayList<>();
    }
}
