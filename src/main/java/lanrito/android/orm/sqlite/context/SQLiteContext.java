package lanrito.android.orm.sqlite.context;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Build;
import android.os.CancellationSignal;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import lanrito.android.orm.sqlite.orm;
import lanrito.java.configuration.Configuration;
import lanrito.java.database.sqlite.Metadata;
import lanrito.java.debugger.Debug;
import lanrito.java.entity.Attribute;
import lanrito.java.entity.AttributeCreator;
import lanrito.java.entity.KeyedType;
import lanrito.java.entity.TEntity;
import lanrito.java.entity.Type;
import lanrito.java.orm.GeneratorSQL;
import lanrito.java.orm.context.DbSet;
import lanrito.java.utilities.Exceptions;
import lanrito.java.utilities.Files;
import lanrito.java.utilities.Time;

/**
 * ORM DBContext for Android
 * Define the schemes and entities you want to map to data tables through the SQLite database.
 */
public class SQLiteContext extends SQLiteOpenHelper{

    /**
     * Static, so one flag governs every instance and all static methods: while true no method
     * closes db after its work, letting a caller run several statements on one open handle; while
     * false db is closed after each call unless it is inside a transaction.
     */
    private static boolean modeMaintainedOpening=false;
    public static boolean isModeMaintainedOpening() {
        return modeMaintainedOpening;
    }

    /**
     * Although an instance method, it writes the static flag, so setting it on any context changes
     * the closing behaviour for all of them.
     */
    public void setModeMaintainedOpening(boolean modeMaintainedOpening) {
        this.modeMaintainedOpening = modeMaintainedOpening;
    }

    /**
     * The one database handle shared by every static method; it starts null and is opened lazily
     * by whichever method runs first, so getDb() may return null or a closed handle.
     */
    private static SQLiteDatabase db;
    public static SQLiteDatabase getDb() {
        return db;
    }



