/*
 * Base for database contexts, holding one JDBC connection in a static field shared by every
 * subclass and instance. openConnection keeps it pointed at the configured URL; the entity lookups
 * declared here return null or zero.
 */
package lanrito.java.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import lanrito.java.configuration.Configuration;
import lanrito.java.entity.TEntity;
import lanrito.java.orm.contract.ObjectStateManager;
import lanrito.java.orm.contract.context.IDatabaseContextComand;
import lanrito.java.orm.contract.context.IDatabaseContextEntity;

public abstract class ABSdatabase<T> implements IDatabaseContextComand, IDatabaseContextEntity<T> {

	protected static Connection Connection;

	/**
	 * URL the shared Connection was opened with, compared against Configuration.getDburl() to
	 * detect a change.
	 */
	private static String connectionURL;

	/**
	 * The shared Connection, opened on the configured database (Configuration.getDburl()) when it
	 * is not open yet, and opened again when the configured database changes.
	 */
	protected static Connection openConnection() throws SQLException {
		if (Connection != null && !Connection.isClosed() && !Configuration.getDburl().equals(connectionURL))
			Connection.close();
		// Also reached right after the close above, so a changed URL reopens at once.
		if (Connection == null || Connection.isClosed()) {
			connectionURL = Configuration.getDburl();
			Connection = new lanrito.java.database.sqlite.Connection(connectionURL).getConnection();
		}
		return Connection;
	}

	public static ObjectStateManager objectStateManager;

	TEntity findById(Long Id) {
		return null;
	}

	List<TEntity> findAll() {
		return null;
	}

	long countAll() {
		return 0;
	}

	public void remove(TEntity entity) {

	}

	private String ConnectionString;

	@Override
	protected void finalize() throws Throwable {

	}

}
