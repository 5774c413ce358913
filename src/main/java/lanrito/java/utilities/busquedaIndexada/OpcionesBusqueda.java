/*
 * Search options for one search run, mirrored in the shared TRANSVERSAL.hmpOpcionesBusqueda map.
 * Construction writes the search word to that map. When the session cookie names a current saved
 * search, it then loads that search's configuration file into the same map, and finally reads
 * blnNombresMujer from it. Page start and page size for extensions and patterns begin at 0 and 20.
 */
package lanrito.java.utilities.busquedaIndexada;

import java.util.ArrayList;
import java.util.List;

import lanrito.java.debugger.Debug;
import lanrito.java.javaAplication.Application;
import lanrito.java.utilities.Exceptions;
import lanrito.java.utilities.Session;
import lanrito.java.utilities.Time;

public class OpcionesBusqueda implements Runnable {

    /**
     * Parámetros de paginación para las extensiones.
     */
    private int Extensiones_start;
    private int Extensiones_sizePage;
    /**
     * Parámetros de paginación para los patrones.
     */
    private int Patrones_start;
    private int Patrones_sizePage;
    /**
     * Guarda la palabra a buscar y, si hay una búsqueda actual en la sesión,
     * carga su configuración guardada.
     *
     * @param txtPalabra palabra con la cual se hará la búsqueda.
     */
    OpcionesBusqueda(String txtPalabra) {
        // The word is stored before loading, so a saved configuration's own sPalabraB line
        // replaces it.
        TRANSVERSAL.hmpOpcionesBusqueda.put("opcionesBusqueda.sPalabraB", txtPalabra);
        try {
            // Any failure, such as a missing cookie or file, is ignored, and the map keeps
            // whatever was stored up to that point.
            String strNombreBusquedaActual = Session.GetCookieSession(Application.getHomeDir() + System.getProperty("file.separator"), "NombreBusquedaActual");
            if (strNombreBusquedaActual != null) {
                TRANSVERSAL.CargarConfiguracion(strNombreBusquedaActual);
            }
        } catch (Exception e) {
        }
        Extensiones_start = 0;
        Extensiones_sizePage = 20;
        try {
            Patrones_start = 0;
            Patrones_sizePage = 20;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error: " + e);
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(e));

        }
        try {
            // The field is static, so this value holds for every instance. A missing key makes
            // toString throw, which leaves the previous value, and any text other than "true", in
            // any case, gives false.
            blnNombresMujer = Boolean.valueOf(TRANSVERSAL.hmpOpcionesBusqueda.get("opcionesBusqueda.blnNombresMujer").toString());
        } catch (Exception e) {
        }
    }

    public static String[] CadenasContieneNAMEFILE;
    public static List<String> listFiltros = new ArrayList<>();
    protected String[] filtros;
    public  boolean blnFiltrosPersonalizadosEstablecidos = false, blnTodoMayuscula = true, blnPrimeraMayuscula = true, blnConSinTildes = true, blnExtensiones = true, blnSinonimos = true, blnIdiomas = true, blnSoloNombreArchivos = false;
    public static boolean blnNombresMujer = false;
    public  String sPalabraB, CadenasNoContieneNAMEFILE[];

    @Override
    public void run() {
        new OpcionesBusqueda("");
    }
}