    /**
     * Only passes its arguments to SQLiteOpenHelper; the static methods below never use this
     * helper's database and open their own handle from Configuration.getDburl().
     */
    public SQLiteContext(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * Static Android Context shared by all instances; this class only stores and returns it.
     */
    private static Context context;
    public static Context getContext() {
        return context;
    }
    public static void setContext(Context context) {
        SQLiteContext.context = context;
    }
    /**
     * Table schemes object list.
     */
    public static DbSet dbSet=new DbSet();

    /**
     * Get DBSet - The schemas (tables) of the Database context.
     */
    public DbSet getDbSet() {
        // Returns the static DbSet, so every instance sees the same table set, and setDbSet
        // replaces it for all of them.
        return dbSet;
    }

    public  static void setDbSet(DbSet pDbSet) {
        SQLiteContext.dbSet = pDbSet;
    }


    /**
     * Neither this callback nor onUpgrade creates or changes any table.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }


    /**
     * INSTRUCCIONES
     * executeStatement, ejecuta instrucciones DDL (CREATE,DROP,ALTER,...) y T-SQL(INSERT-UPDATE-DELETE); false si falla
     * executeStatement_return, ejecuta instrucciones de select y retorna una lista de objetos TEntity
     */
    public static boolean executeStatement(String sql) {
        // Returns true only when execSQL completes; any exception, including a failed open, is
        // printed and turned into false, so callers must check the result to learn of a failure.
        try {

            // The null check and the closed check reopen the same path; the second is needed
            // because other methods close db without setting it back to null.
            if (db==null)
            {
                db = SQLiteDatabase.openDatabase(Configuration.getDburl(), null, SQLiteDatabase.OPEN_READWRITE);
            }

            if (db!=null && !db.isOpen())
                db = SQLiteDatabase.openDatabase(Configuration.getDburl(), null, SQLiteDatabase.OPEN_READWRITE);
            // No bind arguments are passed, so every value must already be written into the sql
            // text.
            db.execSQL(sql);
            return true;

        } catch (Exception ex) {
            ex.getMessage();
            ex.printStackTrace();
            return false;
        } finally {
            // Runs after both success and failure; db stays open while modeMaintainedOpening is
            // set or db.inTransaction() is true, and any error while closing, including a null db
            // after a failed first open, is ignored.
            if(!isModeMaintainedOpening())
                try {
                    if (!db.inTransaction())
                        db.close();
                } catch (Exception e) {}

        }
    }

    /**
     * Validate the query statement (SQL) and return its rows as TEntity objects.
     */
    public static List<TEntity> executeStatement_return(String sql) {
        // Unlike executeStatement this method has no catch, so errors from opening, validating or
        // querying reach the caller.
        List<TEntity> listEntities = new ArrayList<>();

        if (db==null)
            db = SQLiteDatabase.openDatabase(Configuration.getDburl(), null, SQLiteDatabase.OPEN_READWRITE);
        if (db!=null && !db.isOpen())
            db = SQLiteDatabase.openDatabase(Configuration.getDburl(), null, SQLiteDatabase.OPEN_READWRITE);

        // validateSql exists from API 24 (Build.VERSION_CODES.N); it compiles the statement and
        // throws SQLiteException for invalid SQL before any row is read. The signal is never
        // cancelled and only fills the required parameter, while older devices meet the error at
        // rawQuery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            CancellationSignal signal = new CancellationSignal();
            db.validateSql(sql, signal);
        }

        Cursor crAttributes = db.rawQuery(sql, null);
        // The array is never filled; only its length, the cursor's column count, bounds the inner
        // loop.
        String[] columnNames = new String[crAttributes.getColumnCount()];

        while (crAttributes != null && crAttributes.moveToNext()) {
            TEntity tableMetadata = new TEntity();
            for (int ctr = 0; ctr < columnNames.length; ctr++) {
                int typeField = crAttributes.getType(ctr);

                // Only TEXT, INTEGER and FLOAT columns become attributes; NULL and BLOB values are
                // skipped, so a row with a NULL column yields an entity without that attribute.
                // Values are kept as strings: an INTEGER 42 becomes "42" through getString and a
                // FLOAT 2.5 becomes "2.5" through String.valueOf(getDouble).
                switch (typeField)
                {
                    case Cursor.FIELD_TYPE_STRING:
                        tableMetadata.create_attribute(crAttributes.getColumnName(ctr), new Type(Attribute.Types.TEXT), crAttributes.getString(ctr));
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        tableMetadata.create_attribute(crAttributes.getColumnName(ctr), new Type(Attribute.Types.INTEGER), crAttributes.getString(ctr));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        tableMetadata.create_attribute(crAttributes.getColumnName(ctr), new Type(Attribute.Types.REAL), String.valueOf(crAttributes.getDouble(ctr)));
                        break;
                }
            }
            listEntities.add(tableMetadata);
        }
        crAttributes.close();

        // Same close rule as executeStatement, applied after the cursor is closed.
        if(!isModeMaintainedOpening() && !db.inTransaction())
            db.close();

        return listEntities;
    }



    /**
     * Start a transaction.
     */
    public static void beginTransaction(){
        // Sent as plain SQL through executeStatement, so a failure is only printed and the caller
        // gets no result. Later statements share the transaction only while db stays open, which
        // each method's close rule allows while db.inTransaction() is true or
        // modeMaintainedOpening is set.
        SQLiteContext.executeStatement("BEGIN TRANSACTION");
    }

    /**
     * Commit the current transaction.
     */
    public static void endTransaction(){
        // Commits through the same path; once no transaction remains, the close rule in
        // executeStatement may close db right after this call.
        SQLiteContext.executeStatement("COMMIT");
    }

    /**
     * Roll back the current transaction.
     */
    public static void rollbackTransaction(){
        // Discards the open transaction's changes, again with a failure only printed.
        SQLiteContext.executeStatement("ROLLBACK");
    }

    /**
     * Run the query defined by the query builder and map each row with its full metadata.
     * @return TEntity list, empty if nothing is found or an error occurs
     */
    public static List<TEntity> getEntities(SQLiteQueryBuilder qb, String LIMIT, String ORDERBY) {
        // Runs the builder's query with every column, no extra selection and the given ORDERBY and
        // LIMIT strings (null means none). Each row is mapped by createEntity_FullyMetadata under
        // the builder's table text as entity name, for example "a JOIN b USING(k)" from InnerJoin.
        List<TEntity> table_metadata = new ArrayList<TEntity>();
        try {


            if (db==null)
                db = SQLiteDatabase.openDatabase(Configuration.getDburl(), null, SQLiteDatabase.OPEN_READWRITE);

            if (db!=null && !db.isOpen())
                db = SQLiteDatabase.openDatabase(Configuration.getDburl(), null, SQLiteDatabase.OPEN_READWRITE);

            Cursor cr = qb.query(db, null, null, null, null, null, ORDERBY, LIMIT);
            while (cr != null && cr.moveToNext()) {
                table_metadata.add(createEntity_FullyMetadata(cr,qb.getTables()));
            }


            cr.close();
        } catch (Exception ex) {}

        return table_metadata;
    }

