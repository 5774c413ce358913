/*
 * Collects debug lines in a static buffer and writes them to a file at a configured path. Write
 * buffers text only while doDebug is on, and GenerateDebug rewrites the file from the buffer,
 * either on demand or after each Write when immediately is set.
 */
package lanrito.java.debugger;

import lanrito.java.utilities.Files;

public final class Debug
{
    private static boolean doDebug = false;
    private static String pathToDebugFile;
    private static String nameDebugFile;
    private static StringBuilder infoDebug = new StringBuilder();
    private static boolean immediately = false;
    private static String eMail;

    public final static boolean isDoDebug()
    {
        return doDebug;
    }
    public final static void setDoDebug(boolean doDebug) 
    {
        Debug.doDebug = doDebug;
    }
    public final static String getPathToDebugFile()
    {
        return pathToDebugFile;
    }
    public final static void setPathToDebugFile(String pathToDebugFile)
    {
        Debug.pathToDebugFile = pathToDebugFile;
    }
    public final static String getNameDebugFile()
    {
        return nameDebugFile;
    }
    public final static void setNameDebugFile(String nameDebugFile)
    {
        Debug.nameDebugFile = nameDebugFile;
    }
    
    /**
     * Each line gets a trailing newline; with immediately on, the file is rewritten after every
     * line.
     */
    public static void Write(String info)
    {
        if (doDebug)
        {
           infoDebug.append(info).append("\n");
           if (immediately)
           {
              GenerateDebug();
           }
        }
    }
    /**
     * Deletes the file before handing the whole buffer to Files, so each run passes every line
     * since startup, not only the new ones.
     */
    public final static void GenerateDebug()
    {
        if(doDebug)
        {
           delete();
           Files.guardarSoloEnArchivo(pathToDebugFile, infoDebug.toString());
        }
    }
    public final static void delete()
    {
        Files.FileDelete(pathToDebugFile);
    }
    public final static void clear()
    {

    }
    /**
     * Logging the path goes through Write, so it is buffered only while debugging is on.
     */
    public final static String getDebugFile()
    {
        String path = pathToDebugFile;
        Debug.Write("name debug file: ".concat(path));
        return path;
    }
    public final static void setImmediately(boolean immediately)
    {
        Debug.immediately = immediately;
    }
    public final static boolean getImmediately()
    {
        return immediately;
    }
}
