package lanrito.android.orm.sqlite.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import lanrito.java.configuration.Configuration;
import lanrito.java.database.ABSdatabase;
import lanrito.java.database.sqlite.Connection;
import lanrito.java.database.sqlite.Metadata;
import lanrito.java.debugger.Debug;
import lanrito.java.entity.Attribute;
import lanrito.java.entity.AttributeCreator;
import lanrito.java.entity.KeyedType;
import lanrito.java.entity.TEntity;
import lanrito.java.entity.Type;
import lanrito.java.orm.contract.Util;
import lanrito.java.orm.contract.connection.IConnection;
import lanrito.java.utilities.Exceptions;
import lanrito.java.utilities.Files;

public class SQLiteContextDatabase extends ABSdatabase {

    //region Properties

    private static SQLiteDatabase db;
    public static SQLiteOpenHelper sQLiteOpenHelper;
    //endregion

    // region Getters and Setters

    /**
     * to Get ConnectionString
     *
     * @return String
     */
    public String getConnectionString() {
        return null;
    }

    /**
     * to Get Connection
     *
     * @return IConnection
     */
    public IConnection getConnection() {
        return null;
    }

    /**
     * to Set ConnectionString
     *
     * @param value String
     */
    public void setConnectionString(String value) {
    }

    /**
     * to Set Connection
     *
     * @param value IConnection
     */
    public void setConnection(IConnection value) {
    }
    // endregion

    // region Methods

    public void InsertQuery(String qry, String connection) {
    }

    public String ObtainingMetadataColumns(String pConnectionStringName, String pTableName) {
        return null;
    }

    public void finalize() throws Throwable
    {
        super.finalize();
    }

    public Object findById(long id){
        return null;
    }

    public void persist(Object t) {

    }

    public void remove(Object t)
    {
    }

    public void removeAll(){
        return;
    }

    /**
     * Method intended to perform a CRUD action on the database.
     * @param pStrSQL: SQL text
     * @param pCmdType: command type
     * @param parameters: command parameters
     * */
    public List ExecuteSQL(String pStrSQL, Util.CommandType pCmdType, Object[] parameters) {

        return null;
    }

    public boolean disableForeignKeys() {
        String sql = "PRAGMA foreign_keys = OFF;";

        try {
            java.sql.Statement stmt = openConnection().createStatement();

            stmt.execute(sql);
            return true;

        } catch (SQLException e) {
            System.out.println(e.getMessage());

            return false;
        }
    }


    public boolean enableForeignKeys() {
        String sql = "PRAGMA foreign_keys = ON;";

        try {

            java.sql.Statement stmt = openConnection().createStatement();
            stmt.execute(sql);
            return true;
        } catch (SQLException e) {
            System.out.println(e.getMessage());

            return false;
        }
    }

