/*
 * Builds SQL text from TEntity and Attribute descriptions and runs it against SQLite, mostly
 * through a fresh SQLiteContextDatabase created inside each method, while ConsultarEntidad and
 * createNewDatabase open JDBC connections directly. The static field sql is shared state:
 * createNewTable, DeleteTable, transferTable and updateTableMetadataFK overwrite it, and Machete
 * re-runs whatever was stored last, so the order of calls decides what Machete executes.
 * transferTable chains getTableMetadata, executeTransaction, DeleteTable and Rename to copy the
 * common columns into another table and move that table under the original name. Errors are mostly
 * printed or logged rather than thrown.
 */
package lanrito.java.Generator.Datalayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import lanrito.java.configuration.Configuration;
import lanrito.java.database.sqlite.Metadata;
import lanrito.java.database.sqlite.SQLiteContextDatabase;
import lanrito.java.debugger.Debug;
import lanrito.java.entity.Attribute;
import lanrito.java.entity.KeyedType;
import lanrito.java.entity.TEntity;
import lanrito.java.javaAplication.Application;
import lanrito.java.orm.GeneratorSQL;
import lanrito.java.utilities.Exceptions;
import lanrito.java.utilities.Time;

public class DataLayerClass {

    static StringBuilder infoDebug = new StringBuilder();
    private String dbName;
    /**
     * Filled by loadDBProperties, which replaces it with a new Properties object on each call.
     */
    private Properties dbProperties;
    private boolean isConnected;
    /**
     * Static, so every caller and thread shares one value; it stays null until one of the builders
     * stores a statement.
     */
    private static String sql;

    /**
     * Falls back to the current directory when user.home is unset; mkdir creates only the last
     * folder level and its result is ignored, so an existing folder is not an error.
     */
    public void setDBSystemDir() {
        // create a sub-directory to hold the database
        String userHomeDir = System.getProperty("user.home", ".");
        String systemDir = userHomeDir + "\\.BDBusqueda";    //TODO: Change fixed value for a SO & environment depending value
        System.setProperty("derby.system.home", systemDir);
        File fileSystemDir = new File(systemDir);
        fileSystemDir.mkdir();
    }

