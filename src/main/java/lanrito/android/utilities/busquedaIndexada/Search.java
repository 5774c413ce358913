/*
 * Searches a folder tree for a word, in file names and in the text of files, and writes what it
 * finds to SQLite through the project ORM and SQLiteContext. walk records each child of a node as
 * a Nodedirectorysnapshot row, recurses into allowed directories and queues one thread per allowed
 * file in ManageThreads.threadList. Those threads, and the ones CreateSearchThread queues for
 * subdirectories that buscar meets, run buscar. For a file, buscar goes through Prebusqueda to the
 * name check and then to BuscarEnContenido, buscarPalabraEnArchivo and SearchInInputStream.
 * AplicaFiltros and CheckTypeFilter skip a node when PatronNombreArchivoResume holds an excluded
 * row for its route or "mime(.ext)" text, GuardarTipoArchivo records such texts as included rows,
 * and GuardarEncontrado stores the matches. All state is static and shared by every thread, and
 * threads are only created and queued here, never started.
 */
package lanrito.android.utilities.busquedaIndexada;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import lanrito.android.orm.sqlite.context.SQLiteContext;
import lanrito.android.orm.sqlite.orm;
import lanrito.android.utilities.busquedaIndexada.entity.BusquedasGUARDADO;
import lanrito.android.utilities.busquedaIndexada.entity.Nodedirectorysnapshot;
import lanrito.android.utilities.busquedaIndexada.entity.PatronNombreArchivoResume;
import lanrito.java.debugger.Debug;
import lanrito.java.entity.TEntity;
import lanrito.java.javaAplication.ManageThreads;
import lanrito.java.utilities.ArchivoPST;
import lanrito.java.utilities.Exceptions;
import lanrito.java.utilities.Files;
import lanrito.java.utilities.Strings;
import lanrito.java.utilities.Time;
import lanrito.java.utilities.busquedaIndexada.CheckBoxNode;

public class Search {
 
	
	private static final String COLUMN_INODE = "idnode";
	/**
	 * Shared by every ORM call in this class (orm.Start and SQLiteContext.setContext), so
	 * setContext must run before walk, buscar or any filter check.
	 */
	private static 	Context context; 
	/**
	 * Read only by SearchInInputStream. While false, a file stops being read once the word is
	 * found.
	 */
	private static boolean _flagCountAllWords = false;
	
	private OpcionesBusqueda opcionesBusqueda;
	/**
	 * Last progress text written by whichever search thread wrote it most recently, for the UI to
	 * poll through get_cursorNow. It is a plain static field, so readers see no particular order
	 * between threads.
	 */
	private static String _cursorNow;
	/**
	 * Returns the node currently being analyzed, to be shown on the UI
	 * @return
	 */
	public static String get_cursorNow() {
		// String.concat throws on null, so before any search has set _cursorNow the log call
		// fails. The empty catch swallows that and null is still returned.
		try {
			Debug.Write(
					Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
							.concat("-------------Hilo:")
							.concat(Thread.currentThread().getName())
							.concat(", Class: ")
							.concat(Thread.currentThread().getStackTrace()[2]
									.getClassName())
							.concat(", Method: ")
							.concat(new Throwable().getStackTrace()[0]
									.getMethodName())
							.concat(", obtaining _cursorNow for UI TextView: ")
							.concat(_cursorNow));
		} catch (Exception e) {

		}
		return _cursorNow;
	}	
	
	public static void setContext ( Context par) {
		context = par;
	}
	public static Context getContext () {
		return context;
	}	
	/**
	 * Values for the typefilter argument of AplicaFiltros, which compares them with equals, so the
	 * literal "Route" passed in MatchNameFileWithFilters is the same as ROUTE.
	 */
	public static class TypeFilter {
		public static final String ROUTE = "Route";
		public static final String EXT = "Extension";
		public static final String ALL = "ALL";		
	}
	/**
	 * Must be set before a search runs with an empty word, because
	 * buscarSoloEnNombresCarpetaYArchivosSINIterar calls isSelected on it without a null check in
	 * that case.
	 */
	private static CheckBoxNode _chckbxMatchOnlyWith;
	
	/**
	 * Shared search word that is read by every search thread. It must be non-null before
	 * searching, since MatchNameFileWithFilters calls isEmpty on it and SearchInInputStream
	 * receives it as sPalabraB.
	 */
	static String _textSearched;
	public String get_textSearched() {
		return _textSearched;
	}
	public static void set_textSearched(String value) {
		_textSearched = value;
	}
	

	
	/**
	 * Use a CheckBox
	 * @param cbx
	 */
	public static void setChckbxMatchOnlyWith(CheckBoxNode cbx) {
		_chckbxMatchOnlyWith = cbx;
	}	
	
	/**
	 * Checks whether the node name contains the searched text,
	 * with or without accents, once the route filter allows it
	 * @param strNodo
	 * @return
	 */
	public static boolean MatchNameFileWithFilters(String strNodo) {
		boolean blnMatch = false;
		// Route exclusions are checked first, so an excluded path never counts as a match even
		// when its name contains the word.
		if (! AplicaFiltros(strNodo, "Route")) {
			return false;
		}			
		//default filter
		if (! _textSearched.isEmpty()
				&& strNodo
						.toLowerCase()
						.indexOf(
								_textSearched.toLowerCase().replace("\r", "")) >= 0) {
			blnMatch = true;
		}	
		// Second case-insensitive containment test, using the word as transformed by
		// Strings.PalabraSinTildes. An empty word never matches. Example: word "Foto" and node
		// "/sdcard/fotos/a.jpg" match through the first test.
		if (! _textSearched.isEmpty()
				&& strNodo
						.toLowerCase()
						.indexOf(
								Strings.PalabraSinTildes(_textSearched.toLowerCase().replace("\r", ""))) >= 0) {
			blnMatch = true;
		}			
		return blnMatch;
	}		
	
