/*
 * Builds the search options for one word. It stores the word in the shared TRANSVERSAL option map,
 * then loads the saved configuration named by the session cookie "NombreBusquedaActual" into that
 * same map. Load failures are swallowed, so the object is still built, with paging of 0 and 20 for
 * extensions and patterns. The static blnNombresMujer is then refreshed from the map. run only
 * constructs a throwaway instance with an empty word, so its effect lies in that shared state.
 */
package lanrito.android.utilities.busquedaIndexada;

import java.util.ArrayList;
import java.util.List;

import lanrito.android.utilities.Directory;
import lanrito.java.debugger.Debug;
import lanrito.java.utilities.Exceptions;
import lanrito.java.utilities.Session;
import lanrito.java.utilities.Time;

//Variables globales
public class OpcionesBusqueda implements Runnable{
    public static List<String> listFiltros = new ArrayList<String>();

    public static String[] CadenasContieneNAMEFILE;
    public String[] Cadenas;
    public String[] CadenasNoContieneNAMEFILE;
    public String[] Ext;
    public static boolean blnSoloNombresDeArchivos = false;
    public static boolean blnNombresMujer = false;
    public boolean blnSoloNombreArchivos = false;
    public boolean blnUsarFiltrosDeTipoExtArchivo;
    public boolean blnFiltrosPersonalizadosEstablecidos = false;

    public boolean blnTodoMayuscula = true;
    public boolean blnPrimeraMayuscula = true;
    public boolean blnConSinTildes = true;
    public boolean blnExtensiones = true;
    public boolean blnSinonimos = true;
    public boolean blnIdiomas = true;

    protected String[] filtros;
    private int Extensiones_start;
    private int Extensiones_sizePage;
    public String sPalabraB;
    private int Patrones_start;
    private int Patrones_sizePage;

    OpcionesBusqueda(String sPalabra) {
        // This put runs before the saved configuration loads, so a saved
        // "opcionesBusqueda.sPalabraB" line replaces the word passed in.
        TRANSVERSAL.hmpOpcionesBusqueda.put("opcionesBusqueda.sPalabraB", sPalabra);

        //Cargar la configuración de la búsqueda actual, si existe
        try{
            String strNombreBusquedaActual = Session.GetCookieSession(Directory.getAppDir()+System.getProperty("file.separator"), "NombreBusquedaActual");
            if (strNombreBusquedaActual != null){
                TRANSVERSAL.CargarConfiguracion(strNombreBusquedaActual);
            }
        }catch (Exception e){

        }

        this.Extensiones_start = 0;
        this.Extensiones_sizePage = 20;

        try {
            this.Patrones_start = 0;
            this.Patrones_sizePage = 20;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)   + ", error: "   + e);
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)  + ", error, stacktrace: "   + Exceptions.GetExceptionStacktrace(e));
        }

        try{
            // A missing key makes get return null and toString throw, which leaves the previous
            // static value; Boolean.valueOf gives true only for "true", in any letter case.
            blnNombresMujer = Boolean.valueOf(TRANSVERSAL.hmpOpcionesBusqueda.get("opcionesBusqueda.blnNombresMujer").toString());
        }catch (Exception e){

        }
    }

    @Override
    public void run() {
        new OpcionesBusqueda("");
    }
}
