/*
 * Holds static, process-wide state for a SQLite-backed entity store: one Android context, one
 * SQLiteContext with its DbSet, and one repository. Start must run first, because getContext,
 * setModeMaintainedOpening, FilterEntity and the filter helpers dereference what it creates.
 * Queries go either through the repository's Where with a filter entity, or through SQL that
 * GeneratorSQL builds from table metadata read by SQLiteContext. LoadItems also gives each loaded
 * entity a Hashcode attribute, whose text becomes that entity's list id.
 */
package lanrito.android.orm.sqlite;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import lanrito.android.orm.sqlite.Repository.RepositoryBase;
import lanrito.android.orm.sqlite.context.SQLiteContext;
import lanrito.java.entity.Attribute;
import lanrito.java.entity.EntityFilter;
import lanrito.java.entity.TEntity;
import lanrito.java.entity.Type;
import lanrito.java.orm.GeneratorSQL;
import lanrito.java.orm.context.DbSet;

public class orm {

    private static SQLiteContext context;
    private static RepositoryBase<TEntity> repository;
    private static EntityFilter entityFilter;
    private static Context _androidContext;


    public static SQLiteContext getContext() {
        return context;
    }

    public static void setModeMaintainedOpening(boolean modeMaintainedOpening) {
        getContext().setModeMaintainedOpening(modeMaintainedOpening);
    }

    public orm() {
    }

    public static void Start(Context baseContext) {

        // Only the first Android context is kept, and later Start calls leave it unchanged.
        if(_androidContext == null)
            setAndroidContext(baseContext);

        CreateRepository();

        // An existing DbSet, such as one filled by getFilterEntities, is kept rather than
        // replaced.
        if(getContext().getDbSet() == null) {
            DbSet dbSet = new DbSet();
            getContext().setDbSet(dbSet);
        }
    }

    public static void setAndroidContext(Context baseContext) {
        _androidContext = baseContext;
    }

    public static List<TEntity> FilterEntity(TEntity filterEntity) {
        return repository.Where(filterEntity);
    }

    /**
     * Each object is built at most once. Set the Android context before the first call, since the
     * SQLiteContext captures it.
     */
    public static void CreateRepository() {
        if (context == null)
            context = new SQLiteContext(_androidContext, "", null, 1, null);

        if (repository == null)
            repository = new RepositoryBase<TEntity>(context);
    }

    public static void CreateUnitOfWork() {
    }

    public static void Truncate(String nameTable) {

        //Suprimiendo tuplas de tabla
        TEntity entity = new TEntity(null);
        // An entity carrying only the table name is all GeneratorSQL gets for building the delete
        // statement.
        entity.set_name(nameTable);
        String sql = lanrito.java.orm.GeneratorSQL.BuildDeleteSQL(entity);
        SQLiteContext.executeStatement(sql);
    }

    public static List<TEntity> getFullEntity(TEntity entity) {

        try {
            //Generando SQL
            //Obteniendo metadata de la tabla desde la base de datos
            String consulta = GeneratorSQL.BuildSelectSQL(SQLiteContext.getTableMetadata(entity.get_name()));

            //Propagando valores de atributos, personalizando columnas a filtrar
            StringBuilder where = GeneratorSQL.BuildWhereSQL(entity.Attributes, true);
            // BuildWhereSQL may return null, and then the plain select runs without a condition.
            if (where != null)
                consulta = consulta.concat(where.toString());

            return SQLiteContext.getEntities(entity.get_name(), consulta, lanrito.java.database.sqlite.Metadata.Fully, null, null);

        } catch (Exception ex) {
            // Any exception is printed and turned into null, so callers must check the result.
            ex.printStackTrace();
            return null;
        }
    }

    public static void setEntityFilter(EntityFilter pEntityFilter) {
        entityFilter = pEntityFilter;
    }

    public static EntityFilter getEntityFilter() {
        return entityFilter;
    }

    /**
     * baseContext is unused. The filter is stored in lanrito.java.orm.orm, not in this class's
     * entityFilter field, and lstEntities replaces the DbSet's entities.
     */
    public static List<TEntity> getFilterEntities(String stringFilter, String fieldFilter, List<TEntity> lstEntities, Context baseContext) {
        getContext().getDbSet().setEntities(lstEntities);
        EntityFilter entityFilter = new EntityFilter(stringFilter, fieldFilter);
        lanrito.java.orm.orm.setEntityFilter(entityFilter);
        // This runs before filterEntity is read and handed to the repository's Where.
        entityFilter.doFilterEntity();
        List<TEntity> lstInvestment = orm.FilterEntity(entityFilter.filterEntity);

        return lstInvestment;
    }

    public static boolean SearchEntity(String y_cord, List<TEntity> lstNodeOrdered, Context context) {
        List<TEntity> lstInvestment = getFilterEntities(y_cord, null, lstNodeOrdered, context);
        // True when at least one entity matches y_cord as the filter string, with no field given.
        return lstInvestment.size() != 0;
    }

    /**
     * Parallel results: index i of arrayListNames and arrayListIds describes the i-th entity of
     * lstEntities.
     */
    public static class ItemsLoaded {
        public List<TEntity> lstEntities;
        public ArrayList<String> arrayListNames = new ArrayList<>();
        public ArrayList<String> arrayListIds = new ArrayList<>();
    }

    public static ItemsLoaded LoadItems(String nameTable, String fieldName, lanrito.java.database.sqlite.Metadata metadata, Integer MAXITEMS, boolean brave_hashcode) {

        ItemsLoaded itemsLoaded = new ItemsLoaded();

        TEntity entity = SQLiteContext.getTableMetadata(nameTable);

        // Without table metadata, the result has empty lists and a null lstEntities.
        if(entity != null) {
            //Generando SQL
            String consulta = GeneratorSQL.BuildSelectSQL(entity);
            List<TEntity> lstEntities = SQLiteContext.getEntities(nameTable, consulta, metadata, null, MAXITEMS);

            itemsLoaded = set_Id_Names_to_CustomAdapter(itemsLoaded, lstEntities, fieldName, brave_hashcode);
            itemsLoaded.lstEntities = lstEntities;
        }

        return itemsLoaded;
    };

    public static ItemsLoaded set_Id_Names_to_CustomAdapter(ItemsLoaded itemsLoaded, List<TEntity> lstEntities, String fieldName, boolean brave_hashcode) {
        for (TEntity entidad : lstEntities) {
            // If the named field's value is null, toString throws NullPointerException.
            String name = entidad.get_attribute(fieldName).getValue().toString();
            itemsLoaded.arrayListNames.add(name);

            // The Hashcode attribute is written from hashCode or brave_hashCode and then read
            // back, so a hashCode of 42 gives the id "42".
            if(!brave_hashcode) {
                //Creando hashcode
                entidad.create_attribute("Hashcode", new Type<>(Attribute.Types.TEXT), String.valueOf(entidad.hashCode()));
            } else {
                entidad.create_attribute("Hashcode", new Type<>(Attribute.Types.TEXT), String.valueOf(entidad.brave_hashCode()));
            }

            String hashCode = entidad.get_attribute("Hashcode").getValue().toString();
            itemsLoaded.arrayListIds.add(hashCode);
        }
        return itemsLoaded;
    }
}
