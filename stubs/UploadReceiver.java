// Stand-in for the upload server that lanrito's UploadFile posts to (the real one is outside this
// library). It takes multipart form POSTs on any path and stores each posted file in a folder,
// answering 200. Plain HTTP, or HTTPS when given a PKCS12 keystore and its password.
// Run: java stubs/UploadReceiver.java <port> <folder> [keystore.p12 password]
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UploadReceiver {

    public static void main(String[] args) throws Exception {
        Path folder = Paths.get(args[1]);
        InetSocketAddress address = new InetSocketAddress(Integer.parseInt(args[0]));
        HttpServer server;
        if (args.length > 3) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(new FileInputStream(args[2]), args[3].toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, args[3].toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server = https;
        } else {
            server = HttpServer.create(address, 0);
        }
        server.createContext("/", exchange -> {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = exchange.getRequestBody().readAllBytes();
            int status = 400;
            if (type != null && type.contains("boundary=")) {
                byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
                String text = new String(body, StandardCharsets.ISO_8859_1);
                int nameAt = text.indexOf("filename=\"") + 10;
                int start = text.indexOf("\r\n\r\n", nameAt) + 4;
                int end = text.indexOf("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1), start);
                if (nameAt >= 10 && start >= 4 && end >= start) {
                    String name = Paths.get(text.substring(nameAt, text.indexOf('"', nameAt))).getFileName().toString();
                    Files.write(folder.resolve(name), Arrays.copyOfRange(body, start, end));
                    System.out.println("stored " + folder.resolve(name));
                    status = 200;
                }
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.out.println("upload receiver on port " + args[0]);
    }
}
