package lanrito.android.utilities;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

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
     * Copies the asset dbName over the database file at dbPath.
     */
    public static void copyDataBase(String dbPath, String dbName, Context context) throws IOException {
        try (InputStream input = context.getAssets().open(dbName)) {
            Files.copy(input, Paths.get(dbPath), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
