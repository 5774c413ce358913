package lanrito.java.utilities.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Stack;

import javax.swing.JFileChooser;

import lanrito.java.debugger.Debug;
import lanrito.java.utilities.Exceptions;
import lanrito.java.utilities.Time;

/**
 * Walks a local folder tree and hands its directories to a ClientMain on a daemon thread. All of
 * the work runs inside the constructor, so setHost and setPort only matter for calls made after
 * it.
 */
public class HttpClient_remoteSearch {
    public String searchedWord; 
    /**
     * The root directory sits at the bottom, with subdirectories pushed above it depth-first. The
     * same instance is handed to ClientMain, not a copy.
     */
    Stack<String> stackDirectories = new Stack<String>();
    private String host;
    private int port;
    /**
     * Paths already passed to a client. sendFiles starts a client only for paths not listed here.
     */
    private final ArrayList<String> listaEnviados;
    private String directoryRoot;
    
        public HttpClient_remoteSearch(String srcPath, String phost, Integer pport) {
        host = phost;
        String directory = srcPath;
        port = pport;
        listaEnviados = new ArrayList();
        listaEnviados.add("new");
        File fileDirectory = new File(directory);
        // Prefix before the last occurrence of the folder's name, e.g. "/data/docs" gives index 6
        // and "/data/".
        int lastIndex = fileDirectory.toString().lastIndexOf(fileDirectory.getName());
        String oldPathFile = fileDirectory.toString().substring(0, lastIndex);

        try {
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
                    .concat(Thread.currentThread().getName())
                    .concat(", Class: ").concat(this.getClass().getSimpleName())
                    .concat(" ...starting folder stack to send"));
            // Push the root before the walk so it stays at the bottom of the stack.
            stackDirectories.add(directory);
            // Keeps everything up to and including the last separator, e.g. "/data/docs" gives
            // "/data/". With no separator, -1 + 1 = 0 and the result is "".
            directoryRoot = directory.substring(0, directory.lastIndexOf(System.getProperty("file.separator")) + 1);
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat(" ")
                .concat(Thread.currentThread().getName())
                .concat(", Class: ").concat(this.getClass().getSimpleName())
                .concat(" directory: ").concat(directory));
            // Sending starts only if the walk ended without a caught exception.
            if(AgregarAPilaSubdirectorios(directory, "", "")){
                sendFiles(directoryRoot, stackDirectories, new File(directory), oldPathFile, 1);
            }
            else{
                Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
                    .concat(Thread.currentThread().getName())
                    .concat(", Class: ").concat(this.getClass().getSimpleName())
                    .concat(" ...no fue posible crear la pila de subdirectorios para el env"+"\u00c3\u00ad"+"o.")
                    .concat(directory));
            }   
             
          
        } catch (IOException ex) {
            ex.printStackTrace();
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error: " + ex);
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(ex));
        }
    }
        
    public HttpClient_remoteSearch setPort(int port) {
        this.port = port;
        return this;
    }

    public HttpClient_remoteSearch setHost(String host) {
        this.host = host;
        return this;
    }

    
        public static void main(String hostname[]) throws IOException 
{
  String hostName = "127.0.0.1";
  int portNumber = 80;
  try (Socket csocket = new Socket(hostName, portNumber))
  {
    BufferedReader in = new BufferedReader(new InputStreamReader(csocket.getInputStream()));
    PrintWriter out = new PrintWriter(csocket.getOutputStream(), true);
    String newLine;
    out.println("GET /index.html HTTP/1.0");
    // The blank line ends the request headers. The server does not answer before it arrives.
    out.println();
    out.flush();
    while((newLine = in.readLine()) != null)
    {

      System.out.println(newLine);
    }   
    in.close();
    out.close();
  }
  catch(Exception e)
  {
    System.out.println(e.getMessage());
  }
}
    
    private boolean esDirectorio(File file) {
        if (file.isDirectory() == false){

            return false;
        }else{

            return true;
        }
        
    }
    
    /**
     * Pre-order walk: each subdirectory is pushed before its own children. A missing path is only
     * logged and still returns true. sOperacion and sPalabraB are not read.
     */
    private boolean AgregarAPilaSubdirectorios(String sfile, String sOperacion,
        String sPalabraB) throws IOException {
    try {
        Debug
            .Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                    .concat("-------------Hilo:")
                    .concat(Thread.currentThread().getName())
                    .concat(", Class: ")
                    .concat(this.getClass().getSimpleName())
                    .concat(" AgregarAPilaSubdirectorios: sfile: ")
                    .concat(sfile));
        File file = new File(sfile);

        Debug
                .Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                        .concat("-------------Hilo:")
                        .concat(Thread.currentThread().getName())
                        .concat(", Class: ")
                        .concat(this.getClass().getSimpleName())
                        .concat(" AgregarAPilaSubdirectorios: file.getAbsolutePath: ")
                        .concat(file.getAbsolutePath()));

        if (!file.exists()) {
        
            Debug
                    .Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                            .concat("-------------Hilo:")
                            .concat(Thread.currentThread().getName())
                            .concat(", Class: ")
                            .concat(this.getClass().getSimpleName())
                            .concat(" AgregarAPilaSubdirectorios: path not exists:")
                            .concat(file.getName()));
        } else {
            String[] fic = file.list();
            // list() returns null when the path is not a directory or cannot be read. In that case
            // the path itself is pushed.
            if (fic == null) {
            
                Debug
                        .Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                                .concat("-------------Hilo:")
                                .concat(Thread.currentThread().getName())
                                .concat(", Class: ")
                                .concat(this.getClass().getSimpleName())
                                .concat(" AgregarAPilaSubdirectorios: al parecer no existen nodos o archivos bajo la ruta:")
                                .concat(file.getName()));
                stackDirectories.add(file.toString());
            } else {

                for (int j = 0; j < fic.length; j++) {
                    String sArchivo = file.getPath().concat(System.getProperty("file.separator")).concat(fic[j].toString());
                    
                    Debug
                            .Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                                    .concat("-------------Hilo:")
                                    .concat(Thread.currentThread().getName())
                                    .concat(", Class: ")
                                    .concat(this.getClass().getSimpleName())
                                    .concat(" AgregarAPilaSubdirectorios: ")
                                    .concat(sArchivo));
                    File fSubdirectorio = new File(sArchivo);
                    if (esDirectorio(fSubdirectorio)) {
                    
                        stackDirectories.add(fSubdirectorio.toString());
                        // The recursive result is ignored. A failure deep in the tree is caught
                        // and logged there, and this level still returns true.
                        AgregarAPilaSubdirectorios(fSubdirectorio.toString(),
                            "", "");
                    }
                }
            }
        }
    } catch (Exception ex) {
        Debug
                .Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                        .concat("-------------Hilo:")
                        .concat(Thread.currentThread().getName())
                        .concat(", Class: ")
                        .concat(this.getClass().getSimpleName())
                        .concat(" AgregarAPilaSubdirectorios: ")
                        .concat(ex.getMessage())
                        .concat(Exceptions.GetExceptionStacktrace(ex)));
        // Only an exception at this level makes the caller skip sendFiles.
        return false;
    }

    return true;
}
    
    /**
     * The directoryRoot and stackDirectories parameters shadow the fields. StartThreadClient reads
     * the fields. The result is always false.
     */
    private boolean sendFiles(String directoryRoot, Stack<String> stackDirectories, File file, String oldPathFile, int nivel) {
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
                    .concat(Thread.currentThread().getName())
                    .concat(", Class: ").concat(new Throwable().getStackTrace()[0].getClassName())
                    .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName())
                    .concat(", ...iniciando method"));
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
                    .concat(Thread.currentThread().getName())
                    .concat(", Class: ").concat(new Throwable().getStackTrace()[0].getClassName())
                    .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName())
                    .concat(" " + file.toString()));

        if (file.isDirectory()) {
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
                        .concat(Thread.currentThread().getName())
                        .concat(", Class: ").concat(new Throwable().getStackTrace()[0].getClassName())
                        .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName())
                        .concat("...isDirectory"));

            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
                        .concat(Thread.currentThread().getName())
                        .concat(", Class: ").concat(new Throwable().getStackTrace()[0].getClassName())
                        .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName())
                        .concat("... Starting ClientMain"));

            // A file that is not a directory never starts a client, and neither does a path
            // already recorded as sent.
            if (listaEnviados.contains(file.toString()) != true) {

                StartThreadClient();
                
            }
        } else {

            
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
                        .concat(Thread.currentThread().getName())
                        .concat(", Class: ").concat(new Throwable().getStackTrace()[0].getClassName())
                        .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName())
                        .concat("...not isDirectory"));            

            listaEnviados.contains(file.toString());
        }
        
        return false;
    } 
    
     /**
      * Each call creates a new ClientMain and thread. The client's source path is whatever is on
      * top of the shared stack at call time.
      */
     private void StartThreadClient (){

                ClientMain main = new ClientMain();
                Thread thread = new Thread(new Runnable(){
                    @Override
                    public void run() {

                        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
                                    .concat(Thread.currentThread().getName())
                                    .concat(", Class: ").concat(new Throwable().getStackTrace()[0].getClassName())
                                    .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName())
                                    .concat(" ...starting transmition"));                        
                        
                        main.createConnection();
                        // Runs on the worker thread after createConnection returns. It records the
                        // stack's top element as of that moment, which can differ from the one
                        // passed to setSrcPath if the stack changed in between.
                        listaEnviados.add(stackDirectories.lastElement());
                    }
                });
                try{
                    // All fields are set before start(), so the new thread sees these values.
                    main.stackDirectories = stackDirectories;
                    main.setIpAddress(host);
                    main.setPort(port);
                    main.setSrcPath(stackDirectories.lastElement());
                    main.directoryRoot = directoryRoot;
                    // As a daemon thread it does not keep the JVM alive, so an exit during
                    // transmission ends it.
                    thread.setDaemon(true);
                    thread.start();
                    
                }catch(Exception e){

                    Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
                                    .concat(Thread.currentThread().getName())
                                    .concat(", Class: ").concat(new Throwable().getStackTrace()[0].getClassName())
                                    .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName())
                                    .concat(" ...exception starting thread socket"));
                    Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
                                    .concat(Thread.currentThread().getName())
                                    .concat(", Class: ").concat(new Throwable().getStackTrace()[0].getClassName())
                                    .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName())
                                    .concat(e.getMessage()));
                    
                }
     }
    
   /**
    * Opens at the working directory and allows only folders to be chosen. Returns the absolute
    * path of the chosen folder.
    */
   private String SeleccionarCarpeta() {
    File carpetaElegida = null;
    final JFileChooser fc = new JFileChooser();
    String appPath = System.getProperties().getProperty("user.dir");
    File fappPath = new File(appPath);
    fc.setCurrentDirectory(fappPath);
    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

    int respuesta = fc.showOpenDialog(null);

    if (respuesta == JFileChooser.APPROVE_OPTION) {
        File archivoElegido = fc.getSelectedFile();
        carpetaElegida = new File(archivoElegido.getAbsolutePath());
    }

    return carpetaElegida.toString();

    } 

}