    /**
     * Loading the class lets a JDBC driver register itself with DriverManager; a missing class is
     * only printed, so the caller gets no failure signal.
     */
    public static void loadDatabaseDriver(String driverName) {
        try {
            Class.forName(driverName);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The SQLite driver creates the file when it does not exist; returns the driver name from the
     * connection metadata, or null when the connection fails, and try-with-resources closes the
     * connection before returning.
     */
    public static String createNewDatabase(String fileName) {

        String url = "jdbc:sqlite:" + fileName;

        try (Connection conn = DriverManager.getConnection(url)) {
            if (conn != null) {
                DatabaseMetaData meta = conn.getMetaData();
                System.out.println("The driver name is " + meta.getDriverName());
                System.out.println("A new database has been created.");
                return meta.getDriverName();
            }

        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
        return null;
    }

    //TODO: Check if the database is create or not
    private boolean dbExists() {
        return false;
    }


    /**
     * Reads Configuration.properties from this class's package on the classpath; on a read error
     * the failure is printed and logged with a timestamp, and the returned object may be empty or
     * partly filled.
     */
    public Properties loadDBProperties() {
        InputStream dbPropInputStream = DataLayerClass.class.getResourceAsStream("Configuration.properties");
        dbProperties = new Properties();
        try {
            dbProperties.load(dbPropInputStream);
        } catch (IOException ex) {
            ex.printStackTrace();
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error: " + ex);
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(ex));
        }
        return dbProperties;
    }
    
    public boolean deleteDatabase() {
        return false;
    }

    /**
     * Example: entity Person with an auto-increment attribute id of type INTEGER and an attribute
     * name of type TEXT gives "CREATE TABLE IF NOT EXISTS Person (\nid INTEGER PRIMARY KEY
     * AUTOINCREMENT,\nname TEXT\n);" once the last comma is removed.
     */
    public static void createNewTable(TEntity entity) {
        sql = "CREATE TABLE IF NOT EXISTS " + entity.get_name() + " (\n";
        // One column per attribute: its name, its type, and its key.
        for (Object column : entity.Attributes) {
            Attribute attribute = (Attribute) column;
            // An auto-increment attribute gets only PRIMARY KEY AUTOINCREMENT, even when it also
            // has a primary-key entry; otherwise any primary-key entry adds PRIMARY KEY, and other
            // columns get no key text.
            sql += attribute.get_name() + " " + attribute.getTypeData().name
                    + (attribute.isAutoIncrement ? " PRIMARY KEY AUTOINCREMENT"
                    : attribute.getKeyedType(KeyedType.PRIMARY_KEY).size() > 0 ? " PRIMARY KEY" : "") + ",\n";
        }
        int index = 0;

        try {
            // With no attributes there is no comma, lastIndexOf gives -1 and deleteCharAt throws;
            // the catch prints the message and the column list stays empty.
            index = sql.lastIndexOf(',');
            StringBuilder sb = new StringBuilder(sql);
            sb.deleteCharAt(index);
            sql = sb.toString();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        // addForeignKeys yields an empty string, so the statement closes directly after the
        // column list.
        sql = sql.concat(addForeignKeys(entity));
        sql = sql + ");";
        // Logs a timestamp, the thread name and the method name from stack element 1, the current
        // method, since element 0 is getStackTrace itself.
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat(" Thread: ")
                .concat(Thread.currentThread().getName()).concat(", Class: ")
                .concat(Thread.currentThread().getStackTrace()[1].getClass().getSimpleName()).concat(", Method: ")
                .concat(Thread.currentThread().getStackTrace()[1].getMethodName()).concat(""));
        SQLiteContextDatabase context = new SQLiteContextDatabase();
        context.executeStatement(sql);
    }

    private static String addForeignKeys(TEntity entity) {
        // Foreign keys are not generated yet, so the builder stays empty
        StringBuilder sBuild = new StringBuilder();

        try {
            // The builder is empty here, so lastIndexOf gives -1, deleteCharAt throws and the
            // catch prints the message; each call therefore prints once and returns an empty
            // string.
            int index = sBuild.toString().lastIndexOf(',');
            sBuild.deleteCharAt(index);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        return sBuild.toString();
    }

    /**
     * Returns true without running anything when the table is absent, since there is nothing to
     * drop; otherwise returns the result of executeStatement for the DROP.
     */
    public static boolean DeleteTable(String nameTable) {
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat(" Thread: ")
                .concat(Thread.currentThread().getName()).concat(", Class: ")
                .concat(Thread.currentThread().getStackTrace()[1].getClass().getSimpleName()).concat(", Method: ")
                .concat(Thread.currentThread().getStackTrace()[1].getMethodName()).concat(""));
        SQLiteContextDatabase context = new SQLiteContextDatabase();
        if (context.ifExist(nameTable)) {
            sql = "DROP TABLE " + nameTable;
            return context.executeStatement(sql);
        } else
            return true;
    }

    /**
     * Returns null when the table does not exist or when any exception occurs, so callers must
     * handle null.
     */
    public static TEntity getTableMetadata(String nameTable) {
        new TEntity<>(null);
        TEntity info = null;

        try {
            SQLiteContextDatabase context = new SQLiteContextDatabase();
            if (context.ifExist(nameTable)) {
                info = context.getTableMetadata(nameTable);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            info = null;
        }
        return info;
    }

    public static List<TEntity> getTables() {
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat(" Thread: ")
                .concat(Thread.currentThread().getName()).concat(", Class: ")
                .concat(Thread.currentThread().getStackTrace()[1].getClass().getSimpleName()).concat(", Method: ")
                .concat(Thread.currentThread().getStackTrace()[1].getMethodName()).concat(""));
        SQLiteContextDatabase context = new SQLiteContextDatabase();
        return context.getTables();
    }

    /**
     * Example: origin columns id, name, age and final columns id, name, email leave the shared set
     * {id, name}; HashSet order is unspecified, but the same string feeds both column lists, so
     * they line up.
     */
    public static void transferTable(String originTable, String finalTable) {
        Set<String> columnNames = new HashSet<String>();
        Set<String> finalColumnNames = new HashSet<String>();

        try {
            // Only the columns that both tables have are copied.
            for (Object column : getTableMetadata(originTable).Attributes) {
                // A missing table makes getTableMetadata return null; the resulting
                // NullPointerException is caught below and nothing is copied.
                columnNames.add(((Attribute) column).get_name());
            }
            for (Object column : getTableMetadata(finalTable).Attributes) {
                finalColumnNames.add(((Attribute) column).get_name());
            }
            columnNames.retainAll(finalColumnNames);

            String sqlColumns = "";
            for (String column : columnNames) {
                sqlColumns += column + ", ";
            }

            int index = 0;

            // Removing only the last comma of "id, name, " leaves "id, name " with a trailing
            // space, which SQL accepts; with no shared columns lastIndexOf gives -1 and
            // deleteCharAt throws into the outer catch before any SQL runs.
            index = sqlColumns.lastIndexOf(',');
            StringBuilder sb = new StringBuilder(sqlColumns);
            sb.deleteCharAt(index);
            sqlColumns = sb.toString();

            //Transfer value of the table
            sql = "INSERT INTO " + finalTable + " (" + sqlColumns + ") SELECT " + sqlColumns + " FROM " + originTable;
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat(" Thread: ")
                    .concat(Thread.currentThread().getName()).concat(", Class: ")
                    .concat(Thread.currentThread().getStackTrace()[1].getClass().getSimpleName()).concat(", Method: ")
                    .concat(Thread.currentThread().getStackTrace()[1].getMethodName()).concat(""));
            SQLiteContextDatabase context = new SQLiteContextDatabase();
            context.executeTransaction(sql);
            // Once rows are copied, the origin table is dropped first so Rename finds its name
            // free and moves finalTable onto it.
            DeleteTable(originTable);
            Rename(finalTable, originTable);

        } catch (Exception e) {
            // When the copy fails, the origin table and its rows stay.
            System.out.println(e.getMessage());
        }
    }

    public static void updateTableMetadataFK(TEntity entity) {
        // addForeignKeys returns an empty string, so the length check skips execution, yet the
        // shared sql is still overwritten with that empty text.
        sql = addForeignKeys(entity);

        if (sql.length() > 0) {
            SQLiteContextDatabase context = new SQLiteContextDatabase();
            context.executeStatement(sql);
        }
    }


    /**
     * Renames finalTable to originTable only when no table already uses originTable; when the name
     * is taken nothing happens and no error is reported.
     */
    public static void Rename(String finalTable, String originTable) {
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat(" Thread: ")
                .concat(Thread.currentThread().getName()).concat(", Class: ")
                .concat(Thread.currentThread().getStackTrace()[1].getClass().getSimpleName()).concat(", Method: ")
                .concat(Thread.currentThread().getStackTrace()[1].getMethodName()).concat(""));
        SQLiteContextDatabase context = new SQLiteContextDatabase();
        if (!context.ifExist(originTable)) {
            context.Rename(finalTable, originTable);
        }
    }