	/**
	 * Checks the node against the exclusion patterns stored in PatronNombreArchivoResume
	 * @param sArchivo
	 * @param typefilter it can be Route, ALL or Extension
	 * @return true when the node is allowed
	 */
	public static Boolean AplicaFiltros(String sArchivo, String typefilter) { 
		// Any exception raised below, including the parse of a path without a dot under EXT or
		// ALL, ends in the outer catch, which makes the node not allowed.
		try {
			Debug.Write(
					Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
							.concat("-------------Hilo:")
							.concat(Thread.currentThread().getName())
							.concat(", Class: ")
							.concat(new Throwable().getStackTrace()[0]
									.getClassName())
							.concat(", Method: ")
							.concat(new Throwable().getStackTrace()[0]
									.getMethodName()).concat(",  AplicaFiltros...")
							.concat(sArchivo));
	
			// A node starts allowed and only a stored exclusion row makes it false. Directories
			// skip every check below and always pass.
			Boolean nodoPermitido = true;
			String ext = null;
			String mimeType = null;
			File file = new File(sArchivo);
			if (! file.isDirectory()) {
				// filter by extension
				if (typefilter.equals(TypeFilter.EXT) || typefilter.equals(TypeFilter.ALL)) {
					// Takes the text from the last dot of the whole path and keeps the dot, e.g.
					// "/sdcard/a.txt" gives ".txt". This is the same ".ext" form that
					// GuardarTipoArchivo stores. A path with no dot makes substring(-1) throw.
					ext = sArchivo.substring(sArchivo.lastIndexOf(".") ,sArchivo.length());
				}
				try {			
					// Under ROUTE the value ext stays null, so this test throws, the catch sets
					// mimeType, and only the route check further down decides.
					if (ext.length() > 0) {
						URLConnection connection = file.toURL().openConnection();
						mimeType = connection.getContentType();
						// Reading the type opens the file; closing its stream releases it.
						connection.getInputStream().close();
						// The lookup key is CODERJOSE applied to "mime(.ext)", e.g.
						// "text/plain(.txt)", which matches what GuardarTipoArchivo saves for that
						// type.
						nodoPermitido = CheckTypeFilter(CODERJOSE.encode(mimeType + "("+  ext + ")"));
					}
					
				} catch (Exception ex) {
					// Files whose type cannot be read are treated as "content/unknown" in the ALL
					// check below, instead of being rejected.
					mimeType =  "content/unknown"; 
				}				
				
				// The encoded full path is looked up so that single routes can be excluded without
				// excluding their type.
				if (typefilter.equals(TypeFilter.ROUTE)) {
					// check if route is in exception table
					nodoPermitido = CheckTypeFilter(CODERJOSE.encode(sArchivo));
				}
				
				// ALL needs both keys allowed and overrides the EXT result above. Example: a .txt
				// file with no excluded row for "text/plain(.txt)" and none for its path gives
				// true, and a row for either one gives false.
				if (typefilter.equals(TypeFilter.ALL) == true && ext.length() > 0) {
					// both the mime type with extension and the route must be allowed
					if ((CheckTypeFilter(lanrito.java.utilities.busquedaIndexada.CODERJOSE.encode(mimeType + "("+  ext + ")")) == true) && (CheckTypeFilter(lanrito.java.utilities.busquedaIndexada.CODERJOSE.encode(sArchivo)) == true)) {
						nodoPermitido = true;
					} else {
						nodoPermitido = false;
					}
				}
				
			}
			
				
			if (nodoPermitido) {
				Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "----         Hilo: " + Thread.currentThread().getName()
						+ ", subnodo: " + sArchivo
						+ ", AplicaFiltros permitido");
			} else {
				Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "----         Hilo: " + Thread.currentThread().getName()
						+ ", subnodo: " + sArchivo
						+ ", AplicaFiltros no permitido");				
			}
			// Only reached on success. The catch below logs and falls through to return false.
			return nodoPermitido;
		} catch (Exception exc) {
			Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error: " + exc);
			Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(exc));
		}
		return false;
	}	
	
	/**
	 * Walks the direct children of a node: subdirectories get a new search thread,
	 * files are searched by name and content
	 * @param sfile
	 * @param sOperacion
	 * @param sPalabraB
	 * @return the accumulated size of the searched files
	 */
	public static synchronized long buscar(String sfile, String sOperacion,
			String sPalabraB) {
		// Sum of file sizes found under this node, in bytes. It is built up by Prebusqueda and
		// returned to the thread that ran buscar.
		long tamanoRealNodoFile = 0;
		long TamanoRealNodo = 0;
		Thread tcurrent = Thread.currentThread();
		// A thread interrupted before it starts only logs and returns 0.
		if (!tcurrent.isInterrupted()) {
			try {
				if (sfile.toLowerCase().contains("janedoe")) {
				}
				
				
				TamanoRealNodo = 0;
				File file = new File(sfile);
				// list() gives null for a plain file or a path that cannot be listed. Such a node
				// is searched directly in the else branch.
				if (file.list() != null) {
				String[] fic = file.list();
				for (int j = 0; j < fic.length; j++) {
					if (!tcurrent.isInterrupted()) {
						// Child path built with the platform separator, e.g. "/sdcard" plus
						// "a.txt" gives "/sdcard/a.txt".
						String sArchivo =file.getPath() + System.getProperty("file.separator") + fic[j];
						Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", subnodo: " + sArchivo);
					
						File fSubdirectorio = new File(sArchivo);
						// Match with filters
							if (MatchNameFileWithFilters(fSubdirectorio.toString()) ) {
								// A name match is saved before the exclusion check below, for
								// files and directories alike.
								GuardarEncontrado(fSubdirectorio.toString());
							}
						
						// Only children that pass both the type and the route exclusions go on to
						// be queued or searched.
						if (AplicaFiltros(fSubdirectorio.toString(), TypeFilter.ALL) == true) {
							
							if (Files.esDirectorio(fSubdirectorio)) {
								Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
						    			+ ", subnodo: " + fSubdirectorio
						    			+ ", es subdirectorio, se agrega un nuevo hilo a la lista de hilos de ejecución posterior para ".concat(fSubdirectorio.toString()));
						    			
					    				// Subdirectories are not walked inside this call. They are
					    				// queued as separate threads, so the recursion depth here
					    				// stays at one level.
					    				CreateSearchThread(fSubdirectorio);
										// TamanoRealNodo is still 0 at this point, so a queued
										// subdirectory adds nothing to this node's total.
										tamanoRealNodoFile = tamanoRealNodoFile + TamanoRealNodo;
								
							} 
							else {
								Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
			                            .concat(Thread.currentThread().getName())
			                            .concat(", Class: ")
			                            .concat(new Throwable().getStackTrace()[0]
			                                    .getClassName())
			                            .concat(", Method: ")
			                            .concat(new Throwable().getStackTrace()[0]
			                                    .getMethodName())
			                            .concat(",  Searching only in PATH + NAME FILE + EXT, ... PATHs only are excluded!"));									
								// Files thread the running total through Prebusqueda, which adds
								// the file length and searches the name and the content.
								tamanoRealNodoFile = Prebusqueda(fSubdirectorio,
										tamanoRealNodoFile, sPalabraB);
							}
						}
												
						
					}
				}
					
				}
				else {
					// Node is a file, or cannot be listed, so it is searched as a single file and
					// its length becomes the total.
					tamanoRealNodoFile = Prebusqueda(file, tamanoRealNodoFile,
							sPalabraB);
				}
			} catch (Exception e) {
				// nodes that can not be read are skipped
			}
		} else {
			Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", funcion: buscar, clic en boton interrupt: " + sfile);
		}
		// Because buscar is static synchronized, calls from all search threads take turns on the
		// class lock, and only one node is searched at any moment.
		return tamanoRealNodoFile;
	}	
	
	/**
     * Creates a search thread for the node and adds it to ManageThreads.threadList,
     * the thread is not started here
     * @param node
     */
	public static void CreateSearchThread(File node) {
		Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
                .concat(Thread.currentThread().getName())
                .concat(", Class: ")
                .concat(Thread.currentThread().getStackTrace()[2]
                        .getClassName())
                .concat(", Method: ")
                .concat(new Throwable().getStackTrace()[0]
                        .getMethodName()).concat(" Creando hilo ")
                .concat(node.toString()));
		// The thread searches the node with the current shared word and then records its
		// "mime(.ext)" row. Its size result is kept only in the Runnable's own field.
		Thread thread = new Thread (new Runnable() {
			private volatile Thread blinker;
			long TamanoRealNodo = 0;
			private final Object GUI_INITIALIZATION_MONITOR = new Object();
			private boolean pauseThreadFlag = false;

			public void run() {
				Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "----Iniciando Hilo: "
            			+ node.toString());
	    		try {
	    			System.out.println(node.toString());
					// The value passed as "R" becomes sOperacion in buscar, which does not read
					// it.
					TamanoRealNodo = buscar(node.toString(), "R", _textSearched);
					// For a directory path, GuardarTipoArchivo usually stops early, because the
					// text after the last dot then contains a separator.
					Search.GuardarTipoArchivo(node);
				} catch (Exception e) {
					e.printStackTrace();
					Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + node.toString()
							+ ", error: " + e);
					Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + node.toString()
							+ ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(e));					
				}
				Debug.Write(Time.obtenerFechaHoraActual(
						Time.LanritoTimeZone.COLOMBIA) + "-------------ULTIMA LINEA (FIN) Hilo: " + node.toString());
			}
			
		    public void stop() {
		        blinker = null;
		    }			
		    public boolean isInterrupted() {
		        return blinker == null;
		    } 
			// Blocks on the monitor while pauseThreadFlag is true. resumeThread clears the flag
			// and calls notify under the same lock, which lets the wait loop exit.
			public void checkForPaused()  {
				  synchronized (GUI_INITIALIZATION_MONITOR) {
				       while (pauseThreadFlag) {
				          try {
				                 GUI_INITIALIZATION_MONITOR.wait();
				           } catch (Exception e) {
				          }
				       }
				  }   		
			}
			  public void pauseThread() throws InterruptedException {
				  pauseThreadFlag = true;
			  }
			  public void resumeThread() {
				  synchronized (GUI_INITIALIZATION_MONITOR) {
					  pauseThreadFlag = false;
					  GUI_INITIALIZATION_MONITOR.notify();
				  }
			  }  			
		});   
		// The "HILObusqueda: " prefix is what MostrarProgreso counts, and what walk's threads
		// strip off to recover the path.
		thread.setName("HILObusqueda: " + node.toString()); 			
		// The thread is only queued here. Whatever drains ManageThreads.threadList is responsible
		// for starting it.
		ManageThreads.threadList.add(thread);
		// A copy of the queue is taken only so that it can be printed to the log.
		Thread[] threadsArray=new Thread[ManageThreads.threadList.size()];
        ManageThreads.threadList.toArray(threadsArray);
		Debug.Write(
				Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
						.concat(Thread.currentThread().getName())
						.concat(", Class: ")
						.concat(Thread.currentThread().getStackTrace()[2]
								.getClassName())
						.concat(", Method: ")
						.concat(new Throwable().getStackTrace()[0]
								.getMethodName())
						.concat(", Getting all pending threads in ManageThreads.threadList: ")
						.concat(ManageThreads.printAllThreads(threadsArray)));
		
	}	
	
	/**
	 * Searches a file by name and, unless only names are searched, by content
	 * @param sArchivo
	 * @param tamanoRealNodoFile
	 * @param sPalabraB
	 * @return the accumulated size plus the size of this file
	 */
	private static long Prebusqueda(File sArchivo, long tamanoRealNodoFile,
			String sPalabraB) {
		long TamanoRealNodo ;
		// For a directory, File.length gives a value defined by the file system, not the total of
		// its contents.
		TamanoRealNodo = sArchivo.length();
		tamanoRealNodoFile = tamanoRealNodoFile + TamanoRealNodo;

		// The name is always checked, even when blnSoloNombresDeArchivos later skips the content
		// search.
		buscarSoloEnNombresCarpetaYArchivosSINIterar(sArchivo.toString(), sPalabraB);
		// When blnSoloNombresDeArchivos is set, only names are searched and no file is opened.
		if (!OpcionesBusqueda.blnSoloNombresDeArchivos) {
			Debug.Write(Time.obtenerFechaHoraActual(
					Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
					+ " Prebusqueda, !fil.blnSoloNombresDeArchivos: " + 
					sArchivo.toString());
			// Both branches make the same BuscarEnContenido call, so the content is searched
			// whether or not a word was given.
			if (sPalabraB.equals("")) {
				if (OpcionesBusqueda.blnNombresMujer && sArchivo.toString().toLowerCase().indexOf("inetpub".toLowerCase()) > 0) {
					
				}
				
				BuscarEnContenido(sArchivo.toString(), sPalabraB);
			} else {
				//con nombre
				BuscarEnContenido(sArchivo.toString(), sPalabraB);
			}

		}
		return tamanoRealNodoFile;
	}	
	
	/**
	 * Searches the word inside the file and saves the file when found
	 * @param sArchivo
	 * @param sPalabraB
	 */
	private static void BuscarEnContenido(String sArchivo, String sPalabraB) {
		Debug.Write(Time.obtenerFechaHoraActual(
				Time.LanritoTimeZone.COLOMBIA) + "- - - - - - - - - - - - - - -: ");
		Debug.Write(Time.obtenerFechaHoraActual(
				Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
				+ "-------------Iniciando BuscarenContenido: " + sArchivo);
		int numpal = 0;
		// buscarPalabraEnArchivo returns 0 or 1, so numpal ends as 0 or 1.
		int numpal1 = buscarPalabraEnArchivo(sPalabraB, sArchivo);

		numpal = numpal + numpal1;
		// A content match is stored only while OpcionesBusqueda.blnNombresMujer is false, the same
		// rule the name check applies.
		if (numpal > 0 && !OpcionesBusqueda.blnNombresMujer) {
			GuardarEncontrado(sArchivo);
		}
	}	
	
	/**
	 * Saves the found route in the busquedasGUARDADO table
	 */
	private static void GuardarEncontrado(String sLinea) {
		BusquedasGUARDADO busquedasGUARDADO = null;
		try {
			busquedasGUARDADO = new BusquedasGUARDADO();
			// The route is stored encoded with CODERJOSE, the same encoding that the route lookups
			// in this class use.
			busquedasGUARDADO.setRuta(lanrito.java.utilities.busquedaIndexada.CODERJOSE.encode(sLinea));
			// Every match is saved with idbusqueda 0, so rows from different searches are not told
			// apart by that field.
			busquedasGUARDADO.setIdbusqueda(0);
			// A failed save is logged by the catch below and does not stop the search.
			SQLiteContext.SaveOrUpdate(busquedasGUARDADO);
			System.out.println("guardado: ".concat(sLinea));
			Debug.Write(Time.obtenerFechaHoraActual(
					Time.LanritoTimeZone.COLOMBIA) + " ---- GuardarEncontrado: se guarda en tabla busquedasGUARDADO la línea: " + sLinea);
			Debug.Write(
					Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
							.concat(Thread.currentThread().getName())
							.concat(", Class: ")
							.concat(Thread.currentThread().getStackTrace()[2]
									.getClassName())
							.concat(", Method: ")
							.concat(new Throwable().getStackTrace()[0]
									.getMethodName())
							.concat(", Size queue ManageThreads.retryExecutor: ")
							.concat(String.valueOf(ManageThreads.retryExecutor.getQueue().size())));
		} catch (Exception exc) {
			Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error: " + exc);
			Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(exc));
		}
	}	
	
	/**
	 * Searches the word inside a file: PST files through ArchivoPST,
	 * text files line by line; Word and Excel files are skipped
	 * @param sPalabraB
	 * @param sArchivo
	 * @return 1 when the word is found, otherwise 0
	 */
	private static int buscarPalabraEnArchivo(String sPalabraB, String sArchivo) {
		Debug.Write(Time.obtenerFechaHoraActual(
				Time.LanritoTimeZone.COLOMBIA) + "- - - - - - - - - - - - - - -: ");
		Debug.Write(Time.obtenerFechaHoraActual(
				Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
				+ "----         Iniciando buscarPalabraEnArchivo: " + sArchivo);
		int numpal = 0;
		File fArchivo = new File(sArchivo);
		// Opening the stream comes first, so a file that cannot be opened leaves by the
		// IOException catch below with 0 for any extension. The stream is closed on every path.
		try (FileInputStream flujoArchivo = new FileInputStream(fArchivo)) {

			InputStream entrada = flujoArchivo;
			// Tests run on the whole lowercased path with indexOf, so ".doc" also catches ".docx"
			// and paths such as "/sdcard/x.docs/a.txt". Those files return 0.
			if (sArchivo.toLowerCase().indexOf(".docx") >= 0
					|| sArchivo.toLowerCase().indexOf(".doc") >= 0) {
				// Word documents are not searched
			} else if (sArchivo.toLowerCase().indexOf(".xls") >= 0
					|| sArchivo.toLowerCase().indexOf(".xlsm") >= 0
					|| sArchivo.toLowerCase().indexOf(".xlsx") >= 0) {
				// Excel documents are not searched
			} else if (sArchivo.toLowerCase().indexOf(".pst") >= 0) {
				try {
					// PST files are searched by ArchivoPST, which sets contienePalabra. The stream
					// opened above is not used on this path.
					ArchivoPST processor = new ArchivoPST(sArchivo);
					List<String> stringsToMatch =new ArrayList<String>();
					// The shared _textSearched is matched here, not sPalabraB. Empty strings are
					// left out of the list.
					if (_textSearched.length() > 0) {
						stringsToMatch.add(_textSearched);
					} 
					// Also matches every non-empty string from
					// OpcionesBusqueda.CadenasContieneNAMEFILE, so the word and those strings
					// count the same.
					for (String cadena :  OpcionesBusqueda.CadenasContieneNAMEFILE) {
						if (cadena.length() > 0) {
							stringsToMatch.add(cadena);
						}
					} 
					processor.stringsToMatch = stringsToMatch;
					processor.Search();
			        if (processor.contienePalabra) {
			        	numpal = 1;
			        }					
					// Runs after every PST search that does not throw.
					Files.FileDelete("Cookie_lblArchivoActual_");
				} catch (Exception e) {
					e.printStackTrace();
					Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
							+ ", error: " + e);
					Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
							+ ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(e));					
				}				
			} else {
				if (sArchivo.toLowerCase().indexOf(".rar") >= 0
						|| sArchivo.toLowerCase().indexOf(".zip") >= 0) {
					try {
						File file;
						file = new File(sArchivo);
						
						// Archive entries are only enumerated and counted, so numpal stays 0 for
						// ".zip" and ".rar" paths. Any error, such as an archive that cannot be
						// opened as zip, is logged.
						ZipFile zf   = new ZipFile(file);
		
						ZipEntry      entry;
		
						int contadorEntradas = 0;
						Enumeration<? extends ZipEntry> entries = zf.entries();
						while (entries.hasMoreElements()) {
							entry = entries.nextElement();
							String nombre = entry.getName();
							String sformato = "";
							sformato = nombre.substring(nombre.lastIndexOf(". ") + 1);							
							
							contadorEntradas++;
						} 
						zf.close();
					} catch (Exception e) {
						e.printStackTrace();
						Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
								+ ", error: " + e);
						Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
								+ ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(e));					
					}
				} else {
					Debug.Write(Time.obtenerFechaHoraActual(
							Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
							+ "----         iniciando archivos de texto SearchInInputStream");
					Debug.Write(Time.obtenerFechaHoraActual(
							Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
							+ "----         fileSize: " + String.valueOf(fArchivo.length()));
                    try {
                    	if (sArchivo.toLowerCase().contains(".mbox")) {
                    		
                    	}
                    	// The type comes from the file URL's connection, and it decides whether
                    	// the file is read as text.
                    	File file2Obtain = new File(sArchivo);
                    	URLConnection connection = file2Obtain.toURL().openConnection();
                    	String mimeType = connection.getContentType();
                    	// Reading the type opens the file; closing its stream releases it.
                    	connection.getInputStream().close();
                		// Only "content/unknown", plain text, HTML and XML types are read. A null
                		// type throws here and is logged by the catch, leaving 0.
                		if (mimeType.equals("content/unknown")
                        		|| mimeType.equals("text/plain")
                        		|| mimeType.equals("text/html")
                        		|| mimeType.equals("application/xml")
                        		|| mimeType.equals("text/xml")
                        		) {	
                    		// only text-like mime types are read line by line
                    		numpal = SearchInInputStream(entrada, sArchivo, sPalabraB);
                    	} else {
                    		// Files of other types are not read, and their route is marked
                    		// "Excluded: " on the progress text.
                    		_cursorNow = "Excluded: ".concat(sArchivo);
                    		Debug.Write(
        							Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
        									.concat("-------------Hilo:")
        									.concat(Thread.currentThread().getName())
        									.concat(", Class: ")
        									.concat(Thread.currentThread().getStackTrace()[2]
        											.getClassName())
        									.concat(", Method: ")
        									.concat(new Throwable().getStackTrace()[0]
        											.getMethodName())
        									.concat(", _cursorNow: ")
        									.concat(_cursorNow));
                    	}
                    } catch (Exception e) {
                    	e.printStackTrace();
                    	Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
								+ ", error: " + e);
						Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
								+ ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(e));					
					}
				}
			}
		} catch (IOException e) {
			// Opening the file failed, so the result is 0 whatever its extension.
			Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
					+ ", error: " + e);
			Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
					+ ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(e));					
		}
		// At most 1. Each branch sets numpal only once.
		return numpal;
	}	
	
	/**
	 * Reads the stream line by line until the word is found,
	 * the thread is interrupted or the file is no longer allowed
	 * @param entrada
	 * @param sArchivo
	 * @param sPalabraB
	 * @return
	 */
	private static int SearchInInputStream(InputStream entrada, String sArchivo, String sPalabraB) {
		Debug.Write(Time.obtenerFechaHoraActual(
				Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
				+ "----         iniciando SearchInInputStream");
		int numpal = 0;
		// The reader wraps the caller's stream and is not closed here. The try-with-resources in
		// buscarPalabraEnArchivo closes the underlying file.
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(entrada));
		String line;
		Thread tcurrent = Thread.currentThread();
		int countLines = 0;
		try {			
			// countLines counts every line read, so 0 after the loop means the file produced no
			// lines at all.
			while ((line = reader.readLine()) != null) {	
				countLines++;
				Debug.Write(
						Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
								.concat("-------------Hilo: ")
								.concat(Thread.currentThread().getName())
								.concat(" Cursor now: ")
								.concat(sArchivo));	
				Debug.Write(
						Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
								.concat("-------------Hilo: ")
								.concat(Thread.currentThread().getName())
								.concat(" Sample line: [")
								.concat(line)
								.concat("]"));
				System.out.print(
						"Cursor now: ".concat(line));				
				// The progress text is set to the file path on each line.
				_cursorNow = sArchivo;	
				Debug.Write(
						Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
								.concat("-------------Hilo:")
								.concat(Thread.currentThread().getName())
								.concat(", Class: ")
								.concat(Thread.currentThread().getStackTrace()[2]
										.getClassName())
								.concat(", Method: ")
								.concat(new Throwable().getStackTrace()[0]
										.getMethodName())
								.concat(", _cursorNow: ")
								.concat(_cursorNow));				
				Map<Integer, Boolean> dictionaryTerminarArchivoActual = new HashMap<Integer, Boolean>();
				Boolean b = dictionaryTerminarArchivoActual.get((int) Thread.currentThread().getId());
				Boolean value = false;
		        // AplicaFiltros with ALL is run again on every line, so an exclusion saved while
		        // the file is being read stops the reading at the next line. It costs one filter
		        // check per line.
		        if (value || tcurrent.isInterrupted()
		        		|| ! AplicaFiltros(sArchivo, TypeFilter.ALL)) {
		        	break;
		        }	        
		        // With an empty word nothing matches, and the whole file is read for a result of
		        // 0.
		        if (! sPalabraB.isEmpty()) {
		        		// Both sides are lowercased and carriage returns are removed from the
		        		// word, e.g. "Hola\r" finds a line containing "hola mundo".
		        		if (line.toLowerCase().indexOf(sPalabraB.toLowerCase().replace("\r", "")) >= 0) {
							numpal = numpal +1;
							break;
						}
						// Second test against the word as transformed by Strings.PalabraSinTildes.
						// The line itself is only lowercased.
						if (line.toLowerCase().indexOf(Strings.PalabraSinTildes(sPalabraB.toLowerCase().replace("\r", ""))) >= 0) {
							numpal = numpal +1;
							break;
						} 			        	
		        }
			
		        if (numpal > 0 && _flagCountAllWords == false) {
		            return numpal;
		        }
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Logs the case where the reader produced no line, such as an empty file.
		if (countLines == 0) {
			Debug.Write(Time.obtenerFechaHoraActual(
					Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
					+ "...could not obtain any line for this file: ".concat(sArchivo));
		}
		Debug.Write(
				Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
						.concat("-------------Hilo:")
						.concat(Thread.currentThread().getName())
						.concat(", Class: ")
						.concat(Thread.currentThread().getStackTrace()[2]
								.getClassName())
						.concat(", Method: ")
						.concat(new Throwable().getStackTrace()[0]
								.getMethodName())
						.concat(", Getting all running threads: ")
						.concat(ManageThreads.printAllThreads(ManageThreads.getAllThreads())));
		
		// Snapshot of the queued threads, taken only for the log.
		Thread[] threadsArray=new Thread[ManageThreads.threadList.size()];
        ManageThreads.threadList.toArray(threadsArray);
		Debug.Write(
				Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
				.concat("-------------Hilo:")
				.concat(Thread.currentThread().getName())
				.concat(", Class: ")
				.concat(Thread.currentThread().getStackTrace()[2]
						.getClassName())
				.concat(", Method: ")
				.concat(new Throwable().getStackTrace()[0]
						.getMethodName())
				.concat(", Getting all pending threads: ")
				.concat(ManageThreads.printAllThreads(threadsArray)));
		// 1 when the word was found, otherwise 0.
		return numpal;
	}
	 	
	
	/**
	 * Searches only in the name of a folder or file, without iterating its content
	 * @param sfile 
	 * @param sPalabraB
	 */
	private static void buscarSoloEnNombresCarpetaYArchivosSINIterar(String sfile, String sPalabraB) {
		String textCursor = " Searching in only name: " + sfile;
		// Overwrites the shared progress text with the name being checked.
		_cursorNow = textCursor;
		Debug.Write(
				Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
						.concat("-------------Hilo:")
						.concat(Thread.currentThread().getName())
						.concat(", Class: ")
						.concat(Thread.currentThread().getStackTrace()[2]
								.getClassName())
						.concat(", Method: ")
						.concat(new Throwable().getStackTrace()[0]
								.getMethodName())
						.concat(", _cursorNow: ")
						.concat(_cursorNow));		
		
				int numpal = 0;
			
			    File  file = new File(sfile);
			    String sArchivo = file.getPath();
			    
				file.isDirectory();
			 	// Every file reached here, whether it matches or not, gets an included
			 	// "mime(.ext)" row through GuardarTipoArchivo.
			 	if (! file.isDirectory()) {
			    	GuardarTipoArchivo(file);
				}
			    Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "----         Hilo: " + Thread.currentThread().getName()
			    			+ ", subnodo: " + sfile
			    			+ ", buscarSoloEnNombresCarpetaYArchivosSINIterar...es archivo permitido");
			    
				// Applies the route exclusion and the word test against the full path, so a match
				// in a folder name also counts.
				if (MatchNameFileWithFilters(sArchivo)) {
					Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "----         Hilo: " + Thread.currentThread().getName()
			    			+ ", subnodo: " + sArchivo
			    			+ ", buscarSoloEnNombresCarpetaYArchivosSINIterar...MatchWithFilters = true");					
					numpal = 1;
				} else {
					Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "----         Hilo: " + Thread.currentThread().getName()
			    			+ ", subnodo: " + sArchivo
			    			+ ", buscarSoloEnNombresCarpetaYArchivosSINIterar...MatchWithFilters = false");					
				}			    

			    // without a searched word, the name is matched against the selected filters
			    if (sPalabraB.length() == 0) {
			        // Without a word, a name matches only through the selected type filters when
			        // the checkbox is ticked. Otherwise numpal is decided by the test above.
			        if (_chckbxMatchOnlyWith.isSelected()) {
			            for (String stringFiltro : OpcionesBusqueda.listFiltros) {
		            		// Keeps the text from the first dot up to the last ")", e.g.
		            		// "text/plain(.txt)" gives ".txt". An entry without a dot or a ")"
		            		// throws, and the exception reaches buscar's catch.
		            		stringFiltro = stringFiltro.substring(stringFiltro.indexOf("."), stringFiltro.lastIndexOf(")"));
			                // The path must contain the extension, and its last character must
			                // match the last character of the extension.
			                if ((sArchivo.contains(stringFiltro.replace("\r", ""))))
	                        {
                                // the last character of the name must match the last one of the filter
                                String ultimoCaracter = sArchivo.substring(sArchivo.length() - 1, sArchivo.length());
                                // String.matches treats the one-character filter end as a regex.
                                // Example: "/sdcard/a.txt" contains ".txt" and ends in "t", which
                                // matches "t", so the name counts.
                                if (ultimoCaracter.matches(stringFiltro.substring(stringFiltro.length() - 1, stringFiltro.length())))
                                {
	                                    numpal = 1;
	                                    break;
                                }
			                }
			            }
			        }
			    } 
			    
			           // A name match is saved only while blnNombresMujer is false.
			           if (numpal > 0 && OpcionesBusqueda.blnNombresMujer == false)
						   GuardarEncontrado(sArchivo);
			    


	}

	/**
	 * Walks the children of the node, saving each one as a Nodedirectorysnapshot;
	 * allowed files get a search thread added to ManageThreads.threadList,
	 * allowed directories are walked recursively
	 * @param node
	 * @param idNode
	 */
	public static void walk(File node, long idNode) {
		// listFiles returns null for a plain file or an unreadable directory, and such nodes
		// produce nothing.
		if (node.listFiles() == null) {
		} else {
			Debug.Write(
					Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
				                            + "Walk on: " + node.toString());
			// The listing is taken again for the loop, so the loop works on a fresh listing.
			for (final File file : node.listFiles()) {
				Debug.Write(
						Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "Walking on child: "
										+ file.toString());
								
					// Every child is looked up or saved with size 0 before the filters run, so
					// excluded nodes are recorded too. Recursion passes the same idNode, so each
					// descendant's Idpadre is the id given to the top call.
					GuardarNodo(idNode, file, (long) 0);
					
					
					// Children excluded by type or route get neither a thread nor recursion.
					if (AplicaFiltros(file.toString(), TypeFilter.ALL)) {
						Debug.Write(
								Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
				                                            + "Walking on child node selected  allowed: "
								+ file.toString());
						boolean blnGenerarHilo = true;
						
						if (!file.isDirectory()) {
							if (blnGenerarHilo) {
								// Each allowed file gets its own thread that runs buscar on that
								// file alone and then updates its type row.
								Thread thread =  new Thread (new Runnable() {
									private volatile Thread blinker;
									long TamanoRealNodo = 0;
									private final Object GUI_INITIALIZATION_MONITOR = new Object();
									private boolean pauseThreadFlag = false;

									public void run() {
										// The thread is named inside run, so until it starts it
										// has a default name and is not counted by
										// MostrarProgreso.
										Thread.currentThread().setName( "HILObusqueda: " + file.toString());
										Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "----Iniciando Hilo: "
												+ Thread.currentThread().getName());
										try {
											System.out.println(file.toString());
											Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
													+ ", " + file.toString());
											// buscar on a file path finds no listing, so it
											// searches the file itself and returns its length.
											TamanoRealNodo = buscar(file.toString(), "R", _textSearched);
											boolean blnExisteNodo = false;
											long tamanoBDNodoFile = 0;
											// Looks up snapshot rows by the CODERJOSE-encoded
											// path, which is the key that GuardarNodo saved.
											TEntity filterNodedirectorysnapshot = new Nodedirectorysnapshot(null,
													null, null, lanrito.java.utilities.busquedaIndexada.CODERJOSE.encode(file.toString()), null);
													filterNodedirectorysnapshot.set_name(Nodedirectorysnapshot.class.getSimpleName());
											orm.Start(context);
											List<TEntity> fullyEntities = orm.getFullEntity(filterNodedirectorysnapshot);
											// tamanoBDNodoFile stays 0 and blnExisteNodo turns
											// true once any row is returned. So the type row is
											// written only when rows exist and the file is
											// non-empty, e.g. a 120-byte file gives 0 != 120.
											if (fullyEntities.size() > 0) {
												for (TEntity metadataRespuesta : fullyEntities) {
													blnExisteNodo = true;
												}	
												if ((!blnExisteNodo) || tamanoBDNodoFile != TamanoRealNodo) {
								            		Search.GuardarTipoArchivo(file);
												}
											}
											
							    		} catch (Exception e) {
											e.printStackTrace();
											Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
													+ ", error: " + e);
											Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName()
													+ ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(e));					
										}
										Debug.Write(Time.obtenerFechaHoraActual(
												Time.LanritoTimeZone.COLOMBIA) + "----ULTIMA LINEA (FIN) Hilo: " + file.toString());
										// Recovers the path by cutting the "HILObusqueda: " prefix
										// from the thread name, e.g. "HILObusqueda: /sdcard/a.txt"
										// gives "/sdcard/a.txt".
										String strNodo = Thread.currentThread().getName().substring(Thread.currentThread().getName().indexOf("HILObusqueda: ") + "HILObusqueda: ".length(), Thread.currentThread().getName().length());
										// The path is removed from TRANSVERSAL.lstNodes when the
										// thread finishes, including after a logged error.
										TRANSVERSAL.lstNodes.remove(strNodo);
										Debug.Write(
												Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
														.concat(", FIN de Hilo lstnodes removido strNodo: ")
														.concat(strNodo));

										Debug.Write(Time.obtenerFechaHoraActual(
												Time.LanritoTimeZone.COLOMBIA) + "----ULTIMA LINEA (FIN) Hilo: " + file.toString());									
										//Mostrar progreso de todos los hilos existentes
										MostrarProgreso();
									}
								    public void stop() {
								        blinker = null;
								    }			
								    public boolean isInterrupted() {
								        return blinker == null;
								    } 
									public void checkForPaused()  {
										  synchronized (GUI_INITIALIZATION_MONITOR) {
										       while (pauseThreadFlag) {
										          try {
										                 GUI_INITIALIZATION_MONITOR.wait();
										           } catch (Exception e) {
										          }
										       }
										  }   		
									}
									  public void pauseThread() throws InterruptedException {
										  pauseThreadFlag = true;
									  }
									  public void resumeThread() {
										  synchronized (GUI_INITIALIZATION_MONITOR) {
											  pauseThreadFlag = false;
											  GUI_INITIALIZATION_MONITOR.notify();
										  }
									  }  									
									
									}); 
								
								// Queued only, not started. Directories never reach this branch.
								ManageThreads.threadList.add(thread);
								
								Debug.Write(
										Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
												.concat("-------------Hilo:")
												.concat(Thread.currentThread().getName())
												.concat(", Class: ")
												.concat(new Throwable().getStackTrace()[0]
														.getClassName())
												.concat(", Method: ")
												.concat(new Throwable().getStackTrace()[0]
														.getMethodName())
												.concat(",  Added Thread: ")
												.concat(thread.getName()));
							}
						} else {
							// Directories repeat the same ALL check before recursing, so only
							// allowed folders are walked.
							if (AplicaFiltros(file.toString(), TypeFilter.ALL)) {	
									MatchNameFileWithFilters(file.toString());
								// Recursion is synchronous on the calling thread, so walk returns
								// once the whole allowed tree is recorded and queued.
								Search.walk(file, idNode);
							}
						}
					}
			}
		}
	}
	
	
	/**
	 * Saves the file's "mime(.ext)" text, encoded with CODERJOSE, as an included
	 * PatronNombreArchivoResume row. Files with a null type, or with no dot after their last
	 * separator, are skipped.
	 */
	public static void GuardarTipoArchivo(File file) {
		try {
			Boolean blnMimeType = true;
			File file2Obtain = new File(file.toString());
			// The content type comes from the file URL's connection, the same source that
			// AplicaFiltros and buscarPalabraEnArchivo use, so all three compare the same texts.
			URLConnection connection = file2Obtain.toURL().openConnection();
			String mimeType = connection.getContentType();
			// Reading the type opens the file; closing its stream releases it.
			connection.getInputStream().close();
			int mid = file.toString().lastIndexOf(".");
			// The text after the last dot of the full path, without the dot. With no dot at all,
			// mid is -1 and the whole path is taken.
			String extension = file.toString().substring(mid + 1, file.toString().length());
			// no extension: the text after the last dot is part of the path
			if (extension.contains("/") || extension.contains("\\") ) {
				// Example: "/sdcard/my.dir/readme" gives "dir/readme", which contains a separator
				// and is skipped, as is a dotless absolute path.
				return;
			}
			String extension2 = ".".concat(extension);
			// extension2 is never null after the concat, so only a null mime type stops the save.
			if (mimeType != null && extension2!= null ) {
	    		blnMimeType = true;
			} else {
				blnMimeType = false;
			}
    		if (blnMimeType) {
	    		PatronNombreArchivoResume patronNombreArchivoResume = new PatronNombreArchivoResume();
				// The key has the same form that AplicaFiltros looks up, e.g. "text/plain(.txt)"
				// before encoding.
				patronNombreArchivoResume.setStrTexto(CODERJOSE.encode(mimeType + "(" + extension2 + ")"));
				patronNombreArchivoResume.setIntNivel(0);
				// Saved as included. CheckTypeFilter only treats rows with blnIncluir false as
				// exclusions, so these rows do not block anything.
				patronNombreArchivoResume.setBlnIncluir(true);
				patronNombreArchivoResume.setIntRepeticion(0);
				patronNombreArchivoResume.set_name(PatronNombreArchivoResume.class.getSimpleName());							    							    		
				SQLiteContext.SaveOrUpdate(patronNombreArchivoResume);
    		}
		
		
		
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	
	/***
	* Logs the existing search threads
	**/
	public static void MostrarProgreso() {
		// Inspects the threads that ManageThreads.getAllThreads returns, not the pending queue.
		Thread[] threadsArray=ManageThreads.getAllThreads();
		int intNumThreadsResults = 0;
	
		for(Thread thread:threadsArray) {
			Debug.Write(Time.obtenerFechaHoraActual(
					Time.LanritoTimeZone.COLOMBIA) + " MostrarProgreso, Hilo existente: " + thread.getName());
			// Search threads are recognized only by the "HILObusqueda" name prefix that
			// CreateSearchThread and walk's threads set.
			if (thread.getName().indexOf("HILObusqueda") >= 0) {
				intNumThreadsResults = intNumThreadsResults + 1;
				System.out.println(thread.getName());
				Debug.Write(Time.obtenerFechaHoraActual(
						Time.LanritoTimeZone.COLOMBIA) + " MostrarProgreso, Hilo: " + thread.getName());
			}
		}
		// A count of 0 is logged so that an empty log is not mistaken for a failure.
		if (intNumThreadsResults == 0) {
			Debug.Write(Time.obtenerFechaHoraActual(
					Time.LanritoTimeZone.COLOMBIA) + "MostrarProgreso, aun no se crean Hilos de Busqueda.");
		}
	}	
	
	/**
	 * Returns the idnode of the node when it is already saved, otherwise saves it
	 * @param idNode
	 * @param file
	 * @param tamanoRealNodoFile
	 * @return
	 */
	
	public static long GuardarNodo(long idNode, File file, long tamanoRealNodoFile) {
		// Stays null unless the lookup below finds a row, and it is then passed to setIdnode.
		Long idNodeExist = null;
				try {
									Debug.Write(Time
							.obtenerFechaHoraActual(
									Time.LanritoTimeZone.COLOMBIA)
							.concat("-------------Hilo:")
							.concat(Thread.currentThread()
									.getName())
							.concat(", Class: ")
							.concat(Thread
									.currentThread()
									.getStackTrace()[2]
									.getClassName())
							.concat(", Method: ")
							.concat(new Throwable()
									.getStackTrace()[0]
									.getMethodName())
							.concat(" Nodo que se esta intentando buscar en Nodedirectorysnapshot: " + file
									.toString()));			
					Debug.Write(Time
							.obtenerFechaHoraActual(
									Time.LanritoTimeZone.COLOMBIA)
							.concat("-------------Hilo:")
							.concat(Thread.currentThread()
									.getName())
							.concat(", Class: ")
							.concat(Thread
									.currentThread()
									.getStackTrace()[2]
									.getClassName())
							.concat(", Method: ")
							.concat(new Throwable()
									.getStackTrace()[0]
									.getMethodName())
							.concat("...si no existe entonces se intenta guardar. "));						
					// Lookup key is the CODERJOSE-encoded path. The other constructor arguments
					// stay null.
					TEntity filterNodedirectorysnapshot = new Nodedirectorysnapshot(null, null, null, lanrito.java.utilities.busquedaIndexada.CODERJOSE.encode(file.toString()), null);
					filterNodedirectorysnapshot.set_name(Nodedirectorysnapshot.class
							.getSimpleName());
					orm.Start(context);
					// An existing row for this path returns its IDNODE from the first row, so
					// repeated walks do not add duplicates.
					List<TEntity> fullyEntities = orm.getFullEntity(filterNodedirectorysnapshot);
					if (fullyEntities.size() > 0) {
						// The attribute is named "IDNODE" in upper case, and its value is parsed
						// from its string form.
						idNodeExist = Long.parseLong(fullyEntities.get(0).get_attribute("IDNODE").getValue().toString());
						System.out.println("Se encontró el nodo " + file.toString() +" con idnode " + idNodeExist);
						return idNodeExist;
					}
				} catch (Exception exc) {
					System.out.println("Error buscando el nodo " + file.toString());
					Debug.Write("Error buscando el nodo " + file.toString());
					Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error: " + exc);
					Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(exc));
				}
				try {
					Nodedirectorysnapshot nodedirectorysnapshot = new Nodedirectorysnapshot();
					// A new row gets idNodeExist, which here is still null, as its id, together
					// with the parent, the encoded path and the given size.
					nodedirectorysnapshot.setIdnode(idNodeExist);
					// Every snapshot row is written with idsnapshot 1.
					nodedirectorysnapshot.setIdsnapshot(1L);
					// Parent id as passed in by the caller. walk passes the same value at every
					// depth.
					nodedirectorysnapshot.setIdpadre(idNode);
					nodedirectorysnapshot.setRuta(lanrito.java.utilities.busquedaIndexada.CODERJOSE.encode(file.toString()));
					nodedirectorysnapshot.setTamano(tamanoRealNodoFile);
					nodedirectorysnapshot.set_name(Nodedirectorysnapshot.class.getSimpleName());
					// SQLiteContext receives the shared context just before the save.
					SQLiteContext.setContext(context);
					SQLiteContext.SaveOrUpdate(nodedirectorysnapshot);
					return nodedirectorysnapshot.getIdnode();
				} catch (Exception exc) {
					Debug.Write(Time.obtenerFechaHoraActual(
							Time.LanritoTimeZone.COLOMBIA) + ", error: " + exc);
				}
		// 0 means the save failed. An existing node returns early above.
		return 0;
	}	
	
	
	
	
	/**
	 * @param texto encoded pattern
	 * @return false when the pattern is stored as excluded
	 */
	private static Boolean CheckTypeFilter(String texto) {
		// Builds a lookup filter that carries the encoded text and blnIncluir false, so only
		// exclusion rows are asked for.
		PatronNombreArchivoResume filterpatronNombreArchivoResume = new PatronNombreArchivoResume();
		filterpatronNombreArchivoResume.setStrTexto(texto);
		filterpatronNombreArchivoResume.setBlnIncluir(false);
		filterpatronNombreArchivoResume.set_name(PatronNombreArchivoResume.class
				.getSimpleName());
		orm.Start(context);
		List<TEntity> fullyEntities = orm.getFullEntity(filterpatronNombreArchivoResume);
		// Any returned row marks the text as excluded. The loop returns on its first element.
		if (fullyEntities.size() > 0) {
			for (TEntity metadataRespuesta : fullyEntities) 
			{
				return false;
			}	
		} else {
			// No exclusion row, so the text is allowed. Included rows written by
			// GuardarTipoArchivo leave it allowed.
			return true;
		}
		return true;
	}

}