    /**
     * Get a list of records from a defined structure or table.
     * @param sql Write the SQL statement
     * @param metadata Enter the fields of the TEntity structure specified
     */
    public static List<TEntity> getEntities(String nameTable, String sql, Metadata metadata, String where, Integer MAXITEMS) {
        List<TEntity> table_metadata = new ArrayList<TEntity>();
        Cursor cr = null;
        try {

            if (db==null)
                db = SQLiteDatabase.openDatabase(Configuration.getDburl(), null, SQLiteDatabase.OPEN_READWRITE);

            if (db!=null && !db.isOpen())
                db = SQLiteDatabase.openDatabase(Configuration.getDburl(), null, SQLiteDatabase.OPEN_READWRITE);

            // A null sql selects every column of nameTable; a given sql makes nameTable only a
            // label for the returned entities.
            if (sql == null) {
                sql = "SELECT * FROM ".concat(nameTable);
            }

            // WHERE and LIMIT are appended to whatever sql holds, in that order: nameTable
            // "users", where "age > 30" and MAXITEMS 5 give SELECT * FROM users WHERE age > 30
            // LIMIT 5. Both pieces go in unescaped, so callers pass ready SQL text.
            if(where!=null)
            {
                sql=sql+" WHERE ".concat(where);
            }

            if(MAXITEMS !=null)
            {
                sql=sql+" LIMIT ".concat(String.valueOf(MAXITEMS));
            }

            cr = db.rawQuery(sql, null);
            while (cr != null && cr.moveToNext()) {
                // Fully gives typed attributes with key metadata and Basic gives TEXT attributes;
                // with any other Metadata value rows are read but none are added.
                if (metadata.equals(Metadata.Fully)) table_metadata.add(createEntity_FullyMetadata(cr,nameTable));
                if (metadata.equals(Metadata.Basic)) table_metadata.add(createEntity_BasicRecord(cr,nameTable));
            }

        } catch (Exception ex) {

            ex.printStackTrace();
            // A failed read returns no rows rather than part of them.
            table_metadata.clear();
        } finally {
            if (cr != null)
                cr.close();

            // Unlike executeStatement, this close also checks db for null and isOpen(), so a
            // handle that never opened or is already closed is skipped.
            if(!isModeMaintainedOpening() && db != null && db.isOpen() && !db.inTransaction())
                db.close();
        }

        return table_metadata;
    }

    /**
     * This method will update records from a specified table
     */
    public static boolean UpdateEntity(String TableName,ContentValues cv,String whereClause, String[] whereArgs)
    {

        // Writes cv into the rows matching whereClause, with whereArgs filling its ? placeholders.
        // Returns true whenever update does not throw, even if no row matched, because the
        // affected-row count is discarded; failures are logged through Debug.Write with the values
        // that were sent.
        try {
            if (db == null || !db.isOpen())
            {
                db = SQLiteDatabase.openDatabase(Configuration.getDburl(), null, SQLiteDatabase.OPEN_READWRITE);
            }

            db.update(TableName,cv,whereClause,whereArgs);

            if(!isModeMaintainedOpening() && !db.inTransaction())
                db.close();

            Debug.Write("\nUPDATES: " +cv.toString().concat(" ").concat(whereClause));
            return true;
        }catch (Exception ex)
        {
            Debug.Write("\n"+cv.toString()+" : "+ex.getMessage());
            return false;
        }
    }


    /**
     * Returns 0 and writes nothing; the static insert, update and delete methods reach the
     * database as soon as they run.
     */
    public int SaveChanges() {
        return 0;
    }

