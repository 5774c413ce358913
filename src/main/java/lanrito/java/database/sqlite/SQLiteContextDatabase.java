package lanrito.java.database.sqlite;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import lanrito.java.configuration.Configuration;
import lanrito.java.database.ABSdatabase;
import lanrito.java.debugger.Debug;
import lanrito.java.entity.Attribute;
import lanrito.java.entity.AttributeCreator;
import lanrito.java.entity.KeyedType;
import lanrito.java.entity.Type;
import lanrito.java.orm.contract.Util;
import lanrito.java.orm.contract.connection.IConnection;
import lanrito.java.utilities.Exceptions;
import lanrito.java.utilities.Files;

/**
 * Statements run on the shared Connection (openConnection), where the foreign-key toggles act;
 * each query helper opens its own Connection from Configuration.getDburl() and disposes it when
 * done. The overridden contract methods here return null or do nothing.
 */
public class SQLiteContextDatabase<TEntity> extends ABSdatabase {

	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public String getConnectionString() {
		return null;
	}

	@Override
	public IConnection getConnection() {
		return null;
	}

	@Override
	public void setConnectionString(String connectionString) {

	}

	@Override
	public void setConnection(IConnection conn) {

	}

	@Override
	public void InsertQuery(String qry, String connection) {

	}

	@Override
	public String ObtainingMetadataColumns(String pConnectionStringName, String pTableName) {
		return null;
	}

	@Override
	public Object findById(long id) {
		return null;
	}

	@Override
	public void removeAll() {

	}

	@Override
	public void persist(Object t) {

	}

	@Override
	public void remove(Object t) {

	}

	@Override
	public List ExecuteSQL(String pStrSQL, Util.CommandType pCmdType, Object[] parameters) {
		return null;
	}

	public boolean disableForeignKeys() {

		String sql = "PRAGMA foreign_keys = OFF;";

		try {
			Statement stmt = openConnection().createStatement();

			stmt.execute(sql);
			return true;
		}

		catch (SQLException e) {
			System.out.println(e.getMessage());

			return false;
		}

	}

	public boolean enableForeignKeys() {

		String sql = "PRAGMA foreign_keys = ON;";

		try {
			Statement stmt = openConnection().createStatement();

			stmt.execute(sql);
			return true;
		}

		catch (SQLException e) {
			System.out.println(e.getMessage());

			return false;
		}

	}

	public List<lanrito.java.entity.TEntity> getTables() {
		// Tables only, not indexes, views or triggers.
		String sql = "SELECT name FROM sqlite_master WHERE type = 'table'";

		// Basic mode gives each table as a TEntity with one text attribute, name, holding the
		// table name.
		return getEntities("", sql, Metadata.Basic);

	}

	public lanrito.java.entity.TEntity getTableMetadata(String nameTable) {

		// The entity is named after the table and gets one attribute per column; it comes back
		// null if any step throws.
		lanrito.java.entity.TEntity entity = new lanrito.java.entity.TEntity<TEntity>(null);
		entity.set_name(nameTable);

		try {

			// table_info yields one row per column with name, type and pk among its fields; Basic
			// mode turns each into a text attribute that get_attribute reads back.
			List<lanrito.java.entity.TEntity> columns_info = getEntities(nameTable, "PRAGMA table_info(" + quoteIdentifier(nameTable) + ");",
					Metadata.Basic);

			for (lanrito.java.entity.TEntity entityColumn : columns_info) {

				// The declared type text from table_info, such as INTEGER, becomes the Type that
				// CreateAttribute switches on to choose the default value.
				Type type = new Type<lanrito.java.entity.TEntity>(entityColumn.get_attribute("type").getValue()
						.toString());

				Attribute field;
				field = CreateAttribute(nameTable, entityColumn.get_attribute("name").getValue().toString(), type, null);

				// table_info gives pk as the column's 1-based position in the primary key and 0
				// otherwise.
				if (entityColumn.get_attribute("pk").getValue().toString().equals("1")) {

					KeyedType keyedType = new KeyedType("PRIMARY KEY");
					keyedType.set_name(entityColumn.get_attribute("name").getValue().toString());

					keyedType.setEntityName(nameTable);
					field.setKeyedType(keyedType);
				}

				// Fetches the table's CREATE statement; an empty result makes get(0) below throw,
				// and the catch then returns null.
				List<lanrito.java.entity.TEntity> lsSql = getEntities("",
						"SELECT sql FROM sqlite_master WHERE type = 'table' AND tbl_name = " + "'" + quoteLiteral(nameTable) + "'" + ";",
						Metadata.Basic);

				// Builds the column definition to look for, such as id INTEGER PRIMARY KEY
				// AUTOINCREMENT; the match ignores case but needs these exact single spaces.
				String isAutoincrement = entityColumn.get_attribute("name").getValue().toString() + " " + entityColumn.get_attribute("type").getValue().toString() + " "
						+ "PRIMARY KEY AUTOINCREMENT";

				if (lsSql.get(0).get_attribute("sql").getValue().toString().toUpperCase().contains(isAutoincrement.toUpperCase())) {

					field.isAutoIncrement = true;

				}

				entity.set_attribute(field);

			}

		} catch (Exception e) {
			System.out.println(e.getMessage());

			entity = null;

		}

		return entity;
	}

