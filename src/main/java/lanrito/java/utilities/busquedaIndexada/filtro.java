/*
 * Plain holder of filter strings, extensions, search word and flags; TRANSVERSAL.fil shares one
 * instance.
 */
package lanrito.java.utilities.busquedaIndexada;

public class filtro {
	public String[] Cadenas;
	public  String[] Ext;
	public String sPalabraB ;
	public boolean blnTodoMayuscula ,blnPrimeraMayuscula,blnSoloNombresDeArchivos ,blnUsarFiltrosDeTipoExtArchivo;
}
