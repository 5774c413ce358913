/*
 * Package-private relay that hands a diagram entity to DataLayerClass.Generate for table creation.
 */
package lanrito.java.Generator;

import lanrito.java.Generator.Datalayer.DataLayerClass;
import lanrito.java.entity.TEntity;

class DataLayer {

    public static void Generate(TEntity<?> diagrama)
    {
        DataLayerClass.Generate(diagrama);
    }
}