    /**
     * Insert records into a table.
     */
    public static boolean InsertEntity(String tablename, ContentValues values)
    {

        try {
            if (db == null || !db.isOpen())
            {
                db = SQLiteDatabase.openDatabase(Configuration.getDburl(), null, SQLiteDatabase.OPEN_READWRITE);
            }
            // SQLiteDatabase.insert returns the new rowid, or -1 when the row could not be
            // inserted, which becomes false here; exceptions are logged and also give false.
            long val = db.insert(tablename, null, values);

            if(!isModeMaintainedOpening() && !db.inTransaction())
                db.close();

            return (val==-1) ? false : true;
        }catch (Exception ex)
        {
            Debug.Write("\n"+values.toString()+" : "+ex.getMessage());
            return false;
        }
    }


    /**
     * Writes entity as one row of the table named by entity.get_name(). The table's key columns
     * with their values from entity form a lookup through orm.getFullEntity; a match leads to
     * UpdateEntity filtered on those keys, no match to InsertEntity. For primary key id and entity
     * {id=7, name="a"}, a stored row gives an update setting name to "a" for id 7; otherwise a row
     * with id 7 and name "a" is inserted. Errors are only printed, so callers get no result.
     */
    public static void SaveOrUpdate(TEntity entity)
    {

        try
        {
            boolean find =false;

            // A table whose metadata cannot be read gives null here, and the outer catch then ends
            // the save with nothing written.
            TEntity entityEstructura= getTableMetadata(entity.get_name());
            List<Attribute> keyedAttributes =entityEstructura.getKeyedTypes();

            TEntity entityKeyed =new TEntity(entity.get_name());
            for (Attribute attr: keyedAttributes ) {

                // A key attribute that is absent from entity or has a null value throws here; find
                // is then set and the loop stops, and find later replaces the lookup result with
                // an empty list, forcing an insert.
                try {
                    entityKeyed.create_attribute(attr.get_name(), attr.getTypeData(), entity.get_attribute(attr.get_name()).getValue().toString());
                }catch (Exception e)
                {
                    find=true;
                    break;
                }
            }
            List<TEntity> entityLocal= orm.getFullEntity(entityKeyed);

            if (find) entityLocal=new ArrayList<>();

            ContentValues cv;


            // Every attribute with a value is written as text; null-valued attributes are left
            // out, so an update keeps those columns' stored values and an insert lets the table
            // supply them.
            cv = new ContentValues();
            Iterator itr = entity.Attributes.iterator();
            while (itr.hasNext()) {
                Attribute attr = (Attribute) itr.next();
                if (attr.getValue()==null) continue;
                cv.put(attr.get_name(), attr.getValue().toString());
            }

            // Runs only for an update: each non-key column of the table is removed from entity,
            // and each primary key column is removed from cv so the update never rewrites it,
            // while entity receives the stored row's key value. These changes to entity come after
            // cv was built, so they alter the caller's object, not the written values.
            if (entityLocal.size()>0)
            {
                itr = entityEstructura.Attributes.iterator();
                while (itr.hasNext()) {
                    Attribute field = (Attribute) itr.next();
                    //cogemos la primera clave primaria

                    List<KeyedType> lst_pk=null;
                    try {
                        lst_pk = field.getKeyedType("PRIMARY KEY");
                    }catch (Exception e){}

                    if (lst_pk.size()==0) {
                        entity.removeAttribute(entity.get_attribute(field.get_name()));
                    }
                    else
                    {
                        cv.remove(lst_pk.get(0).get_name());
                        if (entityLocal.size()>0)
                            entity.create_attribute(lst_pk.get(0).get_name(), lst_pk.get(0).getTypeData(), entityLocal.get(0).get_attribute(lst_pk.get(0).get_name()).getValue().toString());
                    }

                }
            }


            // whereArgs is null, so the text built by GeneratorSQL.BuildWhereSQL from the key
            // attributes must carry the key values itself.
            if(entityLocal.size()>0)
                SQLiteContext.UpdateEntity(entity.get_name(), cv, GeneratorSQL.BuildWhereSQL(entityKeyed.Attributes,false).toString(),null);
            else
                SQLiteContext.InsertEntity(entity.get_name(), cv);


        }
        catch (Exception ex)
        {

            ex.printStackTrace();
        }

    }

