package lanrito.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import lanrito.java.entity.Attribute;
import lanrito.java.entity.AttributeCreator;
import lanrito.java.entity.EntityFilter;
import lanrito.java.entity.KeyedType;
import lanrito.java.entity.TEntity;
import lanrito.java.entity.Type;
import lanrito.java.orm.GeneratorSQL;

public class EntityTest {

    static TEntity person(Integer id, String name) {
        TEntity entity = new TEntity("Person");
        entity.create_attribute("id", new Type(Attribute.Types.INTEGER), id);
        entity.create_attribute("name", new Type(Attribute.Types.TEXT), name);
        entity.get_attribute("id").setKeyedType(new KeyedType(KeyedType.PRIMARY_KEY));
        return entity;
    }

    @Test
    public void filtersMatchByFieldOrAnyValue() {
        TEntity ana = person(1, "Ana");
        EntityFilter byName = new EntityFilter("Ana", "name");
        byName.doFilterEntity();
        assertTrue(ana.contain(byName.filterEntity));
        EntityFilter anyField = new EntityFilter("1", null);
        anyField.doFilterEntity();
        assertTrue(ana.contain(anyField.filterEntity));

        EntityFilter other = new EntityFilter("Luis", "name");
        other.doFilterEntity();
        assertFalse(ana.contain(other.filterEntity));
        EntityFilter missing = new EntityFilter("Ana", "surname");
        missing.doFilterEntity();
        assertFalse(ana.contain(missing.filterEntity));
        assertFalse(person(2, "").contain(byName.filterEntity));
        assertFalse(ana.contain(new TEntity("empty")));

        assertFalse(person(3, null).contain(byName.filterEntity));
        TEntity nullFilter = new TEntity("Person");
        nullFilter.create_attribute("name", new Type(Attribute.Types.TEXT), null);
        assertFalse(ana.contain(nullFilter));
        EntityFilter anyName = new EntityFilter("*", "name");
        anyName.doFilterEntity();
        assertTrue(ana.contain(anyName.filterEntity));
        assertTrue(person(2, "").contain(anyName.filterEntity));
    }

    @Test
    public void hashCodesFollowKeysOrEveryValue() {
        assertEquals(person(7, "Ana").hashCode(), person(7, "Luis").hashCode());
        assertEquals(17 * 23 + Integer.valueOf(7).hashCode(), person(7, "Ana").hashCode());
        assertFalse(person(7, "Ana").brave_hashCode() == person(7, "Luis").brave_hashCode());
        assertEquals(1, person(7, "Ana").getKeyedTypes().size());
        assertNull(person(7, "Ana").get_attribute("age"));
    }

    @Test
    public void typesMapColumnNamesAndValueKinds() {
        assertEquals(Attribute.Types.INTEGER, new Type<>("bit").name);
        assertEquals(Attribute.Types.TEXT, new Type<>("nvarchar(20)").name);
        assertNull(new Type<>("BLOB").name);
        assertEquals(Attribute.Types.TEXT, new AttributeCreator<>().CreateAttribute(new Type<>("BLOB")).getTypeData().name);
        assertEquals(Attribute.Types.TEXT, new AttributeCreator<>().CreateAttribute(null).getTypeData().name);
    }

    @Test
    public void sqlIsBuiltFromTheEntity() {
        TEntity ana = new TEntity("Person");
        ana.create_attribute("name", new Type(Attribute.Types.TEXT), "O'Brien");
        assertEquals("INSERT INTO Person (\tname  ) VALUES ('O''Brien'  );", GeneratorSQL.BuildInsertSQL(ana));
        assertEquals("", GeneratorSQL.BuildInsertSQL(new TEntity("Person")));
        TEntity counted = new TEntity("Person");
        counted.create_attribute("visits", new Type(Attribute.Types.INTEGER), 5L);
        counted.create_attribute("note", new Type(Attribute.Types.TEXT), null);
        assertEquals("INSERT INTO Person (\tvisits , \tnote  ) VALUES (5 , NULL  );", GeneratorSQL.BuildInsertSQL(counted));
        assertEquals("DELETE FROM Person WHERE name = 'O''Brien'", GeneratorSQL.BuildDeleteSQL(ana));
        assertEquals("DELETE FROM Person", GeneratorSQL.BuildDeleteSQL(new TEntity("Person")));
        assertEquals("SELECT name FROM Person", GeneratorSQL.BuildSelectSQL(ana));
        assertEquals("SELECT * FROM Person", GeneratorSQL.BuildSelectSQLAsterisk(ana));
        assertEquals("SELECT Count(*) AS TotalRows FROM Person", GeneratorSQL.countRows("Person"));

        TEntity filter = new TEntity("Person");
        filter.create_attribute("id", new Type(Attribute.Types.INTEGER), 3);
        filter.create_attribute("note", new Type(Attribute.Types.TEXT), null);
        assertEquals(" WHERE id = 3", GeneratorSQL.BuildWhereSQL(filter.Attributes, true).toString());
        assertEquals(" id = 3", GeneratorSQL.BuildWhereSQL(filter.Attributes, false).toString());
        TEntity unknown = new TEntity("Person");
        unknown.create_attribute("note", new Type(Attribute.Types.TEXT), null);
        assertEquals("DELETE FROM Person", GeneratorSQL.BuildDeleteSQL(unknown));
    }
}
