/*
 * Static helpers around the running program: directories from system properties, a stored deployed
 * database name, enabling Debug with a per-host log file, uploading a file on a background thread,
 * and an OS-plus-IP environment string. Network supplies the current IP for both the log name and
 * the environment string.
 */
package lanrito.java.javaAplication;

import lanrito.java.configuration.Configuration;
import lanrito.java.debugger.Debug;
import lanrito.java.network.Network;
import lanrito.java.utilities.client.UploadFile;

public class Application {

    protected static String DB_NAME_DEPLOYED;

    public static String getHomeDir() {
        return (System.getProperty("user.home"));
    }

    public static String getProjectDir() {
        return (System.getProperty("user.dir"));
    }

    public static void setDB_NAME_DEPLOYED(String pDB_NAME_DEPLOYED){
        DB_NAME_DEPLOYED = pDB_NAME_DEPLOYED;
    }
    public static String getDB_NAME_DEPLOYED(){
        return DB_NAME_DEPLOYED;
    }

    /**
     * The file name combines the application name and the current IP with "%" and ":" replaced, so
     * scoped IPv6 addresses stay file-safe. For example, "fe80::1%2" becomes "fe80--1p2". The file
     * lies in the home directory.
     */
    public static void debug(boolean doDebug) {
        Debug.setDoDebug(doDebug);

        // Path and name are set only when enabling; disabling leaves the earlier path in Debug.
        if (Debug.isDoDebug()) {
            String nameLogFile = "Debug_".concat(Configuration.getApplicationName()).concat("_").concat(Network.getCurrentIP().replace("%","p").replace(":","-")).concat(".log");
            Debug.setPathToDebugFile(Application.getHomeDir().concat(System.getProperty("file.separator")).concat(nameLogFile));
            Debug.setNameDebugFile(nameLogFile);
        }
    }

    /**
     * The upload runs on a new thread, so the caller returns at once; any exception is printed on
     * that thread and never reaches the caller, who gets no result.
     */
    public static void send(final String sourceFileURI){
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //construo URI
                    String upLoadServerUri = "https://www.uploads.example/UploadToServer.php";
                    //seteo URI
                    UploadFile.setUpLoadServerUri(upLoadServerUri);
                    UploadFile.uploadFile(sourceFileURI);
                }catch (Exception e)
                {
                    e.getMessage();
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    public static String environment(){
        // Joins os.name and the current IP with an underscore, for example "Linux_" followed by
        // the address.
        return System.getProperty("os.name").concat("_").concat(Network.getCurrentIP());
    }

}