    /**
     * Deletes the record defined at the entity level based on the primary keys registered in the object.
     *
     * @param entity Object where the values will be validated by the primary key.
     */
    public static void deleteEntity(TEntity entity)
    {

        // The statement comes from GeneratorSQL.BuildDeleteSQL(entity); there is no catch, so a
        // failure to build, open or execute reaches the caller after the finally block has applied
        // the close rule.
        try {

            // Build the required SQL
            String sql = GeneratorSQL.BuildDeleteSQL(entity);

            // Se registra el hilo y el metodo actuales.
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:").concat(Thread.currentThread().getName()).concat(", Class: ").concat((Thread.currentThread().getStackTrace()[1]).getClass().getSimpleName()).concat(", Method: ").concat(Thread.currentThread().getStackTrace()[1].getMethodName()).concat(""));

            // db is opened only after the SQL has been built and the call logged, so a failure
            // while building leaves the handle untouched.
            if (db==null)
                db = SQLiteDatabase.openDatabase(Configuration.getDburl(), null, SQLiteDatabase.OPEN_READWRITE);

            if (db!=null && !db.isOpen())
                db = SQLiteDatabase.openDatabase(Configuration.getDburl(), null, SQLiteDatabase.OPEN_READWRITE);

            // Executing the SQL to delete the specified record.
            db.execSQL(sql);
        }
        finally {
            if(!isModeMaintainedOpening() && db != null && !db.inTransaction())
                db.close();
        }
    }

    public static List<TEntity> getTables()
    {
        // sqlite_master holds one row per schema object; filtering on type 'table' keeps tables
        // only, including SQLite's own such as sqlite_sequence when present. Each comes back as a
        // Basic entity with one "name" TEXT attribute, and the empty table name only labels them.
        String sql="SELECT name FROM sqlite_master WHERE type = 'table'";
        return getEntities("",sql,Metadata.Basic,null,null);
    }


    /**
     * Verify if there is an object or table 'METADATA' record inside the 'sqlite_master' storage place
     * SELECT name FROM sqlite_master --> <br/>
     * Attributes[0] = "TABLENAMEX"
     */
    public boolean ifExist(String nameObject) {
        // Matches any schema object with that name, not only tables, since indexes, views and
        // triggers also appear in sqlite_master. The name is quoted with
        // DatabaseUtils.sqlEscapeString, the first returned name must equal nameObject exactly,
        // and any exception gives false.
        boolean ifExist = false;
        try {
            String sql = "SELECT name FROM sqlite_master WHERE name = " + DatabaseUtils.sqlEscapeString(nameObject) + "; ";
            List<TEntity> lstEntities = getEntities("",sql,Metadata.Basic,null,null);
            if (lstEntities.size()>0)
            {
                TEntity tableMetadata =lstEntities.get(0);
                if (tableMetadata.get_attribute("name").getValue().toString().equals(nameObject)) ifExist= true;

            }


        } catch (Exception ex) {}

        return ifExist;
    }

