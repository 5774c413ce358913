/*
 * Reads text either from an InputStream given to the constructor, whose read splits each line into
 * fields, or from a file path through the static CargarArchivoTexto, which returns the lines
 * unsplit.
 */
package lanrito.android.utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import lanrito.java.debugger.Debug;
import lanrito.java.utilities.Exceptions;
import lanrito.java.utilities.Time;

public class Lanrito_File {

    InputStream inputStream;

    public Lanrito_File(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * split treats separator as a regular expression, so "|" must be passed as "\\|", and trailing
     * empty fields are dropped; the stream is closed in the finally block, so each instance can be
     * read only once.
     */
    public List<String[]> read(String separator) {
        List<String[]> resultList = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String csvLine;
            while ((csvLine = reader.readLine()) != null) {
                String[] row = csvLine.split(separator);
                resultList.add(row);
            }
        } catch (IOException ex) {
            throw new RuntimeException("Error in reading CSV file: "+ex);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                throw new RuntimeException("Error while closing input stream: "+e);
            }
        }
        return resultList;
    }

    /**
     * Collects lines while ready() reports buffered input; a missing file is logged and printed,
     * any other exception is caught silently, and either way the lines gathered so far are
     * returned.
     */
    public  static ArrayList<String> CargarArchivoTexto( String nombreFile){


        File archivoElegido1;
        ArrayList<String> entries = new ArrayList<String>();

        try {

            archivoElegido1 = new File(nombreFile);

            File f1 = new File(archivoElegido1.getAbsolutePath());

            try (BufferedReader entrada = new BufferedReader(new FileReader(f1))) {

                while (entrada.ready()) {
                    String linea = entrada.readLine();

                    entries.add(linea);

                }

            } catch (FileNotFoundException e) {

                // Logs the current time in the Colombia time zone, the thread name, and the class
                // and method from the top stack frame, followed by the error message; the next
                // line logs the stack trace in the same format.
                Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:").concat(Thread.currentThread().getName()).concat( ", Class: ").concat(new Throwable().getStackTrace()[0].getClassName()).concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()).concat(",   error: ").concat(e.getMessage()));
                Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:").concat(Thread.currentThread().getName()).concat( ", Class: ").concat(new Throwable().getStackTrace()[0].getClassName()).concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()).concat(",   error, StackTrace: ").concat(Exceptions.GetExceptionStacktrace(e)));

                e.printStackTrace();
            }

        } catch (Exception e) {

        }

        return entries;

    }


}
