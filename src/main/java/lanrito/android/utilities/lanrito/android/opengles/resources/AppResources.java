/*
 * Keeps process-wide static state shared by every caller: a map of Resource objects keyed by each
 * resource's name field, and the vertex and fragment shader source strings behind plain getters
 * and setters. Putting a resource whose name is already in the map replaces the earlier entry, and
 * Get returns null for a name never put. A helper also reads an Android raw resource into a single
 * string.
 */
package lanrito.android.utilities.lanrito.android.opengles.resources;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class AppResources {

    private static Map<String,Resource> objects = new HashMap<String,Resource>();

    private static String vertexShaderCode;

    private static String fragmentShaderCode;

    public static String getVertexShaderCode() {
        return vertexShaderCode;
    }

    public static void setVertexShaderCode(String shaderCode) {
        vertexShaderCode = shaderCode;
    }

    public static String getFragmentShaderCode() {
        return fragmentShaderCode;
    }

    public static void setFragmentShaderCode(String shaderCode){
        fragmentShaderCode = shaderCode;
    }

    public static void Put(Resource resource){
        objects.put(resource.name,resource);
    }

    public static Resource Get(String name){
        return objects.get(name);
    }

    /**
     * Reads the raw resource line by line and appends '\n' after each line, so a file holding the
     * lines "a" and "b" yields "a\nb\n" even when the last line had no newline; an IOException
     * during the read returns null instead of the partial text.
     */
    public static String readTextFileFromRawResource(final Context context, final int resourceId)
    {
        final InputStream inputStream = context.getResources().openRawResource(resourceId);

        final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        String nextLine;
        final StringBuilder body = new StringBuilder();

        try
        {
            while ((nextLine = bufferedReader.readLine()) != null)
            {
                body.append(nextLine);
                body.append('\n');
            }
        }
        catch (IOException e)
        {
            return null;
        }

        return body.toString();
    }
}