    /**
     * Get table 'METADATA'.
     * This function will retrieve the attribute list where column name and its data type will be included.
     */
    public static TEntity getTableMetadata(String nameTable)
    {
        TEntity structure=new TEntity(null);
        structure.set_name(nameTable);
        try {

            List<TEntity> columns_info= getEntities(nameTable, "PRAGMA table_info(" + DatabaseUtils.sqlEscapeString(nameTable) + ");", Metadata.Basic,null,null);

            for (TEntity entityColumn : columns_info)
            {
                Type typeColumn = new Type(entityColumn.get_attribute("type").getValue().toString());

                Attribute field;
                try
                {
                    field = CreateAttribute(nameTable,entityColumn.get_attribute("name").getValue().toString(),typeColumn,null);

                }
                catch (Exception ex)
                {
                    field = CreateAttribute(nameTable,entityColumn.get_attribute("name").getValue().toString(),typeColumn,null);
                    ex.getMessage();
                    ex.printStackTrace();
                }

                // table_info reports pk as 0 for ordinary columns and as the column's 1-based
                // position in the primary key otherwise, so every column of a composite key is
                // marked; the marker is named after its column so createEntity_FullyMetadata can
                // find it by column name.
                if (!entityColumn.get_attribute("pk").getValue().toString().equals("0")) {
                    KeyedType pk=new KeyedType("PRIMARY KEY");
                    pk.set_name(entityColumn.get_attribute("name").getValue().toString());
                    pk.setEntityName(nameTable);
                    field.setKeyedType(pk);
                }

                // The table's CREATE statement is read once per column, since this query sits
                // inside the loop; get(0) throws if no row came back, which the outer catch turns
                // into a null result.
                List<TEntity> lsSql = getEntities("","SELECT sql FROM sqlite_master WHERE type = 'table' AND tbl_name = " + DatabaseUtils.sqlEscapeString(nameTable) + ";",Metadata.Basic,null,null);

                String isAutoincrement=entityColumn.get_attribute("name").getValue().toString().concat(" ").concat(entityColumn.get_attribute("type").getValue().toString()).concat(" ").concat("PRIMARY KEY AUTOINCREMENT");
                // A case-insensitive substring match on the exact declaration text: column id of
                // type INTEGER needs "ID INTEGER PRIMARY KEY AUTOINCREMENT" in the statement, so
                // extra spaces, another clause order or a table-level PRIMARY KEY constraint leave
                // isAutoIncrement false.
                if (lsSql.get(0).get_attribute("sql").getValue().toString().toUpperCase().contains(isAutoincrement.toUpperCase()))
                {
                    field.isAutoIncrement =true;
                }



                structure.set_attribute(field);
            }

        }catch (Exception ex)
        {
            ex.printStackTrace();
            structure =null;
        }
        return structure;
    }

    public void getAllForeignKeys(String nameTable)
    {
        List <TEntity> columns_info= getEntities(nameTable, "PRAGMA table_info(" + DatabaseUtils.sqlEscapeString(nameTable) + ");", Metadata.Basic,null,null);

        for (TEntity entityColumn : columns_info)
        {
            Type<Object> typeColumn = new Type<>(entityColumn.get_attribute("type").getValue().toString());

            Attribute field = CreateAttribute(nameTable,entityColumn.get_attribute("name").getValue().toString(),typeColumn,null);


            // Only pk equal to "1", the first column of the primary key, is marked here, unlike
            // getTableMetadata, which marks every key column.
            if (entityColumn.get_attribute("pk").getValue().toString().equals("1")) {
                KeyedType pk=new KeyedType("PRIMARY KEY");
                pk.set_name(entityColumn.get_attribute("name").getValue().toString());

                field.setKeyedType(pk);

            }

        }
    }

    private static boolean IsAutoincrement(String nameTable) {
        boolean isAutoincrement=false;

        // True when any sqlite_master entry for the table has AUTOINCREMENT anywhere in its SQL;
        // tbl_name also covers the table's indexes and triggers, and the answer is table-level,
        // not tied to one column. The loop only detects whether the list is non-empty.
        List<TEntity> ls=getEntities("","SELECT 'is-autoincrement' FROM sqlite_master WHERE tbl_name=" + DatabaseUtils.sqlEscapeString(nameTable) + " AND sql LIKE '%AUTOINCREMENT%'",Metadata.Basic,null,null);
        for (TEntity entity: ls) {
            isAutoincrement = true;
        }


        return isAutoincrement;
    }

    private static KeyedType GetKeyedType(Cursor pCursor)
    {
        KeyedType keyedType=null;
        while (pCursor.moveToNext())
        {


        }

        return keyedType;
    }



