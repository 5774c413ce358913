/*
 * Walks a folder tree and looks for the text held in _textSearched in file names and, unless only
 * names are wanted, in file contents, passing each hit to GuardarEncontrado. walk creates one
 * unstarted worker thread per allowed child of a folder and adds it to ManageThreads.threadList;
 * each worker runs buscar, which recurses through subfolders, sums file sizes and hands each file
 * to Prebusqueda. Prebusqueda checks the name through buscarSoloEnNombresCarpetaYArchivosSINIterar
 * and, when TRANSVERSAL.fil.blnSoloNombresDeArchivos is false, the content through
 * BuscarEnContenido, buscarPalabraEnArchivo and SearchInInputStream. State is shared through
 * static fields and TRANSVERSAL: the search text, the match-only checkbox, the option map, the
 * visited-node index, lstNodes and _cursorNow, which names the file being examined for
 * get_cursorNow. set_textSearched, setChckbxMatchOnlyWith and TRANSVERSAL.hmpOpcionesBusqueda must
 * be set before a search, as the matchers read them directly.
 */
package lanrito.java.utilities.busquedaIndexada;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.tree.DefaultMutableTreeNode;

import lanrito.java.debugger.Debug;
import lanrito.java.javaAplication.ManageThreads;
import lanrito.java.utilities.ArchivoPST;
import lanrito.java.utilities.Exceptions;
import lanrito.java.utilities.Files;
import lanrito.java.utilities.Strings;
import lanrito.java.utilities.Time;
import lanrito.java.utilities.busquedaIndexada.entity.BusquedasGUARDADO;
import lanrito.java.utilities.busquedaIndexada.entity.Nodedirectorysnapshot;

public class Search {	
	/**
	 * Checkbox read only when the search text is empty; when selected, a path may match by the
	 * extension of one of OpcionesBusqueda.listFiltros. Set through setChckbxMatchOnlyWith.
	 */
	private static CheckBoxNode _chckbxMatchOnlyWith;
	/**
	 * Last file or status text written by the search threads as they move through files: the path
	 * being read, a name-only notice, or an exclusion notice; read back through get_cursorNow.
	 */
	private static String _cursorNow;
	
	/**
	 * Logs the value before returning it; getStackTrace()[2] is the caller of this method, and any
	 * exception while building the log line, such as concat on a still-null _cursorNow, is
	 * swallowed so the value is returned anyway.
	 */
	public static String get_cursorNow() {
		try {
			Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:" ).concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()).concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()).concat(", obtaining _cursorNow for UI TextView: ").concat(_cursorNow));
		} catch (Exception e) { }
		return _cursorNow;
	}
	
	/**
	 * Search text shared by every Search instance and every search thread; it is static, so the
	 * static setter and the instance getter reach the same value.
	 */
	static String _textSearched; 
	public String get_textSearched() {
		return _textSearched;
	}
	public static void set_textSearched(String textSearched) {
		_textSearched = textSearched;
	}
	
	private OpcionesBusqueda opcionesBusqueda;
	
	public static class TypeFilter{
		public static final String ALL = "ALL";
		public static final String ROUTE = "Route";
		public static final String EXT = "Extension";
	}
	
	public static void setChckbxMatchOnlyWith(CheckBoxNode chckbxMatchOnlyWith) {
		_chckbxMatchOnlyWith = chckbxMatchOnlyWith;
	}
	
	/**
	 * Case-insensitive substring test of a path against _textSearched, tried once with the text as
	 * given and once after Strings.PalabraSinTildes, with carriage returns stripped from the
	 * search text in both tries. An empty search text never matches here. Example: text "Informe"
	 * matches the path "C:\docs\informe_final.txt" on the first try, since both sides are
	 * lower-cased before indexOf.
	 */
	public static boolean MatchNameFileWithFilters(String strNodo) {
		boolean blnMatch = false;
		
		// Boolean.valueOf gives false for a missing option or for any text other than "true" in
		// any case.
		// With only names, a path the filters reject never matches; an allowed one still needs
		// the search text.
		Boolean chkOnlyNames = Boolean.valueOf(TRANSVERSAL.hmpOpcionesBusqueda.get("chkOnlyNames"));		
		if (chkOnlyNames && !AplicaFiltrosDONDE(strNodo)) {
			return false;
		}
		
		if (_textSearched.isEmpty() == false && strNodo.toLowerCase().indexOf(_textSearched.toLowerCase().replace("\r", "")) >= 0)
			blnMatch = true;
		
		// Only the search text goes through Strings.PalabraSinTildes; the path itself is just
		// lower-cased, so this try can match where the first one did not.
		if (_textSearched.isEmpty() == false && strNodo.toLowerCase().indexOf(Strings.PalabraSinTildes(_textSearched.toLowerCase().replace("\r", ""))) >= 0)
			blnMatch = true;
		
		return blnMatch;
	}
	
