package lanrito.android.orm.sqlite;

/**
 * orm passes lanrito.java.database.sqlite.Metadata, not this enum.
 */
public enum Metadata
{
    Fully,
    Basic
}
