/*
 * Runs the Android ORM under Robolectric against a fresh SQLite file for each test. setUp creates
 * that file in a temporary folder, points Configuration at it and starts orm with the application,
 * so every test begins with no tables. The first test drives SQLiteContext and orm through saves,
 * metadata, queries, joins, views, a rolled-back transaction, export and truncate. The second
 * drives SQLiteContextDatabase directly. The third runs the indexed search over a small folder
 * tree. File handles are checked with SearchTest.openFiles, which may grow by fewer than three
 * over repeated calls.
 */
package lanrito.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lanrito.android.orm.sqlite.GeneratorSQLite;
import lanrito.android.orm.sqlite.Repository.RepositoryBase;
import lanrito.android.orm.sqlite.Types;
import lanrito.android.orm.sqlite.UnitOfWork.UnitOfWork;
import lanrito.android.orm.sqlite.context.SQLiteContext;
import lanrito.android.orm.sqlite.database.SQLiteContextDatabase;
import lanrito.android.orm.sqlite.orm;
import lanrito.android.utilities.Directory;
import lanrito.android.utilities.busquedaIndexada.CODERJOSE;
import lanrito.android.utilities.busquedaIndexada.OpcionesBusqueda;
import lanrito.android.utilities.busquedaIndexada.Search;
import lanrito.android.utilities.busquedaIndexada.TRANSVERSAL;
import lanrito.android.utilities.busquedaIndexada.entity.PatronNombreArchivoResume;
import lanrito.java.DataLayerTest;
import lanrito.java.SearchTest;
import lanrito.java.configuration.Configuration;
import lanrito.java.database.sqlite.Metadata;
import lanrito.java.entity.Attribute;
import lanrito.java.entity.TEntity;
import lanrito.java.entity.Type;
import lanrito.java.javaAplication.ManageThreads;
import lanrito.java.utilities.Session;
import lanrito.java.utilities.busquedaIndexada.CheckBoxNode;

