/*
 * Wraps one SQLite JDBC connection: the constructor turns a database path into a jdbc:sqlite: URL
 * and opens it through DriverManager, logging success or failure. beginTransaction and
 * endTransaction send BEGIN and COMMIT on that connection, and Dispose closes it.
 */
package lanrito.java.database.sqlite;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import lanrito.java.debugger.Debug;
import lanrito.java.orm.contract.connection.IConnection;
import lanrito.java.utilities.Exceptions;

public class Connection implements IConnection {

	/**
	 * Static and only appended to, so each debug write repeats every earlier message from any
	 * instance.
	 */
	static StringBuilder infoDebug = new StringBuilder();

	private java.sql.Connection Connection;

	private String ConnectionString = null;

	/**
	 * Throws when the database cannot be opened, after logging why.
	 */
	public Connection(String dbURL) throws SQLException {
		setConnectionString(dbURL);
		connect();
	}

	public java.sql.Connection getConnection() {
		return Connection;
	}

	public String getConnectionString() {
		return ConnectionString;
	}

	public void setConnectionString(String dbURL) {
		// For example data/app.db becomes jdbc:sqlite:data/app.db; setting it after construction
		// does not reopen the connection.
		this.ConnectionString = "jdbc:sqlite:" + dbURL;
	}

	@Override
	public void Connect() {
	}

	/**
	 * Opens the SQLite connection and writes the outcome to the debug log.
	 */
	private void connect() throws SQLException {
		try {
			Connection = DriverManager.getConnection(getConnectionString());
			infoDebug.append("The connection is successful.\n");

			Debug.Write(infoDebug.toString());

		} catch (Exception ex) {
			infoDebug.append(ex.getMessage()).append(Exceptions.GetExceptionStacktrace(ex));

			Debug.Write(infoDebug.toString());

			throw ex;
		}
	}

	@Override
	public void Dispose() {

		try {
			// Dispose is what releases the JDBC connection; close does nothing.
			Connection.close();

		} catch (SQLException e) {
			e.printStackTrace();

		}

	}

	public void close() {

	}

	public void beginTransaction() {

		Statement stmt = null;
		try {
			// Uses this instance's connection, so the transaction covers only statements sent
			// through it; a failure is printed, not thrown.
			stmt = this.Connection.createStatement();

			String sql = "BEGIN TRANSACTION";
			stmt.execute(sql);

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {

			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True when the COMMIT went through; a failed one is printed and gives false.
	 */
	public boolean endTransaction() {

		Statement stmt = null;
		try {
			stmt = this.Connection.createStatement();

			stmt.execute("COMMIT");
			return true;

		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {

			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	private ResultSet executeQuery(String sql) {

		ResultSet rs = null;
		try {
			// The statement stays open because closing it would also close the returned result
			// set; null comes back on failure.
			Statement stmt = this.Connection.createStatement();
			rs = stmt.executeQuery(sql);

		} catch (SQLException e) {
			e.printStackTrace();

		}
		return rs;

	}

}
