/*
 * Searches an Outlook PST file, read through the java-libpst com.pff classes, for emails whose
 * subject, sender address, body or delivery time contain the search terms, and appends each hit to
 * ResultadosOutlooks.txt. The two-argument constructor and Search both open the file and pass its
 * root folder to processFolder. processFolder recurses through subfolders first and then scans the
 * folder's own emails. The depth and contienePalabra fields are shared across the whole recursion,
 * and Continue is checked between subfolders and between emails so that a session cookie can halt
 * the walk.
 */
package lanrito.java.utilities;

import com.pff.PSTException;
import com.pff.PSTFile;
import com.pff.PSTFolder;
import com.pff.PSTMessage;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import lanrito.java.debugger.Debug;
import lanrito.java.javaAplication.Application;

public class ArchivoPST {

	private String filename;
	/**
	 * Used case-sensitively by processFolderForCompare, while processFolder works from
	 * stringsToMatch.
	 */
	private String palabraBuscada;
	/**
	 * Every entry must be found in some field for an email to count as a hit; the two-argument
	 * constructor stores a single-entry immutable list.
	 */
	public List<String> stringsToMatch;
	/**
	 * Only ever set to true during a walk, so once a hit occurs every later processFolder call
	 * returns true; Search resets it to false before starting.
	 */
	public Boolean contienePalabra;

	public static void main(String[] args) {
	}

