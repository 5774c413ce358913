/*
 * Relay between Generator and the package-private DataLayer, forwarding the diagram entity for
 * table generation.
 */
package lanrito.java.Generator;

import lanrito.java.entity.TEntity;

public class LayerBussines {
	
	public LayerBussines()
	{
		new DataLayer();
	}

	public static void Generate(TEntity<?> diagrama) {
		DataLayer.Generate(diagrama);
	}
}
