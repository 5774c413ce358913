/*
 * Walks a local folder tree, puts the root and every nested subdirectory path on a stack, then
 * hands the transfer to a ClientMain that runs on a background daemon thread. The constructor does
 * all of the work. It stores host and port, derives the parent prefix of the source path, and
 * fills stackDirectories through AgregarAPilaSubdirectorios. Only if that walk succeeds does it
 * call sendFiles on the root. sendFiles starts a ClientMain only for a directory whose path is not
 * yet in listaEnviados; the client shares the same Stack and reads the stack's top element as its
 * source path. A separate main method sends one raw HTTP GET to a local server, and a folder
 * chooser returns a picked directory path.
 */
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

public class HttpClient_transferFiles {
    public  String searchedWord;

    /**
     * Holds the root at the bottom, then each subdirectory in pre-order depth-first order. The
     * same Stack object is handed to every ClientMain, so a change made on either side is seen by
     * both.
     */
    Stack<String> stackDirectories = new Stack<>();
    private String host;
    private int port;
    /**
     * Paths already sent, seeded with the string "new". It is checked with contains on the path
     * string before a transfer thread starts, and it grows from the daemon thread after each
     * createConnection call.
     */
    private final ArrayList<String> listaEnviados;
    /**
     * Parent prefix of the source path, trailing separator included: for "/data/fotos" it is
     * "/data/". With no separator in the path, lastIndexOf gives -1, so the prefix is empty.
     */
    private String directoryRoot;

