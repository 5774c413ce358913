package lanrito.java;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import lanrito.java.utilities.client.HttpClient_remoteSearch;
import lanrito.java.utilities.client.HttpClient_transferFiles;
import lanrito.java.utilities.client.UploadFile;

public class ClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void folderTreeArrivesByteForByte() throws Exception {
        File root = folder.newFolder("movies");
        File sub = new File(root, "sub");
        sub.mkdir();
        Files.write(new File(root, "x.txt").toPath(), "top file".getBytes());
        Files.write(new File(sub, "y.bin").toPath(), new byte[] {0, 1, 2, (byte) 255});

        Map<String, byte[]> received = new HashMap<>();
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(20000);
            new HttpClient_transferFiles(root.getPath(), "127.0.0.1", server.getLocalPort());
            try (Socket socket = server.accept(); DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    String name;
                    try {
                        name = in.readUTF();
                    } catch (EOFException end) {
                        break;
                    }
                    byte[] content = new byte[(int) in.readLong()];
                    in.readFully(content);
                    received.put(name, content);
                }
            }
        }
        assertEquals(2, received.size());
        assertArrayEquals("top file".getBytes(), received.get("movies" + File.separator + "x.txt"));
        assertArrayEquals(new byte[] {0, 1, 2, (byte) 255}, received.get("movies" + File.separator + "sub" + File.separator + "y.bin"));
    }

    @Test(timeout = 30000)
    public void pageIsFetchedFromTheLocalServer() throws Exception {
        List<String> requests = new ArrayList<>();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try (ServerSocket server = new ServerSocket(80, 2, InetAddress.getLoopbackAddress())) {
            Thread serving = new Thread(() -> {
                for (int i = 0; i < 2; i++) {
                    try (Socket socket = server.accept()) {
                        requests.add(new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
                        socket.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n<h1>lanrito page</h1>\n".getBytes());
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
            });
            serving.start();
            System.setOut(new PrintStream(printed, true));
            HttpClient_transferFiles.main(new String[0]);
            HttpClient_remoteSearch.main(new String[0]);
            serving.join();
        } finally {
            System.setOut(out);
        }
        assertEquals(Arrays.asList("GET /index.html HTTP/1.0", "GET /index.html HTTP/1.0"), requests);
        assertEquals(2, printed.toString().split("<h1>lanrito page</h1>", -1).length - 1);
    }

    @Test
    public void fileIsUploadedAsMultipartForm() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            UploadFile.setUpLoadServerUri("http://127.0.0.1:" + server.getLocalPort() + "/UploadToServer.php");
            assertThrows(NoSuchFileException.class, () -> UploadFile.uploadFile(new File(folder.getRoot(), "missing.log").getPath()));
            server.setSoTimeout(500);
            assertThrows(SocketTimeoutException.class, server::accept);
        }

        AtomicReference<String> body = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/UploadToServer.php", exchange -> {
            body.set(exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            exchange.sendResponseHeaders(201, -1);
            exchange.close();
        });
        server.start();
        try {
            File log = folder.newFile("debug.log");
            Files.write(log.toPath(), "log content".getBytes());
            UploadFile.setUpLoadServerUri("http://127.0.0.1:" + server.getAddress().getPort() + "/UploadToServer.php");
            assertEquals(201, UploadFile.uploadFile(log.getPath()));
        } finally {
            server.stop(0);
        }
        assertTrue(body.get().startsWith("multipart/form-data;boundary="));
        assertTrue(body.get().contains("filename=\"debug.log\"\r\n\r\nlog content\r\n--"));
    }
}
