/*
 * Static state and file persistence shared across the search so that a search can be saved and
 * resumed. Options live in hmpOpcionesBusqueda as string pairs. GuardarConfiguracionBusqueda
 * writes them as "key: value" lines to a file named after the search word, and CargarConfiguracion
 * reads such a file back into the map. Visited nodes and the pending node list are exported to
 * files named after the NombreBusquedaActual session cookie, and pending nodes are loaded from
 * such a file, so that cookie must be set before exporting.
 */
package lanrito.java.utilities.busquedaIndexada;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lanrito.java.javaAplication.Application;
import lanrito.java.utilities.Files;
import lanrito.java.utilities.Session;

public class TRANSVERSAL {
	/**
	 * Indica que se está cargando una búsqueda guardada.*/
	public static boolean modoBusquedaGuardada = false;
	public static boolean blnContinuarUltimaBusqueda = false;
	/*Este hasMap acumula todos los datos de los filtros y opciones de búsqueda para tenerlas siempre a mano.
	 * */
	public static Map<String,String> hmpOpcionesBusqueda = new HashMap<String,String>();
	/**
	 * Instancia única de filtro compartida por todo el aplicativo.
	 * 
	 * */
	public static filtro fil  = new filtro();
	//Se llena al cargar búsquedas guardadas.
	public static  List<String> lstNodes = new ArrayList<String>();
	
	/**
	 * Maps a node key to its child count and flag color; ExportarNodosRecorridos writes one line
	 * per entry.
	 */
	public static Map<String, AtributoNodo> idxNodosRecorridos= new HashMap<String, AtributoNodo>();

			
	/**
	 * Writes thirteen "key: value" lines in a fixed order from the given map. A missing key is
	 * written as the text "null", which CargarConfiguracion later reads back as that string.
	 */
	public static void GuardarConfiguracionBusqueda(Map<String, String> hmpOpcionesBusqueda2,String txtPalabra, Map<String, AtributoNodo> idxNodosRecorridos2) {
		
		Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_"+txtPalabra+".txt", "opcionesBusqueda.sPalabraB: " + hmpOpcionesBusqueda2.get("opcionesBusqueda.sPalabraB"));
		Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_"+txtPalabra+".txt", "opcionesBusqueda.blnConSinTildes: " + hmpOpcionesBusqueda2.get("opcionesBusqueda.blnConSinTildes"));
		Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_"+txtPalabra+".txt", "opcionesBusqueda.blnExtensiones: " + hmpOpcionesBusqueda2.get("opcionesBusqueda.blnExtensiones"));
		Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_"+txtPalabra+".txt", "opcionesBusqueda.blnFiltrosPersonalizadosEstablecidos: " + hmpOpcionesBusqueda2.get("opcionesBusqueda.blnFiltrosPersonalizadosEstablecidos"));
		Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_"+txtPalabra+".txt", "opcionesBusqueda.blnIdiomas: " + hmpOpcionesBusqueda2.get("opcionesBusqueda.blnIdiomas"));
		Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_"+txtPalabra+".txt", "opcionesBusqueda.blnNombresMujer: " + hmpOpcionesBusqueda2.get("opcionesBusqueda.blnNombresMujer"));
		Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_"+txtPalabra+".txt", "opcionesBusqueda.blnPrimeraMayuscula: " + hmpOpcionesBusqueda2.get("opcionesBusqueda.blnPrimeraMayuscula"));
		Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_"+txtPalabra+".txt", "opcionesBusqueda.blnSinonimos: " + hmpOpcionesBusqueda2.get("opcionesBusqueda.blnSinonimos"));
		Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_"+txtPalabra+".txt", "opcionesBusqueda.blnSoloNombreArchivos: " + hmpOpcionesBusqueda2.get("opcionesBusqueda.blnSoloNombreArchivos"));
		Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_"+txtPalabra+".txt", "opcionesBusqueda.blnTodoMayuscula: " + hmpOpcionesBusqueda2.get("opcionesBusqueda.blnTodoMayuscula"));
		Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_"+txtPalabra+".txt", "opcionesBusqueda.CadenasContieneNAMEFILE: " + hmpOpcionesBusqueda2.get("opcionesBusqueda.CadenasContieneNAMEFILE"));
		Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_"+txtPalabra+".txt", "opcionesBusqueda.CadenasNoContieneNAMEFILE: " + hmpOpcionesBusqueda2.get("opcionesBusqueda.CadenasNoContieneNAMEFILE"));
		Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_"+txtPalabra+".txt", "opcionesBusqueda.filtros: " + hmpOpcionesBusqueda2.get("opcionesBusqueda.filtros"));
		
	}

