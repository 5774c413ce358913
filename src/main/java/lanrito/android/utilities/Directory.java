package lanrito.android.utilities;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Directory {

    public static Context context;

    /**
     * The app's own files folder.
     */
    public static String getAppDir() {
        return context.getFilesDir().getPath();
    }

    /**
     * Copies the file, creating the target's folders and replacing an existing target. Errors are
     * logged, not thrown.
     */
    public static void copyFile(String from, String to) {
        new File(to).getParentFile().mkdirs();
        lanrito.java.utilities.Files.FileCopy(from, to);
    }

    /**
     * Writes the asset dbName over the database file at dbPath in place, so a handle already open
     * on that file reads the asset's tables.
     */
    public static void copyDataBase(String dbPath, String dbName, Context context) throws IOException {
        try (InputStream input = context.getAssets().open(dbName);
             OutputStream output = new FileOutputStream(dbPath)) {
            byte[] buffer = new byte[8192];
            for (int length; (length = input.read(buffer)) > 0; )
                output.write(buffer, 0, length);
        }
    }
}
