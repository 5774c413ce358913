package lanrito.java.utilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;

import lanrito.java.debugger.Debug;

public class Files {
	public Files() {

	}

	/**
	 * Returns the lines read; a missing file is logged and yields an empty list, and any other
	 * failure silently returns the lines read so far.
	 */
	public static ArrayList<String> CargarArchivoTexto(String nombreFile) {
		ArrayList<String> entries = new ArrayList<String>();
		try {
			File archivoElegido1 = new File(nombreFile);
			File f1 = new File(archivoElegido1.getAbsolutePath());
			try (BufferedReader entrada = new BufferedReader(new FileReader(f1))) {
				while (entrada.ready()) {
					String linea = entrada.readLine();
					entries.add(linea);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error: " + e);
				Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error, stacktrace: "
						+ Exceptions.GetExceptionStacktrace(e));
			}
		} catch (Exception e) {
		}
		return entries;
	}

	/**
	 * saves output to a file
	 * 
	 * @param pathAndFile
	 *            Example: C:/Prueba.txt
	 * @param sLine
	 *            Example: Texto guardador
	 */
	public static boolean guardarSoloEnArchivo(String pathAndFile, String sLine) {
		// Appends sLine plus a line separator, creating the file first if it is absent; the file
		// is opened and closed on every call. Returns false after logging any IOException.
		try {
			// Antes de escribir en el archivo, verifica si existe...
			File file = new File(pathAndFile);
			if (!file.exists()) {
				file.createNewFile();
			}
			// La clase FileWriter recibe como parametro el nombre del archivo
			// que se quiere escribir, en modo de agregar al final

			FileWriter fwArchivo = new FileWriter(pathAndFile, true);

			// Se utiliza la clase BufferedWriter para guardar el archivo con buffer
			BufferedWriter bwArchivo = new BufferedWriter(fwArchivo);
			// La clase PrintWriter es la que hace el papel de sacar los datos
			// por fichero
			PrintWriter Archivo = new PrintWriter(bwArchivo);
			synchronized (Archivo) {
				Archivo.println(sLine);
			}

			// Cierra el fichero
			Archivo.close();

			return true;
		} catch (IOException ioex) {
			// Registra el error de escritura
			Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
					.concat(Thread.currentThread().getName()).concat(", Class: ")
					.concat(new Throwable().getStackTrace()[0].getClassName()).concat(", Method: ")
					.concat(new Throwable().getStackTrace()[0].getMethodName()).concat(",  error: ")
					.concat(ioex.getMessage()));
			return false;
		}
	}

	/**
	 * Non-static inner class, so creating it needs an enclosing Files instance.
	 */
	public class FileSpltr {

	    public void FileSplitter(String s, String d, long parts) throws IOException {
	        File ff = new File(s);
	        FileInputStream fs = new FileInputStream(ff);
	        long fsize = ff.length();
	        // The chunk size rounds up: a 10-byte file with parts 3 gives sepsize 4, written as
	        // files of 4, 4 and 2 bytes. A parts value of 0 throws ArithmeticException.
	        long sepsize = fsize / parts;
	        int ch;
	        if (fsize % parts != 0) {
	            sepsize++;
	        }
	        for (int i = 0; i < parts; i++) {
	            String str = i + " ";
	            // Each chunk is named d, the index, a space and a dot, as in d + "0 .".
	            FileOutputStream fos = new FileOutputStream(d + str + ".");
	            long j = 0;

	            while (j < sepsize) {
	                ch = fs.read();
	                if (ch == -1) {
	                    break;
	                }
	                fos.write(ch);
	                j++;
	            }
	            fos.close();
	        }
	        fs.close();
	    }
	}

	/**
	 * Every line gets "\n", so "\r\n" input comes back as "\n" with a trailing newline; a read
	 * error ends reading early. Decodes with the platform default charset and closes the stream.
	 */
	public static String convertStreamToString(InputStream is) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (Exception e) {
			e.getMessage();
		}
		is.close();
		return sb.toString();
	}

	public static void FileCopy(String Origen, String Destino) {
		// Genera el objeto para leer el archivo
		System.out.println("Desde: " + Origen);
		System.out.println("Hacia: " + Destino);
		FileInputStream in;
		try {

			File inFile = new File(Origen);
			File outFile = new File(Destino);

			in = new FileInputStream(inFile);
			FileOutputStream out = new FileOutputStream(outFile);
			int c;

			// Copies byte by byte, replacing any existing destination; I/O errors are logged, not
			// thrown.
			while ((c = in.read()) != -1)
				out.write(c);
			in.close();
			out.close();
		} catch (IOException e) {
			System.err.println("Hubo un error de entrada/salida!!!");
			Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error: " + e);
			Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error, stacktrace: "
					+ Exceptions.GetExceptionStacktrace(e));
		}
	}

	// DELETE FILE
	public static void FileDelete(String strFile) {
		// The boolean from delete is ignored, so a file that is missing or cannot be deleted
		// passes silently.
		File fichero = new File(strFile);
		// Si existe lo borra
		fichero.delete();
	}

	// Busca los archivos del directorio cuyo nombre contiene el patron
	public static ArrayList<File> searchFiles(File directory, String pattern) {
		// Case-sensitive substring match, so an empty pattern takes every entry. directory must be
		// an existing directory, because listFiles returns null otherwise.
		ArrayList<File> files = new ArrayList<File>();
		for (File file : directory.listFiles()) {
			if (file.getName().indexOf(pattern) >= 0) {
				files.add(file);
			}
		}
		return files;
	}

	/**
	 * Retorna cierto si el archivo es un directorio y falso si no lo es
	 * 
	 * @param file
	 * @return true or false
	 */
	public static boolean esDirectorio(File file) {
		if (file.isDirectory() == false) {
			return false;
		}
		return true;
	}
}