@RunWith(RobolectricTestRunner.class)
public class AndroidDataTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * This Robolectric application is passed to orm.Start and serves as the context for filtering
     * and searching.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        File db = folder.newFile("android.db");
        // SQLiteDatabase opens and closes the empty temporary file once, so the path already holds
        // a database when Configuration is pointed at it and orm.Start runs.
        SQLiteDatabase.openOrCreateDatabase(db, null).close();
        Configuration.setDburl(db.getPath());
        orm.Start(app);
    }

    /**
     * A null id leaves the ID attribute out, so SaveOrUpdate sees a new row. Values are passed as
     * text: AGE 30 becomes "30".
     */
    private static TEntity person(Integer id, String name, Integer age) {
        TEntity entity = new TEntity("Person");
        if (id != null)
            entity.create_attribute("ID", new Type(Attribute.Types.INTEGER), String.valueOf(id));
        entity.create_attribute("NAME", new Type(Attribute.Types.TEXT), name);
        entity.create_attribute("AGE", new Type(Attribute.Types.INTEGER), String.valueOf(age));
        return entity;
    }

    @Test
    public void ormSavesQueriesJoinsAndExports() throws Exception {
        // Person has an AUTOINCREMENT key. Pet has no key of its own and refers to a person
        // through the same ID value.
        SQLiteContext.executeStatement("CREATE TABLE Person (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, AGE INTEGER)");
        SQLiteContext.executeStatement("CREATE TABLE Pet (ID INTEGER, PET TEXT)");
        // The first two saves carry no ID and are numbered 1 and 2. The third carries ID 1, and
        // the later lookups expect it to change Ana's row in place, giving "Ana Maria" aged 31,
        // rather than add a row.
        SQLiteContext.SaveOrUpdate(person(null, "Ana", 30));
        SQLiteContext.SaveOrUpdate(person(null, "Luis", 40));
        SQLiteContext.SaveOrUpdate(person(1, "Ana Maria", 31));
        SQLiteContext.executeStatement("INSERT INTO Pet VALUES (1, 'cat')");
        // A failing statement, here on a missing table, is reported by a false result rather than
        // an exception.
        assertFalse(SQLiteContext.executeStatement("INSERT INTO NoSuchTable VALUES (1)"));

        // The metadata read back from the table is expected to flag ID as autoincrement with
        // exactly one PRIMARY KEY entry and to type NAME as TEXT.
        TEntity metadata = SQLiteContext.getTableMetadata("Person");
        Attribute id = metadata.get_attribute("ID");
        assertTrue(id.isAutoIncrement);
        assertEquals(1, id.getKeyedType("PRIMARY KEY").size());
        assertEquals(Attribute.Types.TEXT, metadata.get_attribute("NAME").getTypeData().name);

        TEntity filter = new TEntity("Person");
        filter.create_attribute("ID", new Type(Attribute.Types.INTEGER), "1");
        List<TEntity> ana = orm.getFullEntity(filter);
        assertEquals(Arrays.asList("Ana Maria"), DataLayerTest.values(ana, "NAME"));
        // AGE was saved as the string "31" but must come back as the Integer 31, because equality
        // against a boxed int fails for a String.
        assertEquals(31, ana.get(0).get_attribute("AGE").getValue());

        orm.ItemsLoaded items = orm.LoadItems("Person", "NAME", Metadata.Fully, null, false);
        assertEquals(Arrays.asList("Ana Maria", "Luis"), items.arrayListNames);
        assertTrue(items.lstEntities.get(0).get_attribute("ID").isAutoIncrement);
        assertEquals(String.valueOf(items.lstEntities.get(0).hashCode()), items.arrayListIds.get(0));
        // The id list holds each entity's hashCode as text. For the row with ID 1 the test expects
        // 17 * 23 + 1 = 392.
        assertEquals(String.valueOf(17 * 23 + Integer.valueOf(1).hashCode()), items.arrayListIds.get(0));

        // Filtering by the text "Luis" keeps only his row. SearchEntity finds "40", which is
        // Luis's AGE, and does not find "50".
        assertEquals(Arrays.asList("Luis"), DataLayerTest.values(orm.getFilterEntities("Luis", null, items.lstEntities, app), "NAME"));
        assertTrue(orm.SearchEntity("40", items.lstEntities, app));
        assertFalse(orm.SearchEntity("50", items.lstEntities, app));

        // Only Ana Maria (ID 1) owns the cat. The joined row carries a single ID attribute, with
        // the value 1.
        List<TEntity> joined = SQLiteContext.InnerJoin("Person", "Pet", "ID", "PET = 'cat'");
        assertEquals(Arrays.asList("Ana Maria"), DataLayerTest.values(joined, "NAME"));
        assertEquals(Arrays.asList(1), DataLayerTest.values(joined, "ID"));
        // UNION ALL over ID with ID = 1 returns one row from Person and one from Pet, and keeps
        // the duplicate.
        List<TEntity> union = SQLiteContext.UnionAll("Person", "Pet", new String[] {"ID"}, "ID = 1");
        assertEquals(Arrays.asList(1, 1), DataLayerTest.values(union, "ID"));

        // The WHERE clause is built only from the entity's non-null attributes, NAME and AGE,
        // since no ID was given. Only Luis's row matches.
        List<TEntity> where = SQLiteContext.getEntities(GeneratorSQLite.Build_SQLiteQueryBuilder_where_withoutnulls(person(null, "Luis", 40)), null, null);
        assertEquals(Arrays.asList(40), DataLayerTest.values(where, "AGE"));
        // A builder holding only the table name returns every row, here ordered AGE DESC as 40 and
        // then 31.
        SQLiteQueryBuilder everyone = new SQLiteQueryBuilder();
        everyone.setTables("Person");
        assertEquals(Arrays.asList(40, 31), DataLayerTest.values(SQLiteContext.getEntities(everyone, null, "AGE DESC"), "AGE"));

        // Once an index exists, getTables is expected to list Person and Pet but not the index
        // PetName.
        SQLiteContext.executeStatement("CREATE INDEX PetName ON Pet (PET)");
        Set<Object> tables = new HashSet<>(DataLayerTest.values(SQLiteContext.getTables(), "name"));
        assertTrue(tables.containsAll(Arrays.asList("Person", "Pet")));
        assertFalse(tables.contains("PetName"));

        SQLiteContext.executeStatement("CREATE VIEW Pets AS SELECT ID, PET FROM Pet");
        // A view is read through getEntities like a table. The selected decimal is expected back
        // as the exact string "1234.5678", not as a double.
        assertEquals(Arrays.asList(1), DataLayerTest.values(SQLiteContext.getEntities("Pets", null, Metadata.Fully, null, null), "ID"));
        assertEquals("1234.5678", SQLiteContext.executeStatement_return("SELECT 1234.5678 AS PRICE").get(0).get_attribute("PRICE").getValue());

        // The insert of the dog, a read and the delete of the cat all happen inside one
        // transaction. After the rollback, Pet must hold only the cat again.
        SQLiteContext.beginTransaction();
        SQLiteContext.executeStatement("INSERT INTO Pet VALUES (2, 'dog')");
        SQLiteContext.executeStatement_return("SELECT PET FROM Pet");
        TEntity cat = new TEntity("Pet");
        cat.create_attribute("PET", new Type(Attribute.Types.TEXT), "cat");
        SQLiteContext.deleteEntity(cat);
        SQLiteContext.rollbackTransaction();
        assertEquals(Arrays.asList("cat"), DataLayerTest.values(SQLiteContext.getEntities("Pet", null, Metadata.Basic, null, null), "PET"));

        File export = folder.newFile("person.txt");
        SQLiteContext.ExportarTabla("SELECT ID, NAME FROM Person", export);
        // The export writes a header line of column names and then one line per row. Each field is
        // followed by '|'.
        assertEquals(Arrays.asList("ID|NAME|", "1|Ana Maria|", "2|Luis|"), Files.readAllLines(export.toPath()));

        // The filter still holds only ID 1, so deleting it removes Ana Maria and leaves Luis.
        SQLiteContext.deleteEntity(filter);
        assertEquals(Arrays.asList("Luis"), orm.LoadItems("Person", "NAME", Metadata.Fully, null, true).arrayListNames);
        // After Truncate, Person must be empty. A RepositoryBase built on orm's context can then
        // insert again, and Eva is the only row.
        new UnitOfWork<TEntity>(orm.getContext()).SaveChanges();
        orm.Truncate("Person");
        assertTrue(orm.LoadItems("Person", "NAME", Metadata.Fully, null, false).lstEntities.isEmpty());
        new RepositoryBase<TEntity>(orm.getContext()).InsertOrUpdate(person(null, "Eva", 20));
        assertEquals(Arrays.asList("Eva"), orm.LoadItems("Person", "NAME", Metadata.Fully, null, false).arrayListNames);

        // As at start, before any other call has opened the database.
        Field handle = SQLiteContext.class.getDeclaredField("db");
        // Clearing the private static handle again before InsertEntity makes that call start
        // without an open database as well.
        handle.setAccessible(true);
        handle.set(null, null);
        ContentValues older = new ContentValues();
        older.put("AGE", 21);
        assertTrue(SQLiteContext.UpdateEntity("Person", older, "NAME = 'Eva'", null));
        handle.set(null, null);
        ContentValues luis = new ContentValues();
        luis.put("NAME", "Luis");
        assertTrue(SQLiteContext.InsertEntity("Person", luis));
        // The update set Eva's AGE to 21. The inserted Luis has no AGE, so it reads back as null.
        assertEquals(Arrays.asList(21, null), DataLayerTest.values(SQLiteContext.getEntities("Person", null, Metadata.Fully, null, null), "AGE"));
        // Boolean has no column type of its own and is expected to map to INTEGER.
        assertEquals(Attribute.Types.INTEGER, Types.ConvertType_java_TEntity("java.lang.Boolean"));

        SQLiteContext.executeStatement("CREATE TABLE Big (ID INTEGER, NAME TEXT)");
        // The recursive CTE counts from 1 to 300. Each NAME is hex(zeroblob(5000)), a string of
        // 10000 characters, so LoadItems must return all 300 large rows.
        SQLiteContext.executeStatement("WITH RECURSIVE n(x) AS (SELECT 1 UNION ALL SELECT x + 1 FROM n WHERE x < 300) "
                + "INSERT INTO Big SELECT x, hex(zeroblob(5000)) FROM n");
        assertEquals(300, orm.LoadItems("Big", "NAME", Metadata.Fully, null, false).lstEntities.size());
    }

    /**
     * Drives SQLiteContextDatabase on the same file: commits, rollbacks, a rename, export with
     * extra columns, and the foreign-key switch.
     */
    @Test
    public void jdbcContextRunsStatementsOnTheFile() throws Exception {
        SQLiteContextDatabase context = new SQLiteContextDatabase();
        context.executeStatement("CREATE TABLE Item (ID INTEGER, NAME TEXT)");
        // Row 5 goes in through executeTransaction and row 6 through begin and end. Row 7 is
        // undone by a plain ROLLBACK statement, and row 8 follows, so Thing ends with rows 5, 6
        // and 8.
        context.executeTransaction("INSERT INTO Item VALUES (5, 'five')");
        context.beginTransaction();
        context.executeStatement("INSERT INTO Item VALUES (6, 'six')");
        context.endTransaction();
        context.beginTransaction();
        context.executeStatement("INSERT INTO Item VALUES (7, 'seven')");
        context.executeStatement("ROLLBACK");
        context.executeTransaction("INSERT INTO Item VALUES (8, 'eight')");
        context.Rename("Item", "Thing");
        try (Cursor cursor = SQLiteContextDatabase.getEntities("Thing", "SELECT ID, NAME FROM Thing ORDER BY ID", Metadata.Basic)) {
            assertEquals(3, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("five", cursor.getString(1));
        }
        String export = new File(folder.getRoot(), "thing.txt").getPath();
        // Unlike SQLiteContext.ExportarTabla, this export writes no header line. It appends each
        // extra value, here "X", after the row's own fields.
        context.ExportarTabla("Thing", "SELECT ID, NAME FROM Thing ORDER BY ID", export, Arrays.asList("X"));
        assertEquals(Arrays.asList("5|five|X|", "6|six|X|", "8|eight|X|"), Files.readAllLines(new File(export).toPath()));
        int open = SearchTest.openFiles();
        for (int i = 0; i < 10; i++)
            context.ExportarTabla("Thing", "SELECT ID FROM Thing", export, null);
        assertTrue(SearchTest.openFiles() - open < 3);

        context.executeStatement("CREATE TABLE Parent (id INTEGER PRIMARY KEY)");
        context.executeStatement("CREATE TABLE Child (id INTEGER, parent_id INTEGER REFERENCES Parent(id))");
        // With foreign keys on, the child pointing at the missing parent 99 is refused. Once they
        // are off, the same kind of insert succeeds, so only row 2 remains.
        assertTrue(context.enableForeignKeys());
        context.executeStatement("INSERT INTO Child VALUES (1, 99)");
        assertTrue(context.disableForeignKeys());
        context.executeStatement("INSERT INTO Child VALUES (2, 99)");
        try (Cursor cursor = SQLiteContextDatabase.getEntities("Child", "SELECT id FROM Child", Metadata.Basic)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(2, cursor.getInt(0));
        }
    }

    @Test
    public void indexedSearchStoresMatchesAndHonoursExclusions() throws Exception {
        // The search schema comes from a classpath script split on ';'. Blank pieces, such as the
        // text after the final semicolon, are skipped.
        try (InputStream schema = Search.class.getResourceAsStream("busquedaIndexada.sql")) {
            for (String statement : new String(schema.readAllBytes(), StandardCharsets.UTF_8).split(";"))
                if (!statement.isBlank())
                    SQLiteContext.executeStatement(statement);
        }
        File root = folder.newFolder("docs");
        File sub = new File(root, "sub");
        sub.mkdir();
        // a.txt matches by its content, sub/cancion.txt by its name, and sub/b.txt by its content
        // but is excluded. c.txt does not match at all.
        File byText = new File(root, "a.txt");
        Files.write(byText.toPath(), "una cancion de cuna".getBytes(StandardCharsets.UTF_8));
        File byName = new File(sub, "cancion.txt");
        Files.write(byName.toPath(), "nada".getBytes(StandardCharsets.UTF_8));
        File excluded = new File(sub, "b.txt");
        Files.write(excluded.toPath(), "otra cancion".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(root, "c.txt").toPath(), "nada".getBytes(StandardCharsets.UTF_8));

        // The exclusion pattern stores the encoded path of b.txt with blnIncluir false, so that
        // file must not appear among the results.
        PatronNombreArchivoResume exclusion = new PatronNombreArchivoResume();
        exclusion.setStrTexto(CODERJOSE.encode(excluded.getPath()));
        exclusion.setIntNivel(0);
        exclusion.setBlnIncluir(false);
        exclusion.setIntRepeticion(0);
        exclusion.set_name("PatronNombreArchivoResume");
        SQLiteContext.SaveOrUpdate(exclusion);

        Search.setContext(app);
        // The searched word carries an accent while the files do not, so the matches found show
        // that the search ignores accents.
        Search.set_textSearched("canción");
        Search.setChckbxMatchOnlyWith(new CheckBoxNode(root.getPath(), false));
        OpcionesBusqueda.CadenasContieneNAMEFILE = new String[0];
        // The thread list is cleared so that the threads pending later are only those started by
        // this walk.
        ManageThreads.threadList.clear();
        int open = SearchTest.openFiles();
        Search.walk(root, 0);
        // The walk is expected to record exactly five rows in Nodedirectorysnapshot before its
        // threads run.
        assertEquals(5, SQLiteContext.getEntities("Nodedirectorysnapshot", null, Metadata.Basic, null, null).size());

        // The search threads run only here. The open-file count is taken after them, so their file
        // reading is included.
        SearchTest.runPendingThreads();
        assertTrue(SearchTest.openFiles() - open < 3);

        Set<Object> found = new HashSet<>(DataLayerTest.values(SQLiteContext.getEntities("BusquedasGUARDADO", null, Metadata.Basic, null, null), "RUTA"));
        // The saved result paths are compared in their CODERJOSE-encoded form and must be exactly
        // a.txt and cancion.txt.
        assertEquals(new HashSet<>(Arrays.asList(CODERJOSE.encode(byText.getPath()), CODERJOSE.encode(byName.getPath()))), found);
        assertFalse(SQLiteContext.getEntities("PatronNombreArchivoResume", null, Metadata.Basic, "blnIncluir = 1", null).isEmpty());

        Directory.context = app;
        // The current search name, "androidTest", is stored as a session cookie in the app folder,
        // and the reload below uses that same name.
        Session.GuardarCookieSession(Directory.getAppDir() + File.separator, "NombreBusquedaActual", "androidTest");
        TRANSVERSAL.ExportarNodosRestantes(Arrays.asList(sub.getPath()));
        TRANSVERSAL.lstNodes.clear();
        TRANSVERSAL.CargarNodosRestantes("androidTest");
        // The file written in the working folder is deleted before the assertion, so it is gone
        // even when the assertion fails.
        new File("BusquedaGuardada_NodosRestantesGUARDADO_androidTest.txt").delete();
        assertEquals(Arrays.asList(sub.getPath()), TRANSVERSAL.lstNodes);
    }
}