    /**
     * Get an entity object with their attributes (all elements in the Cursor object) and the metadata (previously loaded).
     */
    private static TEntity createEntity_FullyMetadata(Cursor crAttributes,String nameTable)
    {

        // Used for Metadata.Fully and for query-builder reads: REAL and TEXT columns keep their
        // cursor types, NULL and other types are read with getString into TEXT attributes, and
        // INTEGER columns also receive the table's primary-key marker and autoincrement flag.
        TEntity tableMetadata = new TEntity(null);
        tableMetadata.set_name(nameTable);

        tableMetadata.Attributes.clear();

        // The metadata reads below must not close db while crAttributes still reads from it.
        boolean maintainedOpening = modeMaintainedOpening;
        modeMaintainedOpening = true;

        String[] columnNames = new String[crAttributes.getColumnCount()];

        for (int ctr = 0; ctr < columnNames.length; ctr++)
        {
             int typeField = crAttributes.getType(ctr);

            switch (typeField)
            {
                case Cursor.FIELD_TYPE_INTEGER:
                    String NameColumn= crAttributes.getColumnName(ctr);

                    Attribute field = new AttributeCreator().CreateAttribute(new Type(Attribute.Types.INTEGER));
                    field.set_name(crAttributes.getColumnName(ctr));


                    TEntity tbMetadata = getTableMetadata(nameTable);
                    TEntity tb = new TEntity();
                    // A joined or derived table or a view gives no metadata for its columns.
                    Attribute columnMetadata = tbMetadata == null ? null : tbMetadata.get_attribute(NameColumn);
                    if (columnMetadata != null)
                        tb.Attributes = columnMetadata.Attributes;

                    // getTableMetadata names each PRIMARY KEY marker after its column, so looking
                    // up the column name in the column's own attribute list finds that marker; a
                    // column without one gives null and keeps no key.
                    KeyedType auxPrimarykey = (KeyedType) tb.get_attribute(NameColumn);

                    if (auxPrimarykey != null)
                        if (auxPrimarykey.getType().equals("PRIMARY KEY") && IsAutoincrement(nameTable)) {
                            field.setKeyedType(auxPrimarykey);
                            field.isAutoIncrement = IsAutoincrement(nameTable);
                        }
                        else if(auxPrimarykey.getType().equals("PRIMARY KEY"))
                        {
                            field.setKeyedType(auxPrimarykey);
                        }



                    // getInt holds 32 bits, while a SQLite INTEGER value can use 64.
                    field.setValue(crAttributes.getInt(ctr));
                    tableMetadata.set_attribute(field);
                    break;


                case Cursor.FIELD_TYPE_FLOAT:
                    Attribute field2 =new AttributeCreator().CreateAttribute(new Type(Attribute.Types.REAL));
                    field2.set_name(crAttributes.getColumnName(ctr));
                    field2.setValue(crAttributes.getDouble(ctr));

                    tableMetadata.set_attribute(field2);
                    break;

                case Cursor.FIELD_TYPE_STRING:
                    Attribute field3=new AttributeCreator().CreateAttribute(new Type(Attribute.Types.TEXT));
                    field3.set_name(crAttributes.getColumnName(ctr));
                    field3.setValue(crAttributes.getString(ctr));

                    tableMetadata.set_attribute(field3);
                    break;

                // Covers NULL and BLOB; a NULL column becomes a TEXT attribute whose value is
                // null.
                default:
                    Attribute field4= new AttributeCreator().CreateAttribute(new Type(Attribute.Types.TEXT));
                    field4.set_name(crAttributes.getColumnName(ctr));
                    field4.setValue(crAttributes.getString(ctr));

                    tableMetadata.set_attribute(field4);
                    break;

            }

        }
        // Restores the caller's setting so the temporary hold does not change later closing
        // behaviour.
        modeMaintainedOpening = maintainedOpening;
        return tableMetadata;
    }

    /**
     * Get an entity object with their attributes (all elements in the Cursor object) with NULL metadata (the data map only will be loaded
     * as attributes through the cursor)
     */
    private static TEntity createEntity_BasicRecord(Cursor crAttributes,String nameTable)
    {

        // Every column becomes a TEXT attribute holding getString's text form, so an INTEGER 5
        // becomes "5" and NULL becomes null; a column whose read throws, such as a BLOB, is
        // skipped without notice.
        TEntity tableMetadata = new TEntity(null);
        tableMetadata.set_name(nameTable);

        tableMetadata.Attributes.clear();

        String[] columnNames = new String[crAttributes.getColumnCount()];

        for (int ctr = 0; ctr < columnNames.length; ctr++) {

            try
            {
                String clmnName=crAttributes.getColumnName(ctr);
                tableMetadata.set_attribute(CreateAttribute(nameTable,clmnName,null,crAttributes.getString(ctr)));

            }
            catch (Exception ex){}
        }

        return tableMetadata;

    }

    /**
     * Esta funcion crea un objeto tipo atributo con sus respectivos valores segun corresponda.
     * Si no se indica el tipo de columna se usa TEXT.
     */
    private static Attribute CreateAttribute(String entityName,String columnName,Type columnType, String value)
    {
        Type typeAux = columnType ==null ? new Type(Attribute.Types.TEXT) : columnType;

        Attribute newField = new AttributeCreator().CreateAttribute(typeAux);

        newField.setEntityName(entityName);
        newField.set_name(columnName);

        newField.setValue(value);

        return  newField;
    }