	public static void ExportarNodosRecorridos(Map<String, AtributoNodo> idxNodosRecorridos2) {
		try {
			// Removes any earlier export for the current search before the entries are written.
			Files.FileDelete("BusquedaGuardada_NodosRecorridosGUARDADO_"+Session.GetCookieSession(Application.getHomeDir() + System.getProperty("file.separator"), "NombreBusquedaActual")+".txt");
			Iterator it = idxNodosRecorridos2.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry pairs = (Map.Entry)it.next();
				AtributoNodo attr = (AtributoNodo)pairs.getValue(); 
				// Each entry becomes "key|numChilds|flagColor", so AtributoNodo(3, "verde") under
				// key "N1" writes "N1|3|verde". The order follows HashMap iteration and is
				// unspecified, and any exception ends the export silently.
				Files.guardarSoloEnArchivo("BusquedaGuardada_NodosRecorridosGUARDADO_"+Session.GetCookieSession(Application.getHomeDir() + System.getProperty("file.separator"), "NombreBusquedaActual")+".txt", pairs.getKey().toString() + "|" + attr.numChilds + "|"+attr.flagColor);
			}
			
		} catch (Exception e) {
		}

	}

	
	public static void ExportarNodosRestantes(List<String> lstNodes2) {
		try {

			// Same file handling as ExportarNodosRecorridos, with one list element written per
			// call, in list order.
			Files.FileDelete("BusquedaGuardada_NodosRestantesGUARDADO_"+Session.GetCookieSession(Application.getHomeDir() + System.getProperty("file.separator"), "NombreBusquedaActual")+".txt");
			for (String string : lstNodes2) {
				Files.guardarSoloEnArchivo("BusquedaGuardada_NodosRestantesGUARDADO_"+Session.GetCookieSession(Application.getHomeDir() + System.getProperty("file.separator"), "NombreBusquedaActual")+".txt", string);		
			}
			
		} catch (Exception e) {

		}

	}

	/**
	 * Appends each line of the named pending-nodes file to lstNodes without clearing it first, so
	 * loading the same file twice yields duplicates.
	 */
	public static void CargarNodosRestantes(String getCookieSession) {
		ArrayList<String> contenidoArchivo = Files.CargarArchivoTexto("BusquedaGuardada_NodosRestantesGUARDADO_"+getCookieSession+".txt");
		for (String string : contenidoArchivo) {
			if (string.toString().contains("LAS ESMERALDAS 20 DE SEPTI")) {
				
			} 
			lstNodes.add(string);
		}
	}

	public static void CargarConfiguracion(String strNombreBusquedaActual) {
		ArrayList<String> lineasConfiguracion = Files.CargarArchivoTexto("BusquedaGuardada_ConfiguracionGUARDADO_"+strNombreBusquedaActual+".txt");
		for (String s : lineasConfiguracion) {
			// The key ends at the first colon and the value is the rest, empty or with colons.
			String[] pair = s.split(":", 2);
			// For "opcionesBusqueda.blnIdiomas: true" this stores key
			// "opcionesBusqueda.blnIdiomas" with value "true", replacing any earlier value. A line
			// without a colon makes pair[1] throw, and the exception escapes to the caller.
			hmpOpcionesBusqueda.put(pair[0].trim(),pair[1].trim());
		}
	}
}
