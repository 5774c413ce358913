// Stand-in for the folder receiver that lanrito's DirectoryTxr sends to (the real one is outside
// this library). It listens on a port and writes every file of each connection under a folder.
// Frames, as DirectoryTxr writes them until it closes the socket: destination path (writeUTF),
// length (writeLong), bytes.
// Run: java stubs/FolderReceiver.java <port> <folder>
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FolderReceiver {

    public static void main(String[] args) throws IOException {
        Path folder = Paths.get(args[1]);
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]))) {
            while (true) {
                try (Socket socket = server.accept();
                     DataInputStream in = new DataInputStream(socket.getInputStream())) {
                    while (true) {
                        String name;
                        try {
                            name = in.readUTF();
                        } catch (EOFException end) {
                            break;
                        }
                        byte[] content = new byte[(int) in.readLong()];
                        in.readFully(content);
                        Path target = folder.resolve(name.replace(":", "").replaceAll("^[/\\\\]+", ""));
                        Files.createDirectories(target.getParent());
                        Files.write(target, content);
                        System.out.println("received " + target);
                    }
                }
            }
        }
    }
}
