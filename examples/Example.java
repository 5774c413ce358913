// A short example of lanrito's desktop half: creates a table from an entity in a new SQLite file
// under the home folder, inserts two rows and prints them.
// Run (after mvn test or mvn compile): see README.md
import java.io.File;

import lanrito.java.Generator.Datalayer.DataLayerClass;
import lanrito.java.Generator.Generator;
import lanrito.java.configuration.Configuration;
import lanrito.java.database.sqlite.Metadata;
import lanrito.java.entity.Attribute;
import lanrito.java.entity.TEntity;
import lanrito.java.entity.Type;
import lanrito.java.javaAplication.Application;

public class Example {

    public static void main(String[] args) {
        String file = Application.getHomeDir() + "/lanrito-example.db";
        new File(file).delete();
        Configuration.setDburl(file);
        Configuration.setRELATIVEDBURL("/lanrito-example.db");
        DataLayerClass.createNewDatabase(file);

        TEntity person = new TEntity("Person");
        person.create_attribute("name", new Type(Attribute.Types.TEXT), null);
        person.create_attribute("age", new Type(Attribute.Types.INTEGER), null);
        Generator.Generate(person);

        DataLayerClass.InsertEntity(row("Ana", 31));
        DataLayerClass.InsertEntity(row("Luis", 42));

        for (TEntity entity : DataLayerClass.getEntities("Person", "SELECT name, age FROM Person", Metadata.Fully)) {
            System.out.println(entity.get_attribute("name").getValue() + " " + entity.get_attribute("age").getValue());
        }
    }

    private static TEntity row(String name, int age) {
        TEntity entity = new TEntity("Person");
        entity.create_attribute("name", new Type(Attribute.Types.TEXT), name);
        entity.create_attribute("age", new Type(Attribute.Types.INTEGER), age);
        return entity;
    }
}
