package lanrito.java.utilities.client;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Stack;

import lanrito.java.debugger.Debug;
import lanrito.java.utilities.Exceptions;

/**
 * Sends the files of srcPath, then those of every other folder in stackDirectories, over a
 * connected socket, then closes it. Each file goes as its destination path (writeUTF), its length
 * (writeLong) and its bytes.
 */
public class DirectoryTxr {

	public DirectoryTxr(Socket socket, String srcPath, String dstPath, Stack<String> stackDirectories, String directoryRoot, String dstDefault) {
		String destination = dstPath == null || dstPath.isEmpty() ? dstDefault : dstPath;
		Path root = Paths.get(directoryRoot == null ? srcPath : directoryRoot);
		try (DataOutputStream out = new DataOutputStream(socket.getOutputStream())) {
			sendFolder(out, new File(srcPath), root, destination);
			if (stackDirectories != null) {
				for (String folder : stackDirectories) {
					if (!Paths.get(folder).equals(Paths.get(srcPath))) {
						sendFolder(out, new File(folder), root, destination);
					}
				}
			}
		} catch (IOException e) {
			Debug.Write(", error, stacktrace: " + Exceptions.GetExceptionStacktrace(e));
		}
	}

	private void sendFolder(DataOutputStream out, File folder, Path root, String destination) throws IOException {
		File[] files = folder.listFiles(File::isFile);
		if (files == null) {
			return;
		}
		for (File file : files) {
			String relative = root.relativize(file.toPath()).toString();
			out.writeUTF(destination == null ? relative : destination + File.separator + relative);
			out.writeLong(file.length());
			out.write(Files.readAllBytes(file.toPath()));
		}
	}
}
