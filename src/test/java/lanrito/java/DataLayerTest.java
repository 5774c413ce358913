package lanrito.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lanrito.java.Generator.Datalayer.DataLayerClass;
import lanrito.java.Generator.Generator;
import lanrito.java.configuration.Configuration;
import lanrito.java.database.sqlite.Connection;
import lanrito.java.database.sqlite.Metadata;
import lanrito.java.database.sqlite.SQLiteContextDatabase;
import lanrito.java.entity.Attribute;
import lanrito.java.entity.KeyedType;
import lanrito.java.entity.TEntity;
import lanrito.java.entity.Type;
import lanrito.java.orm.context.DbSet;
import lanrito.java.orm.orm;

public class DataLayerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void pointAtNewDatabase() throws Exception {
        File db = new File(folder.getRoot(), "data.db");
        Configuration.setDburl(db.getPath());
        DataLayerClass.createNewDatabase(db.getPath());
    }

    private static TEntity row(String table, String name, Integer age) {
        TEntity entity = new TEntity(table);
        entity.create_attribute("name", new Type(Attribute.Types.TEXT), name);
        entity.create_attribute("age", new Type(Attribute.Types.INTEGER), age);
        return entity;
    }

    public static List<Object> values(List<TEntity> entities, String name) {
        List<Object> values = new ArrayList<>();
        for (TEntity entity : entities)
            values.add(entity.get_attribute(name).getValue());
        return values;
    }

    @Test
    public void ormFiltersEntitiesInMemory() {
        DbSet.setEntities(Arrays.asList(EntityTest.person(1, "Ana"), EntityTest.person(2, "Luis"), EntityTest.person(3, "Eva")));
        TEntity filter = new TEntity("Person");
        filter.create_attribute("name", new Type(Attribute.Types.TEXT), "Ana");
        List<TEntity> found = orm.FilterEntity(filter);
        assertEquals(1, found.size());
        assertEquals(1, found.get(0).get_attribute("id").getValue());
    }

    @Test
    public void settingsAreShippedWithTheLibrary() {
        Configuration.setCONFIG_FILE_PATH("lanrito/java/Generator/Datalayer/Configuration.properties");
        Configuration.loadConfiguration();
        assertEquals("lanrito.db", Configuration.getDburl());
        assertEquals("/lanrito.db", Configuration.getRELATIVEDBURL());
        assertEquals("lanrito.db", new DataLayerClass().loadDBProperties().getProperty("dbURL"));
    }

    @Test
    public void jdbcContextRunsStatementsAndReadsRows() throws Exception {
        SQLiteContextDatabase context = new SQLiteContextDatabase();
        context.executeStatement("CREATE TABLE Item (id INTEGER, label TEXT, price REAL, made DATETIME)");
        context.executeTransaction("INSERT INTO Item VALUES (5, 'five', 1.5, '2024-01-02'), (6, 'six', 2.25, NULL), (7, 'seven', 3.0, NULL)");
        assertTrue(context.ifExist("Item"));
        assertFalse(context.ifExist("Nothing"));

        List<TEntity> fully = context.getEntities("Item", "SELECT * FROM Item", Metadata.Fully);
        assertEquals(Arrays.asList(5, 6, 7), values(fully, "id"));
        assertEquals(Arrays.asList("five", "six", "seven"), values(fully, "label"));
        assertEquals(Arrays.asList(1.5, 2.25, 3.0), values(fully, "price"));
        assertEquals("2024-01-02", fully.get(0).get_attribute("made").getValue());
        assertEquals(Arrays.asList("5", "6", "7"), values(context.getEntities("Item", "SELECT * FROM Item", Metadata.Basic), "id"));
        assertTrue(context.getEntities("Nothing", "SELECT * FROM Nothing", Metadata.Basic).isEmpty());

        context.executeStatement("CREATE INDEX ItemLabel ON Item (label)");
        context.Rename("Item", "Thing");
        assertEquals(Arrays.asList("Thing"), values(context.getTables(), "name"));
        String export = new File(folder.getRoot(), "thing.txt").getPath();
        context.ExportarTabla("Thing", "SELECT id, label, price FROM Thing", export, Arrays.asList("X"));
        assertEquals(Arrays.asList("5|five|1.5|X|", "6|six|2.25|X|", "7|seven|3.0|X|"), Files.readAllLines(new File(export).toPath()));

        Connection connection = new Connection(Configuration.getDburl());
        assertFalse(connection.endTransaction());
        connection.beginTransaction();
        assertTrue(connection.endTransaction());
        connection.Dispose();

        String unreachable = new File(folder.getRoot(), "no/such/folder/data.db").getPath();
        assertThrows(SQLException.class, () -> new Connection(unreachable));
        Configuration.setDburl(unreachable);
        assertFalse(context.executeStatement("CREATE TABLE Item (id INTEGER)"));
        assertTrue(context.getEntities("Item", "SELECT * FROM Item", Metadata.Basic).isEmpty());
    }

    @Test
    public void foreignKeyTogglesReachTheStatements() {
        SQLiteContextDatabase context = new SQLiteContextDatabase();
        context.executeStatement("CREATE TABLE Parent (id INTEGER PRIMARY KEY)");
        context.executeStatement("CREATE TABLE Child (id INTEGER, parent_id INTEGER REFERENCES Parent(id))");
        DataLayerClass.enableForeignKeys();
        context.executeStatement("INSERT INTO Child VALUES (1, 99)");
        assertEquals(0, DataLayerClass.countRows("Child", "SELECT Count(*) AS TotalRows FROM Child", Metadata.Basic));
        assertTrue(context.disableForeignKeys());
        context.executeStatement("INSERT INTO Child VALUES (1, 99)");
        assertEquals(1, DataLayerClass.countRows("Child", "SELECT Count(*) AS TotalRows FROM Child", Metadata.Basic));
    }

    @Test
    public void dataLayerCreatesFillsTransfersQueriesAndDeletes() {
        TEntity person = row("Person", null, null);
        person.create_attribute("Id", new Type(Attribute.Types.INTEGER), null);
        person.get_attribute("Id").isAutoIncrement = true;
        person.create_attribute("isDefault", new Type(Attribute.Types.INTEGER), null);
        DataLayerClass.createNewTable(person);
        TEntity isDefault = row("Person", "Ana", 31);
        isDefault.create_attribute("isDefault", new Type(Attribute.Types.INTEGER), 1);
        assertFalse(DataLayerClass.InsertEntity(isDefault));
        DataLayerClass.InsertEntity(row("Person", "Luis", 42));
        assertEquals(2, DataLayerClass.countRows("Person", "SELECT Count(*) AS TotalRows FROM Person", Metadata.Basic));

        TEntity metadata = DataLayerClass.getTableMetadata("Person");
        assertTrue(metadata.get_attribute("Id").isAutoIncrement);
        assertEquals(1, metadata.get_attribute("Id").getKeyedType(KeyedType.PRIMARY_KEY).size());
        assertFalse(metadata.get_attribute("name").isAutoIncrement);
        assertNull(DataLayerClass.getTableMetadata("Nothing"));

        TEntity keyed = row("Keyed", null, null);
        keyed.get_attribute("name").setKeyedType(new KeyedType(KeyedType.PRIMARY_KEY));
        DataLayerClass.createNewTable(keyed);
        assertEquals(1, DataLayerClass.getTableMetadata("Keyed").get_attribute("name").getKeyedType(KeyedType.PRIMARY_KEY).size());

        TEntity wider = row("PersonNew", null, null);
        wider.create_attribute("Id", new Type(Attribute.Types.INTEGER), null);
        wider.create_attribute("isDefault", new Type(Attribute.Types.INTEGER), null);
        wider.create_attribute("email", new Type(Attribute.Types.TEXT), null);
        DataLayerClass.createNewTable(wider);
        DataLayerClass.transferTable("Person", "PersonNew");
        List<TEntity> moved = DataLayerClass.getEntities("Person", "SELECT name, email FROM Person ORDER BY name", Metadata.Basic);
        assertEquals(Arrays.asList("Ana", "Luis"), values(moved, "name"));
        assertEquals(Arrays.asList("", ""), values(moved, "email"));

        TEntity filter = new TEntity("Person");
        filter.create_attribute("name", new Type(Attribute.Types.TEXT), "Ana");
        TEntity ana = DataLayerClass.ConsultarEntidad(filter);
        assertEquals(1, ana.get_attribute("id").getValue());
        assertEquals(true, ana.get_attribute("isDefault").getValue());
        assertEquals(1, DataLayerClass.ConsultarEntidad(new TEntity("Person")).get_attribute("id").getValue());

        DataLayerClass.transferTable("Person", "NoSuchTable");
        assertEquals(2, DataLayerClass.countRows("Person", "SELECT Count(*) AS TotalRows FROM Person", Metadata.Basic));
        TEntity priced = row("Priced", "Eva", 25);
        priced.create_attribute("price", new Type(Attribute.Types.REAL), 9.99);
        DataLayerClass.createNewTable(priced);
        DataLayerClass.InsertEntity(priced);
        assertEquals(Arrays.asList(9.99), values(DataLayerClass.getEntities("Priced", "SELECT * FROM Priced", Metadata.Fully), "price"));

        DataLayerClass.deleteEntity(filter);
        assertEquals(Arrays.asList("Luis"), values(DataLayerClass.getEntities("Person", "SELECT name FROM Person", Metadata.Basic), "name"));
        assertTrue(DataLayerClass.DeleteTable("Nothing"));
        DataLayerClass.DeleteTable("Person");
        assertNull(DataLayerClass.getTableMetadata("Person"));
    }

    @Test
    public void generatorCreatesTheTableOnlyWhenTheFileExists() throws Exception {
        String home = System.getProperty("user.home");
        System.setProperty("user.home", folder.getRoot().getPath());
        try {
            Configuration.setRELATIVEDBURL("/data.db");
            Generator.Generate(row("Person", null, null));
            assertTrue(new SQLiteContextDatabase().ifExist("Person"));

            Configuration.setRELATIVEDBURL("/missing.db");
            Generator.Generate(row("Other", null, null));
            assertFalse(new SQLiteContextDatabase().ifExist("Other"));
        } finally {
            System.setProperty("user.home", home);
        }
    }
}