	/**
	 * Escapes single quotes so the value can be embedded in an SQL string literal.
	 */
	private static String quoteLiteral(String value) {
		// For example O'Brien becomes O''Brien, which SQLite reads back as O'Brien inside single
		// quotes.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Quotes a table name so it can be embedded in an SQL statement as an identifier.
	 */
	private static String quoteIdentifier(String name) {
		// For example my"tab becomes "my""tab", so quotes or spaces in a name cannot end the
		// identifier early.
		return name == null ? null : "\"" + name.replace("\"", "\"\"") + "\"";
	}

	private boolean IsAutoincrement(String nameTable) {

		boolean isAutoincrement = false;

		List<lanrito.java.entity.TEntity> ls = getEntities("", "SELECT " + "'is-autoincrement'" + " FROM sqlite_master WHERE tbl_name='"
				+ quoteLiteral(nameTable) + "' AND sql LIKE " + "'%AUTOINCREMENT%'"+ "", Metadata.Basic);

		for (lanrito.java.entity.TEntity entity : ls) {
			System.out.println(entity);
		}

		return isAutoincrement;

	}

	private KeyedType GetKeyedType(ResultSet rs) {

		// Reads the remaining rows of rs and keeps the last one whose pk is 1; null when there is
		// none or on error.
		KeyedType keyedType = null;

		try {

			while (rs.next()) {

				if ("1".equals(rs.getString("pk"))) {

					keyedType = new KeyedType("PRIMARY KEY");
					keyedType.set_name(rs.getString("name"));

				}
			}

		} catch (SQLException e) {

			e.printStackTrace();

		}

		return keyedType;

	}

	/**
	 * Each call opens its own Connection and disposes it in finally, so no result set outlives the
	 * call; an SQL or open error is printed and the rows gathered so far are returned, possibly
	 * none.
	 */
	public List<lanrito.java.entity.TEntity> getEntities(String nameTable, String sql, Metadata metadata) {
		List<lanrito.java.entity.TEntity> entities = new ArrayList<>();

		Connection connection = null;

		Statement stmt = null;
		ResultSet rs = null;
		try {

			connection = new Connection(Configuration.getDburl());

			stmt = connection.getConnection().createStatement();

			rs = stmt.executeQuery(sql);

			// One TEntity per row, each named nameTable.
			while (rs.next()) {

				if (metadata.equals(Metadata.Fully)) {
					entities.add(createEntity_FullyMetadata(rs, nameTable));
				}

				if (metadata.equals(Metadata.Basic)) {
					entities.add(createEntity_BasicRecord(rs, nameTable));
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		finally {

			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
				if (connection != null)
					connection.Dispose();
			}

			catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return entities;
	}

	private lanrito.java.entity.TEntity createEntity_FullyMetadata(ResultSet rsAttributes, String nameTable) {

		lanrito.java.entity.TEntity entity = new lanrito.java.entity.TEntity<TEntity>(null);

		try {

			entity.set_name(nameTable);
			// Emptied first so only this row's columns end up in Attributes.
			entity.Attributes.clear();

			ResultSetMetaData rm = rsAttributes.getMetaData();
			int numberOfColumns = rm.getColumnCount();
			String[] sArray = new String[numberOfColumns];

			for (int ctr = 1; ctr <= sArray.length; ctr++) {
				String columnName = rm.getColumnName(ctr);
				String columnTypeName = rm.getColumnTypeName(ctr);

				Attribute field;

				int i = -1;

				// Type names are matched case-sensitively; any other name falls to the TEXT
				// default below.
				switch (columnTypeName) {
				case "INTEGER":
					i = 0;
					break;
				case "REAL":
					i = 1;
					break;
				case "TEXT":
					i = 2;
					break;
				case "DATETIME":
					i = 3;
					break;
				default:
					break;
				}

				switch (i) {
				case 0: // INTEGER:

					AttributeCreator attributeCreator = new AttributeCreator<TEntity>();

					field = attributeCreator.CreateAttribute(new Type<TEntity>(Attribute.Types.INTEGER));
					field.set_name(columnName);

					KeyedType keyedType = null;
					if (columnName.equals("pk") && IsAutoincrement(nameTable)) {

						keyedType = GetKeyedType(rsAttributes);
						field.setKeyedType(keyedType);
						field.isAutoIncrement = IsAutoincrement(nameTable);

					}

					// Read by column name; getInt gives 0 for SQL NULL.
					field.setValue(rsAttributes.getInt(columnName));

					entity.set_attribute(field);

					break;

				case 1: // REAL:

					AttributeCreator attributeCreator2 = new AttributeCreator<String>();

					field = attributeCreator2.CreateAttribute(new Type<TEntity>(Attribute.Types.REAL));
					field.set_name(columnName);
					field.setValue(rsAttributes.getDouble(columnName));

					entity.set_attribute(field);

					break;

				case 2: // TEXT:
					AttributeCreator attributeCreator3 = new AttributeCreator<String>();

					field = attributeCreator3.CreateAttribute(new Type<TEntity>(Attribute.Types.TEXT));
					field.set_name(columnName);
					field.setValue(rsAttributes.getString(columnName));

					entity.set_attribute(field);

					break;

				case 3: // DATETIME:

					AttributeCreator attributeCreator5 = new AttributeCreator<String>();

					field = attributeCreator5.CreateAttribute(new Type<TEntity>(Attribute.Types.DATETIME));

					field.set_name(columnName);
					// DATETIME values are kept as the text the driver returns.
					field.setValue(rsAttributes.getString(columnName));

					entity.set_attribute(field);

					break;

				default:

					// Other column types, such as BLOB or NUMERIC, are stored as TEXT read with
					// getString.
					AttributeCreator attributeCreator4 = new AttributeCreator<String>();

					field = attributeCreator4.CreateAttribute(new Type<TEntity>(Attribute.Types.TEXT));
					field.set_name(columnName);
					field.setValue(rsAttributes.getString(columnName));
					entity.set_attribute(field);

					break;

				}
			}
		}

		catch (SQLException e) {
			e.printStackTrace();

		}

		return entity;
	}

	private lanrito.java.entity.TEntity createEntity_BasicRecord(ResultSet rsAttributes, String nameTable) {

		lanrito.java.entity.TEntity entity = new lanrito.java.entity.TEntity<TEntity>(null);
		entity.set_name(nameTable);
		entity.Attributes.clear();

		try {

			ResultSetMetaData rm = rsAttributes.getMetaData();
			int numberOfColumns = rm.getColumnCount();
			String[] sArray = new String[numberOfColumns];

			for (int ctr = 1; ctr <= sArray.length; ctr++) {

				String columnName = rm.getColumnName(ctr);

				Attribute field;

				// Every column is read as a string and stored as a TEXT attribute, with an empty
				// string for SQL NULL.
				field = CreateAttribute(nameTable, columnName, null, rsAttributes.getString(columnName));

				entity.set_attribute(field);

			}
		}

		catch (SQLException e) {
			e.printStackTrace();
		}

		return entity;
	}

	/**
	 * Builds an attribute tagged with its entity and column, typed TEXT when no type is given.
	 * Null values become 0, 0.0 or an empty string for INTEGER, REAL or TEXT; for any other type
	 * the value is left unset.
	 */
	private Attribute CreateAttribute(String entityName, String columnName, Type columnType, String value) {

		AttributeCreator attributeCreator = new AttributeCreator<TEntity>();
		Attribute field = attributeCreator.CreateAttribute(columnType == null ? new Type<TEntity>(Attribute.Types.TEXT) : columnType);
		field.setEntityName(entityName);
		field.set_name(columnName);
		String s = "";

		if (columnType != null) {
			// A non-null value is stored as the given string, even for INTEGER and REAL.
			switch (columnType.name) {
			case INTEGER:
				field.setValue(value == null ? 0 : value);
				break;
			case REAL:
				field.setValue(value == null ? Double.valueOf(0) : value);
				break;
			case TEXT:
				field.setValue(value != null ? value : s);
				break;
			}
		}

		else {
			field.setValue(value != null ? value : s);
		}

		return field;

	}

	public boolean ifExist(String nameObject) {

		boolean ifExist = false;
		try {
			// sqlite_master lists tables, indexes, views and triggers, so a name of any of these
			// counts.
			String sql = "SELECT name FROM sqlite_master WHERE name = " + "'" + quoteLiteral(nameObject) + "'" + "; ";

			List<lanrito.java.entity.TEntity> lstEntities = getEntities("", sql, Metadata.Basic);

			// Compares the returned name exactly; any exception leaves the result false.
			if (lstEntities.size() > 0 && lstEntities.get(0).get_attribute("name").getValue().toString().equals(nameObject)) {
				ifExist = true;
			}
		}

		catch (Exception e) {

		}

		return ifExist;
	}

	public boolean executeStatement(String sql) {

		boolean result = false;
		Statement stmt = null;

		try {

			stmt = openConnection().createStatement();

			// JDBC execute returns true only when the first result is a ResultSet, so DDL, INSERT
			// and UPDATE give false even on success, and a failure also gives false.
			result = stmt.execute(sql);

		} catch (SQLException e) {

			// The SQL is always printed on failure; the stack trace is skipped when the text
			// contains achete.
			System.out.println(sql);
			
			if (!sql.contains("achete")) {
				e.printStackTrace();
			}

		} finally {

			try {

				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return result;

	}

	/**
	 * BEGIN and COMMIT go through the same shared connection as stmt, so the statement runs inside
	 * that transaction.
	 */
	public boolean executeTransaction(String sql) {

		boolean result = false;
		Statement stmt = null;

		try {

			stmt = openConnection().createStatement();

			stmt.execute("BEGIN TRANSACTION");

			// The returned flag comes from this statement, not from BEGIN or COMMIT.
			result = stmt.execute(sql);
			stmt.execute("COMMIT");

		} catch (SQLException e) {
			System.out.println(sql);
			
			if (!sql.contains("achete")) {
				e.printStackTrace();
			}
			// When execute throws, the transaction is rolled back instead of committed.
			executeStatement("ROLLBACK");

		} finally {

			try {

				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return result;

	}

	public void Rename(String finalTable, String originTable) {
		// The table named by the first argument takes the second argument's name.
		String sql = "ALTER TABLE " + quoteIdentifier(finalTable) + " RENAME TO " + quoteIdentifier(originTable);
		executeStatement(sql);
	}

	public void getAllForeignKeys(String nameTable) {
		
		// Builds attributes from table_info the same way getTableMetadata does, without the
		// autoincrement check.
		List<lanrito.java.entity.TEntity> columns_info = getEntities(nameTable, "PRAGMA table_info(" + quoteIdentifier(nameTable) + ");",
				Metadata.Basic);

		for (lanrito.java.entity.TEntity entityColumn : columns_info) {

			Type type = new Type<lanrito.java.entity.TEntity>(entityColumn.get_attribute("type").getValue()
					.toString());

			Attribute field;
			
			field = CreateAttribute(nameTable, entityColumn.get_attribute("name").getValue().toString(), type, null);

			if (entityColumn.get_attribute("pk").getValue().toString().equals("1")) {

				KeyedType keyedType = new KeyedType("PRIMARY KEY");
				keyedType.set_name(entityColumn.get_attribute("name").getValue().toString());

				field.setKeyedType(keyedType);
			}
		}
	}
	/*
	 * Exportar los datos de una tabla a un archivoTXT.
	 */
	public void ExportarTabla(String pStrTabla, String sql, String nameFile, List<String> pCamposOpcionales) {

		// A dedicated Connection, disposed in finally, separate from the shared one.
		Connection connection = null;
		try {

			connection = new Connection(Configuration.getDburl());

			Statement stmt = connection.getConnection().createStatement();

			ResultSet results = stmt.executeQuery(sql);
			ResultSetMetaData rm = results.getMetaData();

			int numberOfColumns = rm.getColumnCount();
			String[] sArray = new String[numberOfColumns];

			// Borrar el archivo existente.
			Files.FileDelete(nameFile);

			// Each row becomes one line of values, each value followed by |.
			while (results.next()) {
				String strLine = null;

				for (int ctr = 1; ctr <= sArray.length; ctr++) {
					rm.getColumnName(ctr);
					String columnTypeName = rm.getColumnTypeName(ctr);

					int i = -1;

					switch (columnTypeName) {

					case "INTEGER":
						i = 0;
						break;

					default:
						break;
					}

					switch (i) {

					case 0: // INTEGER:

						// INTEGER columns go through getInt, so a SQL NULL there is written as 0,
						// while other types print null through getString.
						strLine = strLine + results.getInt(ctr);

						strLine = strLine + "|";

						break;

					default:

						strLine = strLine + results.getString(ctr) + "|";

						break;

					}

				}

				// Adicionar campos por defecto a cada una de las lineas.
				if (pCamposOpcionales != null) {

					// Each optional field is appended after the columns, also followed by |.
					for (String campo : pCamposOpcionales) {

						strLine = strLine + campo + "|";
					}
				}
				// strLine starts as null, so the first append yields text beginning with null;
				// this removes every occurrence, including those from NULL values. For example, an
				// INTEGER 5 and a TEXT ab give null5|ab|, then 5|ab|.
				strLine = strLine.replace("null", "");
				Files.guardarSoloEnArchivo(nameFile, strLine);
			}
		}

		catch (Exception e) {

			// Any failure, including a failed open, stops the export after logging; rows already
			// processed are not undone here.
			Debug.Write(", error: " + e);
			Debug.Write(", error, stacktrace: " + Exceptions.GetExceptionStacktrace(e));

		} finally {
			// Closing the connection also closes its statement and result set.
			if (connection != null)
				connection.Dispose();
		}

	}

}
