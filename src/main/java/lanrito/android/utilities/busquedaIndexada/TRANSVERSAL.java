/*
 * Holds static state shared across the indexed search and persists it to text files: the option
 * map, the list of nodes still to visit and the index of visited nodes. Options are written as
 * "key: value" lines to a file named after the search word, and CargarConfiguracion reads them
 * back into the option map. Visited and remaining nodes go to files named from the session cookie
 * "NombreBusquedaActual", and each export first deletes the previous file; CargarNodosRestantes
 * reads the remaining-nodes file back into lstNodes. Export errors are swallowed, while exceptions
 * in the load methods reach the caller.
 */
package lanrito.android.utilities.busquedaIndexada;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lanrito.android.utilities.Directory;
import lanrito.java.utilities.Files;
import lanrito.java.utilities.Session;

public class TRANSVERSAL {
    public static boolean modoBusquedaGuardada = false;
    public static boolean blnContinuarUltimaBusqueda = false;
    /**
     * Keys carry the "opcionesBusqueda." prefix, matching the lines GuardarConfiguracionBusqueda
     * writes and CargarConfiguracion reads.
     */
    public static Map<String, String> hmpOpcionesBusqueda = new HashMap<String, String>();
    public static List<String> lstNodes = new ArrayList<String>();
    /**
     * Maps a node key to its child count and color flag, the same map type that
     * ExportarNodosRecorridos takes.
     */
    public static Map<String, AtributoNodo> idxNodosRecorridos = new HashMap<String, AtributoNodo>();


    //--FUNCIONES--
    //Guardar Configuración en Busqueda
    public static void GuardarConfiguracionBusqueda(Map<String, String> opciones, String txtPalabra, Map<String, AtributoNodo> nodosRecorridos){
        // Each option becomes one "key: value" line; an absent key concatenates as the text
        // "null", which CargarConfiguracion later reads back as the string "null".
        Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_" + txtPalabra + ".txt", "opcionesBusqueda.sPalabraB: " + opciones.get("opcionesBusqueda.sPalabraB"));
        Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_" + txtPalabra + ".txt", "opcionesBusqueda.blnConSinTildes: " + opciones.get("opcionesBusqueda.blnConSinTildes"));
        Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_" + txtPalabra + ".txt", "opcionesBusqueda.blnExtensiones: " + opciones.get("opcionesBusqueda.blnExtensiones"));
        Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_" + txtPalabra + ".txt", "opcionesBusqueda.blnFiltrosPersonalizadosEstablecidos: " + opciones.get("opcionesBusqueda.blnFiltrosPersonalizadosEstablecidos"));
        Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_" + txtPalabra + ".txt", "opcionesBusqueda.blnIdiomas: " + opciones.get("opcionesBusqueda.blnIdiomas"));
        Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_" + txtPalabra + ".txt", "opcionesBusqueda.blnNombresMujer: " + opciones.get("opcionesBusqueda.blnNombresMujer"));
        Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_" + txtPalabra + ".txt", "opcionesBusqueda.blnPrimeraMayuscula: " + opciones.get("opcionesBusqueda.blnPrimeraMayuscula"));
        Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_" + txtPalabra + ".txt", "opcionesBusqueda.blnSinonimos: " + opciones.get("opcionesBusqueda.blnSinonimos"));
        Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_" + txtPalabra + ".txt", "opcionesBusqueda.blnSoloNombreArchivos: " + opciones.get("opcionesBusqueda.blnSoloNombreArchivos"));
        Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_" + txtPalabra + ".txt", "opcionesBusqueda.blnTodoMayuscula: " + opciones.get("opcionesBusqueda.blnTodoMayuscula"));
        Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_" + txtPalabra + ".txt", "opcionesBusqueda.CadenasContieneNAMEFILE: " + opciones.get("opcionesBusqueda.CadenasContieneNAMEFILE"));
        Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_" + txtPalabra + ".txt", "opcionesBusqueda.CadenasNoContieneNAMEFILE: " + opciones.get("opcionesBusqueda.CadenasNoContieneNAMEFILE"));
        Files.guardarSoloEnArchivo("BusquedaGuardada_ConfiguracionGUARDADO_" + txtPalabra + ".txt", "opcionesBusqueda.filtros: " + opciones.get("opcionesBusqueda.filtros"));
    }

    public static void ExportarNodosRecorridos(Map<String, AtributoNodo> nodosRecorridos){
        try{
            //Borrar archivo anterior
            Files.FileDelete("BusquedaGuardada_NodosRecorridosGUARDADO_" + Session.GetCookieSession(Directory.getAppDir()+System.getProperty("file.separator"), "NombreBusquedaActual") + ".txt");

            Iterator It = nodosRecorridos.entrySet().iterator();
            Map.Entry pairs;
            AtributoNodo attr;
            while(It.hasNext()){
                pairs = (Map.Entry)It.next();
                attr = (AtributoNodo) pairs.getValue();
                // Writes one "key|count|color" line per entry, so key "a" with AtributoNodo(3,
                // "rojo") gives "a|3|rojo"; any exception ends the export silently.
                lanrito.java.utilities.Files.guardarSoloEnArchivo("BusquedaGuardada_NodosRecorridosGUARDADO_" + Session.GetCookieSession(Directory.getAppDir()+System.getProperty("file.separator"), "NombreBusquedaActual") + ".txt", pairs.getKey().toString() + "|" + attr.getNumChilds() + "|" + attr.getFlagColor());
            }
        }catch (Exception e){

        }
    }

    public static void ExportarNodosRestantes(List<String> nodos){
        try{
            //Borrar archivo anterior
            Files.FileDelete("BusquedaGuardada_NodosRestantesGUARDADO_" + Session.GetCookieSession(Directory.getAppDir()+System.getProperty("file.separator"), "NombreBusquedaActual") + ".txt");
            // A null element throws on toString, which the catch swallows, ending the export at
            // that node.
            for (String string : nodos) {
                lanrito.java.utilities.Files.guardarSoloEnArchivo("BusquedaGuardada_NodosRestantesGUARDADO_" + Session.GetCookieSession(Directory.getAppDir()+System.getProperty("file.separator"), "NombreBusquedaActual") + ".txt", string.toString());
            }
        }catch (Exception e){

        }
    }

    public static void CargarNodosRestantes(String nombreBusqueda){
        // Adds to lstNodes without clearing it, so loading twice repeats every node; there is no
        // try here, so any exception reaches the caller.
        ArrayList<String> arrayList = Files.CargarArchivoTexto("BusquedaGuardada_NodosRestantesGUARDADO_" + nombreBusqueda + ".txt");
        for (String string : arrayList) {
            if (string.toString().contains("CARPETA DE EJEMPLO")) {

            }
            lstNodes.add(string.toString());
        }
    }

    //Cargar las opciones guardadas como pares "clave: valor"
    public static void CargarConfiguracion(String strNombreBusquedaActual){
        ArrayList<String> arrLines = null;
        arrLines = Files.CargarArchivoTexto("BusquedaGuardada_ConfiguracionGUARDADO_" + strNombreBusquedaActual + ".txt");
        String[] pair = null;
        for(String strLinea : arrLines){
            // Every line must contain ":". The key ends at the first colon and the value is the
            // rest, so "a: b:c" stores "b:c".
            pair = strLinea.split(":", 2);
            // A later line with the same key replaces the earlier value, and keys absent from the
            // file keep whatever the map already held.
            hmpOpcionesBusqueda.put(pair[0].trim(),pair[1].trim());
        }
    }
}