	/**
	 * Decides whether a path may be searched; the result starts as true, and any exception while
	 * logging or building the File is logged and gives false, so a path that cannot be evaluated
	 * is left out.
	 */
	public static Boolean AplicaFiltrosDONDE(String sArchivo) {

		try {
			Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "----         Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", subnodo: " + sArchivo + ", Iniciando evaluacion por AplicaFiltrosDONDE");
			
			Boolean nodoPermitido = true;
			if (new File(sArchivo).isFile() == true && Boolean.valueOf(TRANSVERSAL.hmpOpcionesBusqueda.get("chkOnlyNames")))
					nodoPermitido = true;
		
			if (nodoPermitido)
				Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "----         Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", subnodo: " + sArchivo + ", AplicaFiltrosDONDE permitido");
			else
				Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "----         Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", subnodo: " + sArchivo + ", AplicaFiltrosDONDE no permitido");
			
			return nodoPermitido;
			
		} catch (Exception e) {
			Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error: " + e);
			Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(e));
		}
		// Reached only after the catch above has logged an exception.
		return false;
	}

	/**
	 * Searches one path and returns the bytes counted under it. A path that File.list can list is
	 * handled child by child: subfolders recurse and add their total to the running sum, files go
	 * to Prebusqueda, which adds their length. A path that cannot be listed goes straight to
	 * Prebusqueda with numChilds. The method is synchronized on the instance, so the worker
	 * threads walk creates for one Search run it one at a time; recursion still works because the
	 * lock is reentrant. Any exception ends the call silently and returns the sum reached so far.
	 */
	public synchronized long buscar(long idNodePadre, String sfile, String sOperacion, String sPalabraB, int numChilds) {
		
		long tamanoRealNodoFile = 0;
		Thread thisThread = Thread.currentThread();
		// An interrupted thread skips the whole path and returns 0.
		if (thisThread.isInterrupted() == false) {
			try {
				if (sfile.toLowerCase().contains("valentina")) {}
				
				// Si el hilo actual expone checkForPaused, espera mientras esté en pausa
				Set<Thread> threadSet = Thread.getAllStackTraces().keySet();				
				// The loop only picks the current thread out of all live threads so its class can
				// be asked for checkForPaused.
				for (Thread t : threadSet) {
						if (t.getId() == Thread.currentThread().getId()) {
							Method m;
			                try {
			                    // getMethod finds checkForPaused only when the current Thread's
			                    // own class declares it publicly; otherwise NoSuchMethodException
			                    // is printed and the search goes on without pausing.
			                    m = t.getClass().getMethod("checkForPaused");
			                    m.invoke(t);
			                } catch (SecurityException e1) {
			                    e1.printStackTrace();
			                } catch (NoSuchMethodException e1) {
			                    e1.printStackTrace();
			                } catch (IllegalArgumentException e1) {
			                    e1.printStackTrace();
			                } catch (IllegalAccessException e1) {
			                    e1.printStackTrace();
			                } catch (InvocationTargetException e1) {
			                    e1.printStackTrace();
			                }
						}
				}
				
				File file = new File(sfile);
												
				// list() returns null both for a file and for a folder that cannot be read, and
				// both go to the else branch as single files.
				if (file.list() != null) {
					// The first visit records the folder's child count in idxNodosRecorridos; a
					// later visit keeps the entry already there.
					if (TRANSVERSAL.idxNodosRecorridos.get(sfile) == null) {
						TRANSVERSAL.idxNodosRecorridos.put(sfile, new AtributoNodo(file.list().length,""));
					}
					Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "buscar: idxNodosRecorridos " + sfile + " numChilds: " + file.list().length + "1 ");
					
					String[] fic = file.list();
					
					for (int j = 0; j < fic.length; j++) {
						if (thisThread.isInterrupted() == false) {
							// The child path is built from the folder's path, the platform
							// separator and the bare name that list() returns.
							String sArchivo = file.getPath() + System.getProperty("file.separator") + fic[j];
							
							Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", subnodo: " + sArchivo);

							File fSubdirectorio = new File(sArchivo);
							long TamanoRealNodo = 0;
							long idNode = 0;
							
							// A child rejected by the filter is skipped entirely and adds nothing
							// to the size total.
							if (AplicaFiltrosDONDE(fSubdirectorio.toString())) {
								Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", subnodo: " + sArchivo + ", Super\u00c3\u00b3 AplicaFiltrosDONDE");
								
								if (Files.esDirectorio(fSubdirectorio)) {
									Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", subnodo: " + fSubdirectorio + ", es subdirectorio");
	
									// Registers an unstarted thread named after the subfolder in
									// ManageThreads.threadList, then searches the subfolder
									// directly in this thread.
									CreateSearchThread(fSubdirectorio);
	
									// The count passed is that of the current folder, not the
									// subfolder; it is used only if the subfolder turns out not to
									// be listable. idNode is 0 here.
									TamanoRealNodo = buscar(idNode, fSubdirectorio.toString(), sOperacion, sPalabraB, file.listFiles().length);
	
									Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", funcion: buscar, subnodo: " + sArchivo + ", retorno a nivel anterior");
	
									// Example: a folder holding sub/ with b.txt of 50 bytes and
									// then a.txt of 100 bytes gives 50 after the recursion and 150
									// after a.txt, in the order list() returns the names.
									tamanoRealNodoFile += TamanoRealNodo;
									boolean blnExisteNodo = false;
									long tamanoBDNodoFile = 0;
									
									Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", subnodo: " + sArchivo + ", iniciando BuscarNodo...");
									
									List<Nodedirectorysnapshot> node = BuscarNodo(fSubdirectorio.toString());
									if (node != null) { // Existe el nodo, luego compara tamaños
										for (Nodedirectorysnapshot nodedirectorysnapshot : node) {
											Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", subnodo: " + sArchivo + ", iniciando BuscarNodo...nodo encontrado en tabla nodos");											
											tamanoBDNodoFile = nodedirectorysnapshot.getTamano();											
											blnExisteNodo = true;
										}
										
										if (blnExisteNodo == false || tamanoBDNodoFile != tamanoRealNodoFile) {
											if (tamanoBDNodoFile != tamanoRealNodoFile) {
												EliminarNodo(fSubdirectorio);
											}	
											GuardarNodo(idNodePadre, fSubdirectorio, tamanoRealNodoFile);
										}
									}
									
									// With no record from BuscarNodo, GuardarNodo gets idNodePadre
									// and the running total so far, which also includes siblings
									// handled earlier in this loop.
									if (node == null) {
										GuardarNodo(idNodePadre, fSubdirectorio, tamanoRealNodoFile);
									}
		
									Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", funcion: buscar, subnodo: " + sArchivo + ", termina if (esDirectorio(fSubdirectorio) ) {");
								
								} else {
									// A file child: Prebusqueda adds its length to the running
									// total and returns the new total; the count passed is the
									// number of entries in the current folder.
									tamanoRealNodoFile = Prebusqueda(fSubdirectorio, tamanoRealNodoFile, sPalabraB, file.listFiles().length);							
								}
							}
						}
					} // for
	
				} else {
					// A path that cannot be listed is handled as a single file, with the count the
					// caller passed in.
					tamanoRealNodoFile = Prebusqueda(file, tamanoRealNodoFile, sPalabraB, numChilds);
				}		
				
			} catch (Exception ex) {
			}
		} else {
			Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", funcion: buscar, clic en boton interrupt: " + sfile);
		}
		return tamanoRealNodoFile;
	}

	
	/**
	 * Creates a search thread for the node and registers it in ManageThreads.threadList, without starting it.
	 * @param node directorio del hilo
	 */
	public static void CreateSearchThread(File node) {
		// The task built below only prints and logs the node's path when run; its pause members
		// work the same way as those of the tasks walk creates.
		Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:" ).concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()).concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()) + " Creando hilo " + node.toString());
		
		Thread thread = new Thread(new Runnable() {			
			// A null blinker is read as stopped by this task's isInterrupted; the field starts
			// null and only stop writes it.
			private volatile Thread blinker;
			
			long TamanoRealNodo = 0; 
		    	
			// Lock and wait/notify object shared by checkForPaused and resumeThread.
			private final Object GUI_INITIALIZATION_MONITOR = new Object();
		    // Set by pauseThread and cleared by resumeThread; checkForPaused waits on the monitor
		    // while it is true.
		    private boolean pauseThreadFlag = false;
		    		    
			@Override
			public void run() {
				Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "----Iniciando Hilo: " + node.toString());

				try {
					System.out.println(node.toString());
				} catch (Exception e1) {
					e1.printStackTrace();		
					Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + node.toString() + ", error: " + e1);
					Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + node.toString() + ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(e1));
				}
		        
		        Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------ULTIMA LINEA (FIN) Hilo: " + node.toString());  		        
			}
			
			public void stop() {
		        blinker = null;
		    }
		    
		    public boolean isInterrupted() {
		        return blinker == null;
		    }
		    
		    // Blocks the calling thread while the pause flag is set; the while loop checks the
		    // flag again after each wake-up, and any exception from wait, interruption included,
		    // is swallowed and the wait retried.
		    public void checkForPaused() {
		        synchronized(GUI_INITIALIZATION_MONITOR) {
		            while (pauseThreadFlag) {
		                try {
		                    GUI_INITIALIZATION_MONITOR.wait();
		                } catch (Exception e) {}
		            }
		        }
		    }

		    /**
		    * Pausa: se marca una variable que indica si el hilo debe o no ejecutarse. Mientras esté activa,
		    * checkForPaused espera (wait()) hasta que resumeThread la desactive.
			*/
			public void pauseThread() throws InterruptedException {
		        pauseThreadFlag = true;
		    }

		    // The flag is cleared inside the monitor before notify, so the waiter that wakes sees
		    // false and leaves checkForPaused; notify wakes only one waiter.
		    public void resumeThread() {
		        synchronized(GUI_INITIALIZATION_MONITOR) {
		            pauseThreadFlag = false;
		            GUI_INITIALIZATION_MONITOR.notify();
		        }
		    } 
		});
				
		// The name carries the full path after the prefix "HILObusqueda: "; walk's threads read
		// the path back out of their name with the same prefix.
		thread.setName("HILObusqueda: " + node.toString());
		
		// Lista de los hilos creados en esta clase
		ManageThreads.threadList.add(thread);
		
		// Contabilizar hilos esperando ejecución:
		Thread[] threadsArray = new Thread[ManageThreads.threadList.size()];
		ManageThreads.threadList.toArray(threadsArray);
		Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:" ).concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()).concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()) + ", Getting all pending threads in ManageThreads.threadList: " + ManageThreads.printAllThreads(threadsArray));
		
	}
	
	private void EliminarNodo(File fSubdirectorio) { 
	}

	private List<Nodedirectorysnapshot> BuscarNodo(String strNodo) {
		int i = 0;
		List<Nodedirectorysnapshot> node = null;
		
		try {
			if (i != 0)	{
				Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + " ----         Hilo: " + Thread.currentThread().getName() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", subnodo: " + strNodo + ", BuscarNodo...nodo encontrado");
				
				if (strNodo.contains("aaa capoeira pilates")) {}
			}
				
			if (i == 0)
				Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + " ----         Hilo: " + Thread.currentThread().getName() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", subnodo: " + strNodo + ", BuscarNodo...nodo nulo, no encontrado");

			return node;
		} catch (Exception ex) { 
			Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error: " + ex);
			Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(ex));	
			Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + " ----         Hilo: " + Thread.currentThread().getName() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", subnodo: " + strNodo + ", BuscarNodo...error: " + ex.getMessage());

			// A failed lookup also returns null, which buscar handles by calling GuardarNodo for
			// the subfolder.
			return null;
		} 	
	}

	/**
	 * Adds the file's length to the caller's running total and returns the new sum; the name check
	 * always runs, and content is searched only when TRANSVERSAL.fil.blnSoloNombresDeArchivos is
	 * false. Example: a running total of 150 and a 40-byte file return 190. File.length gives 0
	 * for a path that does not exist, so such a path adds nothing.
	 */
	private static long Prebusqueda(File sArchivo, long tamanoRealNodoFile, String sPalabraB, int numChildsOfParent) {
		long TamanoRealNodo;
		
		TamanoRealNodo = sArchivo.length();
		tamanoRealNodoFile = tamanoRealNodoFile + TamanoRealNodo;
		
		// The name-only check runs for every file, whether or not its content is searched next, so
		// a file may reach GuardarEncontrado once for its name and once for its content.
		buscarSoloEnNombresCarpetaYArchivosSINIterar(sArchivo.toString(), sPalabraB);
		
		if (TRANSVERSAL.fil.blnSoloNombresDeArchivos == false) {
			Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + " Prebusqueda, !fil.blnSoloNombresDeArchivos: " + sArchivo.toString());
			
			if (sPalabraB.equals("")) {
				if (OpcionesBusqueda.blnNombresMujer == true && sArchivo.toString().toLowerCase().indexOf("inetpub".toLowerCase()) > 0) {
				}
				BuscarEnContenido(sArchivo.toString(), sPalabraB, numChildsOfParent);
			} else
				BuscarEnContenido(sArchivo.toString(), sPalabraB, numChildsOfParent);
		}
		
		return tamanoRealNodoFile;
	}
	
	/**
	 * Counts hits of the search text in one file and passes the path to GuardarEncontrado when
	 * there is at least one and OpcionesBusqueda.blnNombresMujer is false. buscarPalabraEnArchivo
	 * returns 0 or 1, so a file is passed at most once from here.
	 */
	private static void BuscarEnContenido(String sArchivo, String sPalabraB, int numChildsOfParent) {
		Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "- - - - - - - - - - - - - - -: ");
				
		Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() +"-------------Iniciando BuscarenContenido: " + sArchivo);
				
		int numpal = 0;
			int numpal1 = 0;
			numpal1 = buscarPalabraEnArchivo(sPalabraB, sArchivo);
			numpal = numpal + numpal1;
			
			if (numpal > 0) {				
				if (OpcionesBusqueda.blnNombresMujer == false)
					GuardarEncontrado(sArchivo);
			}
	}

	
	/**
	 * Builds a BusquedasGUARDADO record with the path run through encode and search id 0, then
	 * prints and logs it together with the queue size of ManageThreads.retryExecutor. Any
	 * exception is logged and the caller goes on.
	 */
	private static void GuardarEncontrado(String sLinea) {
		try {			
			BusquedasGUARDADO busquedasGUARDADO = new BusquedasGUARDADO();
			busquedasGUARDADO.setRuta(CODERJOSE.encode(sLinea));
			busquedasGUARDADO.setIdbusqueda(0);
			
				System.out.println("guardado: " + sLinea);
				Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + " ---- GuardarEncontrado: se guarda en tabla busquedasGUARDADO la l\u00c3\u00adnea: " + sLinea);
				Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:" ).concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()).concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()) + ", Size queue ManageThreads.retryExecutor: " + ManageThreads.retryExecutor.getQueue().size());
			
		} catch (Exception ex) { 
			Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error: " + ex);
		    Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(ex));	        
		}
	}

	/**
	 * Returns 1 when the file holds the search text and 0 otherwise, choosing the handling by an
	 * extension found anywhere in the lower-cased path with indexOf. Office extensions return 0
	 * without reading, .pst files go to ArchivoPST, .rar and .zip files are only listed, and every
	 * other file is read as text when its MIME type allows. The FileInputStream is opened before
	 * any branch, so a file that cannot be opened logs an IOException and returns 0.
	 */
	private static int buscarPalabraEnArchivo(String sPalabraB, String sArchivo) {
		Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "- - - - - - - - - - - - - - -: ");
		Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + 
				"-------------Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() 
				+ ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", " + 
				Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() +
				"----         Iniciando buscarPalabraEnArchivo: " + sArchivo);
		
		int numpal = 0;
				
		File fArchivo = new File(sArchivo);
		// The stream is closed on every path, the early returns too.
		try (InputStream entrada = new FileInputStream(fArchivo)) {
			
			// Formatos de oficina: no se busca en su contenido
			if (sArchivo.toLowerCase().indexOf(".docx") >= 0) {
				return numpal;
			}
			else if (sArchivo.toLowerCase().indexOf(".doc") >= 0) {
				return numpal;
			} else if (sArchivo.toLowerCase().indexOf(".xls") >= 0 || sArchivo.toLowerCase().indexOf(".xlsm") >= 0 ) {
				return numpal;
			} else if (sArchivo.toLowerCase().indexOf(".xlsx") >= 0) {
				return numpal;
			} 
			else if (sArchivo.toLowerCase().indexOf(".pst") >= 0) 
			{
				try {
					// Se busca el texto y las cadenas configuradas dentro del archivo pst
					ArchivoPST processor = new ArchivoPST(sArchivo);
	
					// The list gets the search text when it is non-empty plus every non-empty
					// entry of OpcionesBusqueda.CadenasContieneNAMEFILE; empty strings are left
					// out.
					List<String> stringsToMatch = new ArrayList<String>();
					if (_textSearched.length() > 0)
						stringsToMatch.add(_textSearched);
					
					for (String strSearchCriteria : OpcionesBusqueda.CadenasContieneNAMEFILE) {
						if (strSearchCriteria.length() > 0)
							stringsToMatch.add(strSearchCriteria);
					}
					processor.stringsToMatch = stringsToMatch;
					
					processor.Search();
								    	
					// A true contienePalabra after Search counts as a single hit, however many
					// strings matched.
					if (processor.contienePalabra == true) {	
						numpal = 1;
					}
				    			
					// Files.FileDelete is called with this fixed name after each .pst search that
					// did not throw.
					Files.FileDelete("Cookie_lblArchivoActual_");
				}
				catch (Exception ex) {
					// A failure anywhere in the .pst branch is printed and logged and leaves the
					// count at 0.
					ex.printStackTrace();
					Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", error: " + ex);
					Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(ex));	        
				}
				
			} else if (sArchivo.toLowerCase().indexOf(".rar") >= 0 || sArchivo.toLowerCase().indexOf(".zip") >= 0) 
			{
	            try {
	                File file = new File(sArchivo);
	                ZipFile zf = new ZipFile(file);
	                int i = 0;
	                for (final Enumeration < ? extends ZipEntry > entries = zf.entries(); entries.hasMoreElements();) {
	                    final String zipEntryName = entries.nextElement().getName();
	                    zipEntryName.substring(zipEntryName.lastIndexOf(". ") + 1);
	                    i++;
	                }
	                zf.close();
	            } catch (Exception ex) {
	            	// An archive that ZipFile cannot open or read is printed and logged; the count
	            	// stays 0.
	            	ex.printStackTrace();
	            	
	    			Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", error: " + ex);
	    			Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(ex));	        
	            }
			}
			else { // Archivos de texto
				Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + "----         iniciando archivos de texto SearchInInputStream");
				Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + "----         fileSize: " + fArchivo.length());

				try {
					sArchivo.toLowerCase().contains(".mbox");
					// Solo se lee el contenido de archivos de texto, xml, html o de tipo desconocido
					URLConnection connection = new File(sArchivo).toURL().openConnection();
					String mimeType = connection.getContentType();
					// Reading the type opens the file; closing its stream releases it.
					connection.getInputStream().close();
					// Only the five listed types reach SearchInInputStream; any other type sets
					// _cursorNow to "Excluded: " plus the path and returns 0.
					if (!mimeType.equals("content/unknown") && !mimeType.equals("text/plain") && !mimeType.equals("text/html")
							&& !mimeType.equals("application/xml") && !mimeType.equals("text/xml")) {
						_cursorNow = "Excluded: ".concat(sArchivo);
						Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:" ).concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()).concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()).concat(", _cursorNow: ").concat(_cursorNow));
						return numpal;
					}
					
					// The stream opened at the top is read here from its start, since the type
					// check used a separate stream from the connection.
					numpal = SearchInInputStream(entrada, sArchivo, sPalabraB);
				} catch (Exception ex) {
					// Any failure in the type check or the read is printed and logged, and the
					// count stays as it was.
					ex.printStackTrace();
					Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", error: " + ex);
					Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(ex));
				}
			}
		}
		catch (IOException e) {
			// Reached when the file cannot be opened, for example a folder passed as a file; the
			// method then returns 0.
			Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", error: " + e);
			Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(e));	
		}		
		return numpal;
	}
	
	
	/**
	 * Reads the stream line by line with the platform default charset and stops at the first line
	 * holding the search text, so the result is 0 or 1. The loop also stops when the thread is
	 * interrupted or when AplicaFiltrosDONDE rejects the path, which is checked again for every
	 * line. An empty search text reads the whole file and returns 0. The stream belongs to the
	 * caller, whose try-with-resources closes it.
	 */
	private static int SearchInInputStream(InputStream entrada, String sArchivo, String sPalabraB) {
		Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + "----         iniciando SearchInInputStream");

		String line = "";
		int numpal = 0;
		BufferedReader reader = new BufferedReader(new InputStreamReader(entrada));
		Thread thisThread = Thread.currentThread();
		int countLines = 0;
		
		try {
			while ((line = reader.readLine()) != null) {
				countLines += 1;
				
				Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " +  
						Thread.currentThread().getName() + 
						" Cursor now: " + sArchivo);
				
				Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " +  
						Thread.currentThread().getName() + 
						" Sample line: [" + line + "]");
									
				System.out.print("Cursor now: " + line);
				// Set for every line read, so get_cursorNow shows this file for as long as it is
				// being read.
				_cursorNow = sArchivo;
				
				Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:" ).concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()).concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()) + 
						Thread.currentThread().getName() + 
						", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", _cursorNow: " + _cursorNow);
										
				Map<Integer,Boolean> dictionaryTerminarArchivoActual =
                        new HashMap<>();
						
                Boolean b = dictionaryTerminarArchivoActual.get((int)Thread.currentThread().getId());
                Boolean value = false;				
				// Interruption or a filter rejection ends the read early; numpal is still 0
				// whenever this check is reached, since every hit breaks out of the loop at once.
				if (value || thisThread.isInterrupted() || AplicaFiltrosDONDE(sArchivo) == false) {
					break;
				}
				
				if (sPalabraB.isEmpty() == false) {
					
					// Case-insensitive substring test, first with the text as given minus carriage
					// returns, then after Strings.PalabraSinTildes. Example: text "Hola" matches
					// the line "dijo HOLA ayer" on the first test and the loop ends with 1.
					if (line.toLowerCase().indexOf(sPalabraB.toLowerCase().replace("\r", "")) >= 0) {
						numpal++;
						break;
					} 
					else if (line.toLowerCase().indexOf(Strings.PalabraSinTildes(sPalabraB.toLowerCase().replace("\r", ""))) >= 0) {
						numpal++;
						break;
					}
				}
			}
		} catch (IOException ex) {
			// A read error ends the loop; the count reached so far is kept.
			ex.printStackTrace();
		}
		
		// countLines of 0 means the stream gave no line, as for an empty file.
		if (countLines == 0)
			Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " +  
					Thread.currentThread().getName() + 
					"...could not obtain any line for this file: " + sArchivo);
		
		Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:" ).concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()).concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()) + ", Getting all running threads: " + ManageThreads.printAllThreads(ManageThreads.getAllThreads()));
		// Contabilizar hilos en ejecución y esperando ejecución:
		Thread[] threadsArray = new Thread[ManageThreads.threadList.size()];
		ManageThreads.threadList.toArray(threadsArray);
		Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:" ).concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()).concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()) + ", Getting all pending threads: " + ManageThreads.printAllThreads(threadsArray));
		
		return numpal;
	}
	
    /**
     * Checks one path by name only and passes it to GuardarEncontrado on a match, unless
     * OpcionesBusqueda.blnNombresMujer is true. A path matches when MatchNameFileWithFilters finds
     * _textSearched in it, or, when sPalabraB is empty and _chckbxMatchOnlyWith is selected, when
     * it carries the extension of one of OpcionesBusqueda.listFiltros. The text test reads the
     * shared _textSearched while the extension test reads the sPalabraB argument.
     */
    private static void buscarSoloEnNombresCarpetaYArchivosSINIterar(String sfile, String sPalabraB) {
		int numpal = 0;
		File file = new File(sfile);
		String sArchivo = file.getPath();

		String textCursor = " Searching in only name: " + sfile;
		// The name-only notice is what get_cursorNow shows before any content check of the same
		// file starts.
		_cursorNow = textCursor;
		
		Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:" )
				.concat(Thread.currentThread().getName())
				.concat(", Class: ")
				.concat(Thread.currentThread().getStackTrace()[2].getClassName())
				.concat(", Method: ")
				.concat(new Throwable().getStackTrace()[0].getMethodName()) 
				+ Thread.currentThread().getName() 
				+ ", " + Search.class.getName() + ", Line:" 
				+ new Throwable().getStackTrace()[0].getLineNumber() 
				+ ", subnodo: " + sfile.concat(", _cursorNow: ")
				.concat(_cursorNow));
		
			if (file.isDirectory()) {}
			if (file.isDirectory()) {}

			Debug.Write(
					Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "----         Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", subnodo: " + sfile + ", buscarSoloEnNombresCarpetaYArchivosSINIterar...es archivo permitido");
								
			if (MatchNameFileWithFilters(sArchivo)) {
				Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "----         Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", subnodo: " + sArchivo + ", buscarSoloEnNombresCarpetaYArchivosSINIterar...MatchWithFilters = true");
					
				numpal = 1;
			}
			else {
				Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "----         Hilo: " + Thread.currentThread().getName() + ", " + Search.class.getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", subnodo: " + sArchivo + ", buscarSoloEnNombresCarpetaYArchivosSINIterar...MatchWithFilters = false");
			}
			// Sin palabra buscada: coincide si la ruta contiene la extensión de alguno de los filtros seleccionados
			if (sPalabraB.length() == 0 && _chckbxMatchOnlyWith.isSelected() == true) {
				for (String strFiltro : OpcionesBusqueda.listFiltros) {
					// Each filter entry is cut from its first "." up to, not including, its last
					// ")"; example: "Texto (*.txt)" gives ".txt". An entry without "." or ")"
					// makes substring throw StringIndexOutOfBoundsException, which leaves this
					// method.
					strFiltro = strFiltro.substring(strFiltro.indexOf("."), strFiltro.lastIndexOf(")"));
					// The path must contain the extension and end in the extension's last
					// character, used as a regex; for ".txt" the path must end in "t", so
					// "notes.txt" passes and "a.txt.bak" fails.
					if (sArchivo.contains(strFiltro.replace("\r", ""))) {														
						String extensionfinModificada = sArchivo.substring(sArchivo.length() - 1, sArchivo.length());							
						if (extensionfinModificada.matches(strFiltro.substring(strFiltro.length() - 1, strFiltro.length()))) {
							numpal = 1;
							break;
						}
					}
				}
			}
	
			if (numpal > 0) {
				if (OpcionesBusqueda.blnNombresMujer == false)
					GuardarEncontrado(sArchivo);
			}
	}
	
	/**
	 * For each child of node that AplicaFiltrosDONDE allows, creates an unstarted thread that runs
	 * buscar on the child and adds it to ManageThreads.threadList; a file child also leaves
	 * TRANSVERSAL.lstNodes right away. A rejected child gets no thread and leaves lstNodes. A node
	 * that cannot be listed returns at once; listFiles is called again inside each thread, so the
	 * count a thread passes reflects the folder when that thread runs.
	 */
	public void walk(File node) {		
		if (node.listFiles() == null) {
			return;
		}
		Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "Walk on: " + node.toString());
		for (File nodeChild : node.listFiles()) {
			Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "Walking on child: " + nodeChild.toString());			

			if (AplicaFiltrosDONDE(nodeChild.toString())) {
				Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "Walking on child node selected  allowed: " + nodeChild.toString());
				
				boolean blnGenerarHilo = true;
				if (nodeChild.isDirectory() == false) {
					TRANSVERSAL.lstNodes.remove(nodeChild.toString());
					Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", blnGenerarHilo lstnodes removido file: " + nodeChild.toString());
				}
					
				if (blnGenerarHilo) {
					Thread thread = new Thread(new Runnable() {			
						// Same stop and pause members as the task in CreateSearchThread, with a
						// null blinker read as stopped.
						private volatile Thread blinker;
						
						long TamanoRealNodo = 0; 
					    
						private final Object GUI_INITIALIZATION_MONITOR = new Object();
					    private boolean pauseThreadFlag = false;
					    
						@Override
						public void run() {
							
							// The thread renames itself with the prefix and the child's path; the
							// end of run reads the path back out of this name.
							Thread.currentThread().setName("HILObusqueda: " + nodeChild.toString());
							
							Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "----Iniciando Hilo: " + nodeChild.toString() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber());
							
							Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
							
							long idNode = 0;
							
							try {
								try {
									// The count is that of the walked folder, the parent's count
									// buscar hands on for a file child.
									TamanoRealNodo = buscar(idNode, nodeChild.toString(), "R", _textSearched, node.listFiles().length);
								} catch (Exception e1) {
									Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + nodeChild.toString() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", catching errorm, idnode: " + nodeChild.toString());
									Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + nodeChild.toString() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", catching errorm, file: " + nodeChild);
								}
								
								// In saved-search mode the child's entry in idxNodosRecorridos is
								// removed once its search returns, so a later buscar on that
								// folder records its child count again.
								if (TRANSVERSAL.modoBusquedaGuardada)
									TRANSVERSAL.idxNodosRecorridos.remove(nodeChild.toString());					
							} catch (Exception e2) {
								e2.printStackTrace();
								Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", error: " + e2);
								Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(e2));
							}
							
							Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "----ULTIMA LINEA (FIN) Hilo: " + nodeChild.toString() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber());
						    
							// Takes everything after "HILObusqueda: " in the thread's name, which
							// is nodeChild's path as set at the start of run; example:
							// "HILObusqueda: C:\data\x" gives "C:\data\x", which is then removed
							// from lstNodes.
							String strNodo = Thread.currentThread().getName().substring(Thread.currentThread().getName().indexOf("HILObusqueda: ")+"HILObusqueda: ".length(), Thread.currentThread().getName().length());
							TRANSVERSAL.lstNodes.remove(strNodo);
							
							Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", FIN de Hilo lstnodes removido strNodo: " + strNodo);
							
							Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + "----ULTIMA LINEA (FIN) Hilo: " + nodeChild.toString() + ", " + this.getClass().getName() + ", Line:" + new Throwable().getStackTrace()[0].getLineNumber() + ", TRANSVERSAL.lstNodes.size(): " + TRANSVERSAL.lstNodes.size());
							}
												
						public void stop() {
					        blinker = null;
					    }
					    
					    public boolean isInterrupted() {
					        return blinker == null;
					    }
					    
					    public void checkForPaused() {
					        // Blocks while the pause flag is set, checking it again after every
					        // wake-up and swallowing any exception from wait.
					        synchronized(GUI_INITIALIZATION_MONITOR) {
					            while (pauseThreadFlag) {
					                try {
					                    GUI_INITIALIZATION_MONITOR.wait();
					                } catch (Exception e) {}
					            }
					        }
					    }
					
					    /**
					     * Pausa: se marca una variable que indica si el hilo debe o no ejecutarse. Mientras esté activa,
					     * checkForPaused espera (wait()) hasta que resumeThread la desactive.
						 */
						public void pauseThread() throws InterruptedException {
					        pauseThreadFlag = true;
					    }
					
					    // Clears the flag under the monitor and wakes one waiter in
					    // checkForPaused.
					    public void resumeThread() {
					        synchronized(GUI_INITIALIZATION_MONITOR) {
					            pauseThreadFlag = false;
					            GUI_INITIALIZATION_MONITOR.notify();
					        }
					    } 
					});
							
					// The thread is added to the shared list but not started here.
					ManageThreads.threadList.add(thread);
					Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:" ).concat(Thread.currentThread().getName()).concat(", Class: ").concat(new Throwable().getStackTrace()[0].getClassName()).concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()) + ",  Added Thread: " + thread.getName());
				}
			}
			else {
				TRANSVERSAL.lstNodes.remove(nodeChild.toString());				
			}
		}
	}	
	
	private long GuardarNodo(long idNodePadre, File fSubdirectorio, long tamanoRealNodoFile) {

		if (fSubdirectorio.toString().contains("E$"))
			;

		return 0;
	}

	/**
	 * Acts only when the tree node's user object is a CheckBoxNode: builds a Nodedirectorysnapshot
	 * with snapshot id 1, idNode as parent, the CheckBoxNode's value run through encode as path,
	 * and the given size. It returns the id set on that record, which is idNodeExist and stays 0
	 * unless the lookup block sets it; any other user object returns 0.
	 */
	private static long GuardarNodo(long idNode, DefaultMutableTreeNode node, long tamanoRealNodoFile) {
		if (node.toString().contains("E$"))
			;
		
		if (node.getUserObject() instanceof CheckBoxNode) {
			CheckBoxNode chkNode = (CheckBoxNode) node.getUserObject();			
			String str = chkNode.value;
			
			int i = 0;

			Nodedirectorysnapshot nodedirectorysnapshotEXIST = null;
			long idNodeExist = 0;
			
			try {
					Debug.Write(" Nodo que se esta intentando buscar en Nodedirectorysnapshot: " + node.toString());
					Debug.Write("...si no existe entonces se intenta guardar. ");
					Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:" ).concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()).concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()) + " Nodo que se esta intentando buscar en Nodedirectorysnapshot: " + node.toString());
					Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:" ).concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()).concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()) + "...si no existe entonces se intenta guardar. ");
					
					if (i != 0 ) {
						idNodeExist = nodedirectorysnapshotEXIST.getIdnode();
						System.out.println("Se encontr\u00c3\u00b3 el nodo " + str + " con idnode " + idNodeExist);
					}
				} catch (Exception e) {
					// A failed lookup is printed and logged, and the record is still built below
					// with idNodeExist as it stands.
					System.out.println("Error buscando el nodo " + str);
					Debug.Write("Error buscando el nodo " + str);
					Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error: " + e);
					Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error, stacktrace: " + Exceptions.GetExceptionStacktrace(e));	        
				}
								
				try {
						Nodedirectorysnapshot nodedirectorysnapshot = new Nodedirectorysnapshot();
						nodedirectorysnapshot.setIdnode(idNodeExist);
						nodedirectorysnapshot.setIdsnapshot(1L);
						nodedirectorysnapshot.setIdpadre(idNode);
						nodedirectorysnapshot.setRuta(CODERJOSE.encode(str));
						nodedirectorysnapshot.setTamano(tamanoRealNodoFile);
	
					    return nodedirectorysnapshot.getIdnode();
				} catch (Exception e) {
					// An exception while building the record is logged and gives 0.
					Debug.Write( Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error: " + e);
					return 0;
				}
			}

		return 0;
	}
}
