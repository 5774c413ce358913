package lanrito.java.utilities.client;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * Posts a file to the upload server as a multipart form field named "uploaded_file".
 */
public class UploadFile {

    private static String upLoadServerUri;

    public static void setUpLoadServerUri(String uri) {
        upLoadServerUri = uri;
    }

    /**
     * Returns the HTTP status code of the server's answer.
     */
    public static int uploadFile(String sourceFileUri) throws IOException {
        File sourceFile = new File(sourceFileUri);
        // Read before connecting, so a bad path leaves no connection open.
        byte[] content = Files.readAllBytes(sourceFile.toPath());
        String boundary = "*****" + System.currentTimeMillis() + "*****";
        HttpURLConnection conn = (HttpURLConnection) new URL(upLoadServerUri).openConnection();
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
        try (DataOutputStream dos = new DataOutputStream(conn.getOutputStream())) {
            dos.writeBytes("--" + boundary + "\r\n");
            dos.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\";filename=\"" + sourceFile.getName() + "\"\r\n\r\n");
            dos.write(content);
            dos.writeBytes("\r\n--" + boundary + "--\r\n");
        }
        int serverResponseCode = conn.getResponseCode();
        conn.disconnect();
        return serverResponseCode;
    }
}
