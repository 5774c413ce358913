/*
 * Entry point that passes a diagram entity to LayerBussines, which forwards it to the data layer.
 */
package lanrito.java.Generator;

import lanrito.java.entity.TEntity;

public class Generator {
	
	public Generator()
	{
		new LayerBussines();
	}
	
	public static void Generate(TEntity<?> diagrama)
	{
		LayerBussines.Generate(diagrama);
	}
}