	public ArchivoPST(String pstFilepath, String PpalabraBuscada) {
		filename = pstFilepath;
		palabraBuscada = PpalabraBuscada;
		// List.of rejects null, so a null search word throws NullPointerException here, before the
		// try block and before any file is opened.
		stringsToMatch = List.of(PpalabraBuscada);
		contienePalabra = false;

		try {
			PSTFile pstFile = new PSTFile(pstFilepath);
			System.out.println(pstFile.getMessageStore().getDisplayName());
			processFolder(pstFile.getRootFolder(), pstFile.toString(), pstFilepath);
		} catch (Exception err) {
			// Any failure while opening or walking the file is printed, then logged twice through
			// Debug with a Colombia timestamp: once as the message and once as the full stack
			// trace; contienePalabra keeps whatever was set before the failure.
			err.printStackTrace();
			Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error: " + err);
			Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error, stacktrace: "
					+ Exceptions.GetExceptionStacktrace(err));
		}
	}

	public ArchivoPST(String pstFilepath) {
		filename = pstFilepath;
	}

	public boolean processFolder(PSTFolder folder, String pstFile, String pstFilepath) throws PSTException, IOException {
		// depth starts at -1, so the root call runs at 0 and is not printed; every increment in
		// this method is matched by a decrement before it returns.
		depth++;
		// the root folder doesn't have a display name
		if (depth > 0) {
			printDepth();
			System.out.println(pstFilepath + "-->FOLDER: " + folder.getDisplayName());
		}
		// go through the folders...
		if (folder.hasSubfolders()) {
			Vector<PSTFolder> childFolders = folder.getSubFolders();
			for (PSTFolder childFolder : childFolders) {
				// Continue is rechecked before each subfolder, so the cookie can stop the walk
				// between folders as well as between emails.
				if (!Continue())
					break;

				// stop at the first subfolder that reports a match
				if (processFolder(childFolder, pstFile, pstFilepath)) {
					// Because the child returns the shared contienePalabra, a hit found earlier
					// anywhere in the walk also ends this loop after one child.
					contienePalabra = true;
					break;
				}

			}
		}

		// and now the emails for this folder
		if (folder.getContentCount() > 0) {
			// This extra level indents the emails one step below their folder.
			depth++;
			PSTMessage email = (PSTMessage) folder.getNextChild();
			while (email != null && Continue()) {

				printDepth();
				int todos = stringsToMatch.size();
				for (String stringToMatch : stringsToMatch) {
					// This line sits inside the term loop, so with two terms the email line is
					// printed twice.
					System.out
							.println(pstFilepath + "-->" + folder.getDisplayName().toString() + "-->Email: " + email.getSubject());

					// Both sides are lowercased, and the term is also tried after
					// Strings.PalabraSinTildes; carriage returns are removed only in this subject
					// check.
					if (email.getSubject().toString().toLowerCase().contains(stringToMatch.toLowerCase())||
							email.getSubject().toString().toLowerCase().contains(Strings.PalabraSinTildes(stringToMatch.toLowerCase()).replace("\r", ""))) 
					{

						todos--;
						continue;
					}
					if (email.getEmailAddress().toLowerCase().contains(stringToMatch.toLowerCase())||
							email.getEmailAddress().toLowerCase().contains(Strings.PalabraSinTildes(stringToMatch.toLowerCase()))) 
					{

						todos--;
						continue;
					}

					if (email.getBody().toString().toLowerCase().contains(stringToMatch.toLowerCase())||
							email.getBody().toString().toLowerCase().contains(Strings.PalabraSinTildes(stringToMatch.toLowerCase()))) 
					{

						todos--;
						continue;
					}

					// This check is case-sensitive, and Date.toLocaleString formats according to
					// the JVM default locale.
					if (email.getMessageDeliveryTime().toLocaleString().contains(stringToMatch)) {
						todos--;
						continue;
					}

				}
				if (todos == 0) {
					contienePalabra = true;
					// Each hit makes six appends to ResultadosOutlooks.txt, resolved against the
					// working directory: path, folder name, delivery time, subject, body and a
					// separator.
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt", pstFilepath);
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt", folder.getDisplayName().toString());
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt", "Fecha Recibido: " + email.getMessageDeliveryTime().toLocaleString());
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt", email.getSubject().toString());
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt", email.getBody().toString());
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt",
							"-----------------------------------------------------");
				}
				email = (PSTMessage) folder.getNextChild();

			}
			depth--;
		}
		depth--;
		return contienePalabra;
	}

	/**
	 * Returns false only when the lblArchivoActual_ cookie holds .pst at an index above 0; a
	 * missing cookie makes GetCookieSession return null, so indexOf throws and, like any
	 * exception, this yields true.
	 */
	private boolean Continue() {
		int indexOf = -1;
		try {
			indexOf = Session.GetCookieSession(Application.getHomeDir() + System.getProperty("file.separator"),
					"lblArchivoActual_").indexOf(".pst");
		} catch (Exception e) {
			return true;
		}
		if (indexOf > 0)
			return false;

		return true;
	}

	/**
	 * Same walk as processFolder but without Continue checks, matching palabraBuscada
	 * case-sensitively field by field; the Left File line is appended once per folder visited.
	 */
	public boolean processFolderForCompare(PSTFolder folder, String pstFile, String pstFilepath) throws PSTException, IOException {
		Files.guardarSoloEnArchivo("Comparator_Outlook.txt", "Left File: " + pstFilepath);
		depth++;
		// the root folder doesn't have a display name
		if (depth > 0) {
			printDepth();
			System.out.println(pstFilepath + "-->FOLDER: " + folder.getDisplayName());
		}
		// go through the folders...
		if (folder.hasSubfolders()) {
			Vector<PSTFolder> childFolders = folder.getSubFolders();
			for (PSTFolder childFolder : childFolders) {

				// stop at the first subfolder that reports a match
				if (processFolderForCompare(childFolder, pstFile, pstFilepath)) {
					contienePalabra = true;
					break;
				}
			}
		}

		// and now the emails for this folder
		if (folder.getContentCount() > 0) {
			depth++;
			PSTMessage email = (PSTMessage) folder.getNextChild();
			while (email != null) {
				printDepth();
				System.out.println(pstFilepath + "-->" + folder.getDisplayName().toString() + "-->Email: " + email.getSubject());

				// Subject and address hits are logged without changing contienePalabra; in this
				// loop only body and delivery-time hits set it.
				if (email.getSubject().toString().contains(palabraBuscada)) {
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt", pstFilepath);
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt", folder.getDisplayName().toString());
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt", email.getSubject().toString());
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt",
							"-----------------------------------------------------");
				}
				if (email.getEmailAddress().contains(palabraBuscada)) {
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt", pstFilepath);
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt", folder.getDisplayName().toString());
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt", email.getRTFBody().toString());
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt",
							"-----------------------------------------------------");
				}

				if (email.getBody().toString().contains(palabraBuscada)) {
					contienePalabra = true;
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt", pstFilepath);
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt", folder.getDisplayName().toString());
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt", email.getBody().toString());
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt",
							"-----------------------------------------------------");
				}
				// A delivery-time hit also breaks out of this folder's email loop, skipping the
				// folder's remaining emails; depth is still restored below.
				if (email.getMessageDeliveryTime().toLocaleString().contains(palabraBuscada)) {
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt", pstFilepath);
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt", folder.getDisplayName().toString());
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt", email.getBody().toString());
					Files.guardarSoloEnArchivo("ResultadosOutlooks.txt",
							"-----------------------------------------------------");
					contienePalabra = true;
					break;
				}

				email = (PSTMessage) folder.getNextChild();
			}
			depth--;
		}
		depth--;
		return contienePalabra;
	}

	/**
	 * Shared recursion depth that decides whether a folder is printed and how far lines are
	 * indented.
	 */
	int depth = -1;

	/**
	 * Prints depth minus one " | " markers, then " |- ", with no newline; depth 3 prints two
	 * markers before the branch, while depth 0 or 1 prints the branch alone.
	 */
	public void printDepth() {
		for (int x = 0; x < depth - 1; x++) {
			System.out.print(" | ");
		}
		System.out.print(" |- ");
	}

	/**
	 * Reruns the walk on filename using the stored terms, logging failures the same way as the
	 * constructor.
	 */
	public void Search() {
		contienePalabra = false;
		try {
			PSTFile pstFile = new PSTFile(filename);
			System.out.println(pstFile.getMessageStore().getDisplayName());
			processFolder(pstFile.getRootFolder(), pstFile.toString(), filename);
		} catch (Exception err) {
			err.printStackTrace();
			Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error: " + err);
			Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA) + ", error, stacktrace: "
					+ Exceptions.GetExceptionStacktrace(err));
		}

	}
}