    /**
     * Reads every remaining row of a table-info style result set and keeps the last row whose "pk"
     * column is exactly "1"; a row with pk "2" is skipped, and null is returned when no row
     * matches or the first next() throws.
     */
    private KeyedType GetKeyedType(ResultSet rs) {

        KeyedType keyedType = null;

        try {
            while (rs.next()) {

                if ("1".equals(rs.getString("pk"))) {
                    keyedType = new KeyedType("PRIMARY KEY");
                    keyedType.set_name(rs.getString("name"));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return keyedType;

    }

    /**
     * Returns the raw Cursor for sql with no bind arguments, so the caller must close it; no
     * cursor is returned when openDatabase cannot open the path, because it throws instead.
     */
    public static Cursor getEntities(String nameTable, String sql, Metadata metadata) {

        System.out.println(Configuration.getDburl());

        ArrayList<TEntity> entities = new ArrayList<TEntity>();

        if (db == null) {
            db = SQLiteDatabase.openDatabase(Configuration.getDburl(), null, SQLiteDatabase.OPEN_READWRITE);
        }

        // The handle is kept in a static field across calls, so a handle that has since been
        // closed is replaced by opening the same path again before querying.
        if( db != null ) {
            if (!db.isOpen())
                db = SQLiteDatabase.openDatabase(Configuration.getDburl(), null, SQLiteDatabase.OPEN_READWRITE);
        }

        return db.rawQuery(sql,null);
    }

    /**
     * Builds an entity from the row the result set is currently on, so the caller must already
     * have called next(); an SQLException stops the loop and returns the attributes built so far.
     */
    private TEntity createEntity_BasicRecord(ResultSet rsAttributes, String nameTable) {

        TEntity entity = new TEntity<>(null);

        entity.set_name(nameTable);

        // Clearing first ensures the entity holds only this row's columns.
        entity.Attributes.clear();

        try {
            ResultSetMetaData rm = rsAttributes.getMetaData();

            String[] sArray = new String[rm.getColumnCount()];

            // JDBC column indexes start at 1, so the loop runs from 1 up to the column count.
            for (int ctr = 1; ctr <= sArray.length; ctr++) {

                String columnName = rm.getColumnName(ctr);

                entity.set_attribute(CreateAttribute(nameTable, columnName, null, rsAttributes.getString(columnName)));

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return entity;

    }


    /**
     * A null columnType produces a TEXT attribute, and a null value becomes that type's default:
     * INTEGER gives 0, REAL gives 0.0 and TEXT gives "". A non-null value is stored as the given
     * String, so INTEGER with "42" stores "42", and a type name outside the three cases leaves the
     * value unset.
     */
    private Attribute CreateAttribute(String entityName, String columnName, Type columnType, String value) {

        AttributeCreator attributeCreator = new AttributeCreator();

        Attribute field = attributeCreator.CreateAttribute(columnType == null? new Type(Attribute.Types.TEXT) : columnType);

        field.setEntityName(entityName);
        field.set_name(columnName);

        if (columnType != null) {

            switch (columnType.name) {

                case INTEGER:
                    field.setValue(value == null? 0 : value);
                    break;

                case REAL:
                    field.setValue(value == null? 0.0 : value);
                    break;

                case TEXT:
                    field.setValue(value == null? "" : value);
                    break;
            }
        } else
            field.setValue(value == null? "" : value);
        return field;
    }


    /**
     * Runs on the shared Connection, inside any transaction begun there; returns Statement.execute.
     * On failure the SQL is printed, and the stack trace too unless the SQL contains "achete".
     */
    public boolean executeStatement(String sql) {

        Statement stmt = null;
        boolean result = false;
        try {

            stmt = openConnection().createStatement();
            // Statement.execute returns true only when the SQL yields a result set, so updates and
            // failures both give false.
            result = stmt.execute(sql);

        } catch (SQLException e) {
            System.out.println(sql);

            if( !sql.contains("achete") )
                e.printStackTrace();

        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * The SQL error is printed and not thrown, so a failed BEGIN, such as one sent while a
     * transaction is already open, lets the caller carry on.
     */
    public void beginTransaction (){

        Statement stmt = null;
        try {
            stmt = openConnection().createStatement();
            final String DELETE_SQL = "BEGIN TRANSACTION";
            stmt.execute(DELETE_SQL);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * COMMIT goes through a separate statement on openConnection(), so it ends whatever
     * transaction is open on that connection.
     */
    public void endTransaction (){

        Statement stmt = null;
        try {
            stmt = openConnection().createStatement();
            final String DELETE_SQL = "COMMIT";
            stmt.execute(DELETE_SQL);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends BEGIN TRANSACTION before sql and COMMIT after it, or ROLLBACK when sql fails. Result
     * and error output follow executeStatement.
     */
    public boolean executeTransaction(String sql) {

        Statement stmt = null;
        boolean result = false;
        try {

            stmt = openConnection().createStatement();

            // BEGIN must precede the caller's SQL and COMMIT must follow it on the same
            // connection; a failure in the SQL skips endTransaction and reaches the ROLLBACK
            // below.
            beginTransaction ();

            result = stmt.execute(sql);


            endTransaction ();

        } catch (SQLException e) {
            System.out.println(sql);

            if( !sql.contains("achete") )
                e.printStackTrace();

            executeStatement("ROLLBACK");
        } finally {
            try {
                if (stmt != null)
                    stmt.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return result;
    }


    /**
     * Renames finalTable to originTable by concatenating the names unquoted, so both must be plain
     * identifiers; the outcome follows executeStatement.
     */
    public void Rename (String finalTable, String originTable){
        String sql = "";

        sql = "ALTER TABLE "+finalTable+" RENAME TO "+originTable;

        executeStatement(sql);

    }


    /**
     * Writes every column of each row, each followed by "|", then each optional field plus "|".
     * For example, values 5 and "a" with optional field "X" give "5|a|X|". Errors are logged
     * through Debug, not thrown.
     */
    public void ExportarTabla(String pStrTabla, String sql, String nameFile, List<String> pCamposOpcionales) {

        Connection connection = null;
        try {

            // The export uses its own Connection to the configured URL rather than
            // openConnection(), and closes it in the finally block.
            connection = new Connection(Configuration.getDburl());

            // create a database connection
            Statement stmt = connection.getConnection().createStatement();

            ResultSet results = stmt.executeQuery(sql);

            // read the result set
            ResultSetMetaData rm = results.getMetaData();

            // The array is used only for its length, which equals the query's column count.
            String[] sArray = new String[rm.getColumnCount()];

            // The target file is deleted before any row is written, so this export's lines are not
            // placed after those of an earlier one.
            Files.FileDelete(nameFile);

            while (results.next()) {
                String strLine = null;
                // posiciona cursor y va imprimiendo
                for (int ctr = 1; ctr <= sArray.length; ctr++) {

                    String columnName = rm.getColumnName(ctr);

                    String columnType = rm.getColumnTypeName(ctr);

                    // INTEGER columns are read with getInt, so a NULL there becomes 0, while other
                    // columns use getString, so a NULL gives "null" text that the later replace
                    // removes; a row (5, NULL) with INTEGER then TEXT becomes "null5|null|" and is
                    // written as "5||".
                    switch (columnType) {

                        case "INTEGER":

                            strLine += results.getInt(ctr);

                            strLine += "|";
                            break;

                        default:
                            strLine += results.getString(ctr);
                            strLine += "|";
                            break;
                    }

                }

                if (pCamposOpcionales != null) {
                    for (String campo : pCamposOpcionales) {
                        strLine += campo + "|";
                    }
                }

                // strLine starts as null, so the leading "null" text is stripped here
                Files.guardarSoloEnArchivo(nameFile, strLine.replace("null", ""));

            }

        } catch (Exception e) {
            Debug.Write(", error: " + e);
            Debug.Write(", error, stacktrace: " + Exceptions.GetExceptionStacktrace(e));
        } finally {
            // Closing the connection also closes its statement and result set.
            if (connection != null)
                connection.Dispose();
        }

    }
// endregion

}
