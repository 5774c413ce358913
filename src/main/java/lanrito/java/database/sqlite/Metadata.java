/*
 * Chooses how getEntities maps result rows: typed attributes (Fully) or plain text (Basic).
 */
package lanrito.java.database.sqlite;

public enum Metadata {

	Fully, Basic;
}
