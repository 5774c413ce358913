/*
 * Command-context contract: an insert taking table and values strings, connection and
 * connection-string accessors, and a column metadata lookup returning a String.
 */
package lanrito.java.orm.contract.context;

import lanrito.java.orm.contract.ObjectStateManager;
import lanrito.java.orm.contract.connection.IConnection;

public interface IDatabaseContextComand {
	/**
	 * Interface fields are implicitly static and final, so this one ObjectStateManager is shared
	 * by every implementer.
	 */
	ObjectStateManager objectStateManager = new ObjectStateManager();

	public void InsertQuery(String table, String values);

	public String getConnectionString();

	public void setConnectionString(String connectionString);

	public IConnection getConnection();

	public void setConnection(IConnection connection);

	public String ObtainingMetadataColumns(String table, String sql);
}
