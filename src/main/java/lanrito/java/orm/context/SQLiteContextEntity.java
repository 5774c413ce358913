/*
 * Pairs a DbSet of in-memory entities with a SQLiteContextDatabase created in the constructor,
 * plus one flag shared by all contexts.
 */
package lanrito.java.orm.context;

import lanrito.java.database.sqlite.SQLiteContextDatabase;

public class SQLiteContextEntity<TEntity> {

    // region .. Propiedades Estáticas ..
    private static boolean modeMaintainedOpening = false;

    public static boolean isModeMaintainedOpening() {
        return modeMaintainedOpening;
    }

    /**
     * This instance setter writes the static flag, so setting it through any context changes it
     * for every context.
     */
    public void setModeMaintainedOpening(boolean modeMaintainedOpening) {
        SQLiteContextEntity.modeMaintainedOpening = modeMaintainedOpening;
    }


    // endregion

    // region .. Instancias ..
    public DbSet dbSet = new DbSet();

    public DbSet getDbSet() {
        return dbSet;
    }

    /**
     * Returns this so the call can be chained.
     */
    public SQLiteContextEntity<TEntity> setDbSet(DbSet dbSet) {
        this.dbSet = dbSet;
        return this;
    }

    public final SQLiteContextDatabase<TEntity> ctxDatabase;
    // endregion

    // region .. Constructor ..

    public SQLiteContextEntity()
    {

        this.ctxDatabase = new SQLiteContextDatabase<>();
    }

    // endregion
}
