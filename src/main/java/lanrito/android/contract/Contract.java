package lanrito.android.contract;

import android.net.Uri;

/**
 * The contract between the content provider and applications.
 * Contains definitions for the supported URIs and columns.
 */
public class Contract {
    /**
     * Constant to identify the table and receive all items
     */
    static final int ALL_ITEMS = -2;

    // The authority for the content provider
    public static final String AUTHORITY = "lanrito.android.decision";
    // DBname
    public static String DB_NAME = "decision.db";
    //Table names
    public static final String TABLE_TOPIC = "Topic";
    public static final String TABLE_TENTIDAD = "TEntidad";
    /**
     * This is not final, so it can be reassigned at run time, unlike the final table names.
     */
    public static String TABLE_TopicXTEntidad = "TopicXEntidad";
    public static final String TABLE_TOPCIONES = "TOpciones";
    public static final String TABLE_TopicXTCriterio = "TopicXTCriterio";


    /**
     * Held as text, the type Android's SQLite query methods take for a row limit.
     */
    protected static final String LIMIT = "40";
    //Columns names
    public static final String COLUMN_ID = "Id";
    public static final String COLUMN_NAME = "Name";
    public static final String COLUMN_DESCRIPTION = "Description";
    public static final String COLUMN_IDCRITERIO = "IdCriterio";
    public static final String COLUMN_ID_ENTIDAD = "IdEntidad";
    public static final String COLUMN_IDTOPIC = "IdTopic";
    /**
     * Name and Nombre, and Description and Descripcion, are distinct column names, not aliases.
     */
    public static final String COLUMN_NOMBRE = "Nombre";
    public static final String COLUMN_DESCRIPCION = "Descripcion";
    public static final String COLUMN_INCLUIR = "Incluir";
    public static final String COLUMN_PESO = "Peso";
    public static final String COLUMN_FECHA = "Fecha";
    public static final String COLUMN_VALUE = "Valor";
    public static final String COLUMN_FAVORABILIDAD = "Favorabilidad";
    // The content:// style URI for the table
    public static final Uri CONTENT_URI_TCriterioXEntidad_ocurrence = Uri.parse("content://"
            + AUTHORITY + "/" + Contract.CONTENT_PATH_TCriterioXEntidad_ocurrence);
    //The URI for the table with a specified item
    public static final Uri CONTENT_URI_TCriterioXEntidad_ocurrence_id = Uri.parse("content://"
            + AUTHORITY + "/" + Contract.CONTENT_PATH_TCriterioXEntidad_ocurrence + "/#");
    /**
     * These URIs refer to paths declared further down. That works only because the paths are
     * compile-time constants inlined here. If they were made non-final, the URIs would contain
     * "null".
     */
    public static final Uri CONTENT_URI_TCriterio = Uri.parse("content://"
            + AUTHORITY + "/" + Contract.CONTENT_PATH_TCriterio);
    // Content paths
    public static final String CONTENT_PATH_TCriterioXEntidad_ocurrence = "TCriterioXEntidad_ocurrence";
    /**
     * The "/#" suffix used with the ocurrence path is the UriMatcher form for a numeric id
     * segment.
     */
    public static final String CONTENT_PATH_TCriterio = "TCriterio";

    /**
     * Constructor
     */
    private Contract() {
    }
}