    /**
     * Exporta el resultado de la consulta a un archivo con columnas separadas por '|'
     */
    public static void ExportarTabla(String sql, File nameFile)
    {
        // Deletes any previous file, then writes a header line with each column name followed by
        // '|' and one line per row: columns id, price and note with row (3, 2.5, NULL) give
        // "id|price|note|" and "3|2.5||". Each line goes through Files.guardarSoloEnArchivo.
        nameFile.delete();

        try {

            if (db == null || !db.isOpen())
            {
                db = SQLiteDatabase.openDatabase(Configuration.getDburl(), null, SQLiteDatabase.OPEN_READWRITE);
            }

            Cursor crAttributes = db.rawQuery(sql, null);
            String[] columnNames = new String[crAttributes.getColumnCount()];
            String strLine="";

            for (int ctr = 0; ctr < columnNames.length; ctr++) {
                strLine=strLine+crAttributes.getColumnName(ctr);
                strLine+="|";
            }
            Files.guardarSoloEnArchivo(nameFile.toString(),strLine.replace("null",""));

            while (crAttributes != null && crAttributes.moveToNext()) {

                strLine="";

                for (int ctr = 0; ctr < columnNames.length; ctr++) {
                    String NameColumn = crAttributes.getColumnName(ctr);
                    int typeField = crAttributes.getType(ctr);

                    switch (typeField) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            strLine=strLine+crAttributes.getInt(ctr);
                            strLine+="|";
                            break;


                        case Cursor.FIELD_TYPE_FLOAT:
                            // getFloat narrows the stored double to float before it is printed.
                            strLine=strLine+crAttributes.getFloat(ctr);
                            strLine+="|";
                            break;

                        case Cursor.FIELD_TYPE_STRING:
                            strLine=strLine+crAttributes.getString(ctr);
                            strLine+="|";
                            break;

                        // NULL and BLOB fields leave an empty slot between separators.
                        default:
                            strLine+="|";
                            break;

                    }

                }

                Files.guardarSoloEnArchivo(nameFile.toString(),strLine.replace("null",""));

            }

            if(!isModeMaintainedOpening())
                db.close();

        } catch (Exception ex) {
            // Errors are only written to Debug, message first and stack trace after; the caller
            // gets no result.
            Debug.Write(", error: " + ex);
            Debug.Write(", error, stacktrace: " + Exceptions.GetExceptionStacktrace(ex));
        }




    }
    

    /**
     * Joins the two tables on their shared column keyJoin: InnerJoin("orders", "clients",
     * "client_id", "total > 5") queries orders JOIN clients USING(client_id) with total > 5 as the
     * condition. Table names, key and where go in as raw SQL text, and rows come back through
     * getEntities(qb, ...) with full metadata mapping.
     */
    public static List<TEntity> InnerJoin(String nameTable1, String nameTable2, String keyJoin, String where)
    {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(nameTable1+" JOIN "+nameTable2+" USING("+keyJoin+")");
        qb.appendWhere(where);
        return getEntities(qb,null,null);
    }

    /**
     * Stacks the same columns from both tables: columns {"id", "name"} give the derived table
     * (SELECT id, name FROM t1 UNION ALL SELECT id, name FROM t2). The projection map maps each
     * column to itself, so the null projection passed by getEntities selects exactly those
     * columns. UNION ALL keeps duplicate rows, and where filters the combined set.
     */
    public static List<TEntity> UnionAll(String nameTable1, String nameTable2, String[] columns, String where)
    {

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        HashMap<String, String> sDictProjectionMap = new HashMap<>();

        for (int x = 0; x < columns.length; x++)
        {
            sDictProjectionMap.put(columns[x], columns[x]);
        }

        String select = "SELECT " + String.join(", ", columns) + " FROM ";
        qb.setTables("(" + select + nameTable1 + " UNION ALL " + select + nameTable2 + ")");
        qb.setProjectionMap(sDictProjectionMap);
        qb.appendWhere(where);
        return getEntities(qb,null,null);
    }


}