    public static void disableForeignKeys() {
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat(" Thread: ")
                .concat(Thread.currentThread().getName()).concat(", Class: ")
                .concat(Thread.currentThread().getStackTrace()[1].getClass().getSimpleName()).concat(", Method: ")
                .concat(Thread.currentThread().getStackTrace()[1].getMethodName()).concat(""));
        SQLiteContextDatabase context = new SQLiteContextDatabase();
        context.disableForeignKeys();
    }

    public static void enableForeignKeys() {
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat(" Thread: ")
                .concat(Thread.currentThread().getName()).concat(", Class: ")
                .concat(Thread.currentThread().getStackTrace()[1].getClass().getSimpleName()).concat(", Method: ")
                .concat(Thread.currentThread().getStackTrace()[1].getMethodName()).concat(""));
        SQLiteContextDatabase context = new SQLiteContextDatabase();
        context.enableForeignKeys();
    }

    public void InsertOrUpdate(TEntity obj) {
    }

    public void InsertOrUpdate(List<TEntity> list) {
    }

    /**
     * Returns the result of executeStatement; any exception while building or running the INSERT
     * is printed and turned into false.
     */
    public static boolean InsertEntity(TEntity entity) {
        try {
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat(" Thread: ")
                    .concat(Thread.currentThread().getName()).concat(", Class: ")
                    .concat(Thread.currentThread().getStackTrace()[1].getClass().getSimpleName()).concat(", Method: ")
                    .concat(Thread.currentThread().getStackTrace()[1].getMethodName()).concat(""));
            SQLiteContextDatabase context = new SQLiteContextDatabase();
            return context.executeStatement(GeneratorSQL.BuildInsertSQL(entity));
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return false;
        }
    }

    /**
     * The local StringBuilder named sql hides the static field, so this query leaves the shared
     * statement untouched.
     */
    public static TEntity ConsultarEntidad(TEntity entity) {
        ResultSet rs = null;
        StringBuilder sql = new StringBuilder();

        sql.append("SELECT * FROM ");
        sql.append(entity.get_name());

        StringBuilder where = GeneratorSQL.BuildWhereSQL(entity.Attributes, true);
        if (where != null)
            sql.append(where);

        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat(" Thread: ")
                .concat(Thread.currentThread().getName()).concat(", Class: ")
                .concat(Thread.currentThread().getStackTrace()[1].getClass().getSimpleName()).concat(", Method: ")
                .concat(Thread.currentThread().getStackTrace()[1].getMethodName()).concat(""));

        TEntity diagrama = null;

        // Opens its own JDBC connection to the configured database path instead of using
        // SQLiteContextDatabase.
        try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + Configuration.getDburl())) {
            rs = conn.createStatement().executeQuery(sql.toString());
            // Only the first row is read; the result holds just id, from column Id, and isDefault,
            // and is null when no row matches or the query fails.
            if (rs.next()) {
                diagrama = new TEntity<>(null);
                Attribute<Integer> id = new Attribute<>(null);
                id.set_name("id");
                // A failed column read is only printed, so the attribute is still attached with
                // its value unset.
                try {
                    id.setValue(rs.getInt("Id"));
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }

                Attribute<Boolean> isDefault = new Attribute<>(null);
                isDefault.set_name("isDefault");
                try {
                    isDefault.setValue(rs.getBoolean("isDefault"));
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                diagrama.set_attribute(id);
                diagrama.set_attribute(isDefault);
            }
            rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return diagrama;
    }

    /**
     * Expects the first returned entity to hold a TotalRows attribute whose value is a String,
     * e.g. "42" becomes 42; an empty result or non-numeric text throws to the caller.
     */
    public static int countRows(String tableName, String sql, Metadata TypeMetadata) {
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat(" Thread: ")
                .concat(Thread.currentThread().getName()).concat(", Class: ")
                .concat(Thread.currentThread().getStackTrace()[1].getClass().getSimpleName()).concat(", Method: ")
                .concat(Thread.currentThread().getStackTrace()[1].getMethodName()).concat(""));
        SQLiteContextDatabase context = new SQLiteContextDatabase();
        return Integer.valueOf((String) ((TEntity) context.getEntities(tableName, sql, TypeMetadata).get(0)).get_attribute("TotalRows").getValue());
    }

    public static void Generate(TEntity entity) {
        // Create the table only when the database file already exists
        String localDir = Application.getHomeDir();
        // The relative path is appended as is with no separator inserted; when the file is missing
        // no table is created and nothing is reported.
        File databaseFile = new File(localDir + Configuration.getRELATIVEDBURL());
        if (databaseFile.exists()) {
            createNewTable(entity);
        }
    }

    private static String[] getColumnTypeArray(ResultSet rs) {
        String[] result = null;
        try {
            ResultSetMetaData rm = rs.getMetaData();
            String[] columnTypes = new String[rm.getColumnCount()];

            for (int i = 1; i <= columnTypes.length; i++) {
                String typeName = rm.getColumnTypeName(i);
                columnTypes[i - 1] = typeName;
            }
            result = columnTypes;
        } catch (Exception e) {
            System.out.println(e);
        }

        return result;
    }

    /**
     * Runs the given text without storing it in the shared sql field, and the result of
     * executeStatement is discarded.
     */
    public static void execute(String p_sql) {
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat(" Thread: ")
                .concat(Thread.currentThread().getName()).concat(", Class: ")
                .concat(Thread.currentThread().getStackTrace()[1].getClass().getSimpleName()).concat(", Method: ")
                .concat(Thread.currentThread().getStackTrace()[1].getMethodName()).concat(""));
        SQLiteContextDatabase context = new SQLiteContextDatabase();
        context.executeStatement(p_sql);
    }


    public static List<TEntity> getEntities(String tableName, String sql, Metadata TypeMetadata) {
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat(" Thread: ")
                .concat(Thread.currentThread().getName()).concat(", Class: ")
                .concat(Thread.currentThread().getStackTrace()[1].getClass().getSimpleName()).concat(", Method: ")
                .concat(Thread.currentThread().getStackTrace()[1].getMethodName()).concat(""));
        SQLiteContextDatabase context = new SQLiteContextDatabase();
        return context.getEntities(tableName, sql, TypeMetadata);
    }


    // Runs the last statement stored in sql
    public static void Machete() {
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat(" Thread: ")
                .concat(Thread.currentThread().getName()).concat(", Class: ")
                .concat(Thread.currentThread().getStackTrace()[1].getClass().getSimpleName()).concat(", Method: ")
                .concat(Thread.currentThread().getStackTrace()[1].getMethodName()).concat(""));
        SQLiteContextDatabase context = new SQLiteContextDatabase();
        // Runs null when no builder has stored a statement yet, and an empty string after
        // updateTableMetadataFK.
        context.executeStatement(sql);
    }

    public static boolean deleteEntity(TEntity entity) {
        //Instrucción sql para eliminar una entidad usando los parametros de filtro
        String sql = GeneratorSQL.BuildDeleteSQL(entity);
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat(" Thread: ")
                .concat(Thread.currentThread().getName()).concat(", Class: ")
                .concat(Thread.currentThread().getStackTrace()[1].getClass().getSimpleName()).concat(", Method: ")
                .concat(Thread.currentThread().getStackTrace()[1].getMethodName()).concat(""));
        SQLiteContextDatabase context = new SQLiteContextDatabase();
        return context.executeStatement(sql);
        //true - se eliminó la(s) entidad(es) que coincidian con el filtro, false - no se ha eliminado la entidad
    }
}