    /**
     * By the time the constructor returns, the walk is finished and a transfer thread may already
     * be running. pport is unboxed, so a null value throws NullPointerException.
     */
    public HttpClient_transferFiles(String srcPath, String phost , Integer pport) {

        host= phost;
        String directory=srcPath;
        port = pport;

        listaEnviados = new ArrayList<>();
        listaEnviados.add("new");

        File fileDirectory = new File(directory);

        // oldPathFile is the text before the last occurrence of the folder's name: for
        // "/data/fotos", lastIndex is 6 and oldPathFile is "/data/".
        int lastIndex=fileDirectory.toString().lastIndexOf(fileDirectory.getName());
        String oldPathFile=fileDirectory.toString().substring(0,lastIndex);

        try {
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA));

            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                    + "-------------" + "Hilo:" + Thread.currentThread().getName()
                    + ", Class: " + getClass().getSimpleName()
                    + " " + "...starting folder stack to send");

            // The root is pushed before the walk adds its subdirectories, so it sits at the bottom
            // of the stack.
            stackDirectories.add(directory);

            directoryRoot = directory.substring(0, directory.lastIndexOf(System.getProperty("file.separator"))+1);

            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                    + " " + Thread.currentThread().getName()
                    + ", Class: " + getClass().getSimpleName()
                    + " " + "directory: "+directory);


            //Crea la pila de directorios
            if(AgregarAPilaSubdirectorios(directory, "", "")){

                //Envia los archivos carpeta por carpeta
                sendFiles(directoryRoot,stackDirectories,new File(directory),oldPathFile, 1);
            }else{
                // Reached only when the walk caught an exception at the top level; nothing is sent
                // in that case.
                Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                        + "-------------" + "Hilo:" + Thread.currentThread().getName()
                        + ", Class: " + getClass().getSimpleName()
                        + " " + "...no fue posible crear la pila de subdirectorios para el envÃ­o."+directory);

            }
        } catch (IOException e) {
            // The object is still built, but no transfer is started.
            e.printStackTrace();
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)+", error: "+e);
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)+", error, stacktrace: "+ Exceptions.GetExceptionStacktrace(e));
        }
    }

    /**
     * Setters return this for chaining. The values are read only when StartThreadClient configures
     * a ClientMain, which happens inside the constructor, so setting them afterwards does not
     * affect a transfer already started.
     */
    public HttpClient_transferFiles setPort(int port) {
        this.port = port;
        return this;
    }


    public HttpClient_transferFiles setHost(String host) {
        this.host = host;
        return this;
    }

    /**
     * Standalone probe that opens a TCP connection to port 80 on the local machine and prints the
     * raw HTTP response.
     */
    public static void main(String[] args) throws IOException
    {
        // create socket connection to the server
        String host = "127.0.0.1";
        int port =80;
        try (Socket socket = new Socket(host, port)) {
            // create a reader to read from the socket
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            // create a writer to write to the socket
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            // send the HTTP request
            out.println("GET /index.html HTTP/1.0");
            // The empty line ends the request headers. Because HTTP/1.0 does not keep the
            // connection alive, the server closes it after responding, which makes readLine return
            // null.
            out.println();
            out.flush();

            // read the server's response
            String line;
            // Prints the status line, the headers and the body line by line until the stream ends.
            while ((line = in.readLine()) != null) {
                System.out.println(line);
            }

            // close the socket connection
            in.close();
            out.close();
        }catch (Exception e){
            // Any failure, a refused connection included, prints only its message.
            System.out.println(e.getMessage());
        }
    }
    /**
     * A nonexistent path also yields false, since isDirectory is false for it.
     */
    private boolean esDirectorio(File file){
        if (file.isDirectory()) {
            return true;
        }else{
            return false;
        }
    }
    /**
     * Recursively pushes each subdirectory below sfile, each one before its own children. For a
     * root holding A (which contains A1) and B, the pushes are A, A1, B, leaving B on top. Returns
     * false only when this call catches an exception.
     */
    private boolean AgregarAPilaSubdirectorios(String sfile, String sOperacion, String sPalabraB) throws IOException{

        File fSubdirectorio = null;
        File file = null;
        String[] fic;

        try {

            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                    + "-------------" + "Hilo:" + Thread.currentThread().getName()
                    + ", Class: " + getClass().getSimpleName()
                    + " " + "AgregarAPilaSubdirectorios: sfile: "+sfile);

            file = new File(sfile);

            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                    + "-------------" + "Hilo:" + Thread.currentThread().getName()
                    + ", Class: " + getClass().getSimpleName()
                    + " " + "AgregarAPilaSubdirectorios: file.getAbsolutePath: "+file.getAbsolutePath());

            // A missing path is only logged; control reaches the final return true, so the
            // constructor still calls sendFiles.
            if (!file.exists()) {
                Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                        + "-------------" + "Hilo:" + Thread.currentThread().getName()
                        + ", Class: " + getClass().getSimpleName()
                        + " " + "AgregarAPilaSubdirectorios: path not exists:"+file.getName());
            } else {
                // list() returns null for a path that is not a directory or cannot be read. That
                // path itself is pushed and counted as success, so a path the constructor already
                // pushed appears on the stack a second time.
                if (file.list() == null) {
                    Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                            + "-------------" + "Hilo:" + Thread.currentThread().getName()
                            + ", Class: " + getClass().getSimpleName()
                            + " " + "AgregarAPilaSubdirectorios: al parecer no existen nodos o archivos bajo la ruta:"+file.getName());
                    stackDirectories.add(file.toString());
                    return true;
                }else{

                    fic = file.list();

                    for (int j = 0; j < fic.length; j++) {

                        String sArchivo = file.getPath() + System.getProperty("file.separator") + fic[j].toString();

                        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                                + "-------------" + "Hilo:" + Thread.currentThread().getName()
                                + ", Class: " + getClass().getSimpleName()
                                + " " + "AgregarAPilaSubdirectorios: "+sArchivo);

                        fSubdirectorio = new File(sArchivo);

                        // Only directories are pushed; plain files in the folder are passed over
                        // here.
                        if (esDirectorio(fSubdirectorio)) {

                            stackDirectories.add(fSubdirectorio.toString());

                            // Recursing right after the push gives pre-order depth-first order.
                            // The returned boolean is not read, so an exception deeper down is
                            // logged in that call and the loop goes on with the next sibling.
                            AgregarAPilaSubdirectorios(fSubdirectorio.toString(), "", "");

                        }
                    }
                }
            }
        } catch (Exception e) {

            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                    + "-------------" + "Hilo:" + Thread.currentThread().getName()
                    + ", Class: " + getClass().getSimpleName()
                    + " " + "AgregarAPilaSubdirectorios: "+e.getMessage()+Exceptions.GetExceptionStacktrace(e));
            return false;
        }
        return true;
    }
    /**
     * Only file is read from the parameters, and the result is false on every path.
     */
    private boolean sendFiles(String directoryRoot, Stack<String> stackDirectories, File file, String oldPathFile, int nivel ){

        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                + "-------------" + "Hilo:" + Thread.currentThread().getName()
                + ", Class: " + new Throwable().getStackTrace()[0].getClassName()
                + ", Method: " + new Throwable().getStackTrace()[0].getMethodName()
                + ", " + "...iniciando method");

        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                + "-------------" + "Hilo:" + Thread.currentThread().getName()
                + ", Class: " + new Throwable().getStackTrace()[0].getClassName()
                + ", Method: " + new Throwable().getStackTrace()[0].getMethodName()
                + " " + file.toString());

        if (file.isDirectory()) {

            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                    + "-------------" + "Hilo:" + Thread.currentThread().getName()
                    + ", Class: " + new Throwable().getStackTrace()[0].getClassName()
                    + ", Method: " + new Throwable().getStackTrace()[0].getMethodName()
                    + "...isDirectory");


            /**
             * Invoca creacion de thread con el objeto ClientMain */
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                    + "-------------" + "Hilo:" + Thread.currentThread().getName()
                    + ", Class: " + new Throwable().getStackTrace()[0].getClassName()
                    + ", Method: " + new Throwable().getStackTrace()[0].getMethodName()
                    + "... Starting ClientMain");

            // At construction listaEnviados holds only "new", so the root directory qualifies.
            // Matching is by exact path string, so the same folder written another way counts as
            // unsent.
            if(!listaEnviados.contains(file.toString())) {

                    StartThreadClient();

            }

        } else {

            // A path that is not a directory is only logged; no thread starts.
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                    + "-------------" + "Hilo:" + Thread.currentThread().getName()
                    + ", Class: " + new Throwable().getStackTrace()[0].getClassName()
                    + ", Method: " + new Throwable().getStackTrace()[0].getMethodName()
                    + "...not isDirectory");

            listaEnviados.contains(file.toString());
        }
        return false;
    }
    /**
     * Configures a ClientMain and runs its createConnection on a daemon thread. The caller returns
     * at once, and the JVM may exit before the transfer ends if no non-daemon thread is still
     * alive.
     */
    private void StartThreadClient() {

        ClientMain main = new ClientMain();
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                        + "-------------" + "Hilo:" + Thread.currentThread().getName()
                        + ", Class: " + new Throwable().getStackTrace()[0].getClassName()
                        + ", Method: " + new Throwable().getStackTrace()[0].getMethodName()
                        + " ...starting transmition");

                main.createConnection();

                // lastElement is read again here, after createConnection returns. The path
                // recorded is therefore whatever is on top of the shared stack at that moment.
                listaEnviados.add(stackDirectories.lastElement());
            }
        });

        try {

            // The stack reference itself is assigned, so the client works on the same object this
            // class walks.
            main.stackDirectories=stackDirectories;
            main.setIpAddress(host);
            main.setPort(port);
            // The top is the last subdirectory pushed, e.g. B in the A, A1, B example. The stack
            // is never empty here, because the constructor pushed the root first.
            main.setSrcPath(stackDirectories.lastElement());

            main.directoryRoot=directoryRoot;


            // setDaemon must precede start; after start it throws IllegalThreadStateException.
            thread.setDaemon(true);
            thread.start();

        } catch (Exception e) {
            // Catches failures from configuring and starting the thread only; exceptions thrown
            // inside run are not caught here.
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                    + "-------------" + "Hilo:" + Thread.currentThread().getName()
                    + ", Class: " + new Throwable().getStackTrace()[0].getClassName()
                    + ", Method: " + new Throwable().getStackTrace()[0].getMethodName()
                    + " " + "...exception starting thread socket");
            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
                    + "-------------" + "Hilo:" + Thread.currentThread().getName()
                    + ", Class: " + new Throwable().getStackTrace()[0].getClassName()
                    + ", Method: " + new Throwable().getStackTrace()[0].getMethodName()
                    + e.getMessage());
        }
    }
    /**
     * Opens a directory-only chooser starting in the working directory and returns the absolute
     * path of the approved choice.
     */
    private String SeleccionarCarpeta() {
        File carpetaElegida = null;

        JFileChooser fc = new JFileChooser();
        String appPath = System.getProperties().getProperty("user.dir");
        File fappPath = new File(appPath);
        fc.setCurrentDirectory( fappPath );

        fc.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
        // Blocks until the dialog closes; a null parent centers it on the screen.
        int respuesta = fc.showOpenDialog( null );

        if ( respuesta == JFileChooser.APPROVE_OPTION )
        {
            File archivoElegido = fc.getSelectedFile();

            carpetaElegida = new File (archivoElegido.getAbsolutePath());
        }
        return carpetaElegida.toString();
    }
}
