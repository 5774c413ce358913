package lanrito.java.orm.contract.context;

import java.util.List;

import lanrito.java.orm.contract.ObjectStateManager;
import lanrito.java.orm.contract.Util;
import lanrito.java.orm.contract.connection.IConnection;

/**
 * Per-entity persistence contract; T is the type returned by findById and ExecuteSQL.
 */
public interface IDatabaseContextEntity<T> {
	/**
	 * Guarda una entidad en la base de datos
	 * 
	 * @param entity
	 *            es la entidad
	 */
	void persist(T entity);

	/**
	 * Busca una entidad por su id
	 * 
	 * @param id
	 *            es el identificador de la entidad
	 * @return retorna una entidad especificada por su id
	 */
	T findById(long id);

	/**
	 * Elimina una entidad de la base de datos
	 * 
	 * @param entity
	 *            es la entidad a eliminar
	 */
	void remove(T entity);

	/**
	 * Elimina todas las entidades
	 */
	void removeAll();

	/**
	 * Ejecuta una sentencia SQL especifica
	 * 
	 * @return retorna una lista de la entidad correspondiente
	 * @param sqlString
	 *            es la sentencia SQL SELECT * FROM tabla
	 */
	public List<T> ExecuteSQL(String sqlString, Util.CommandType commandType, Object[] parameters);
	
	/**
	 * Implicitly public static final: one ObjectStateManager shared by every implementer, separate
	 * from the one in IDatabaseContextComand.
	 */
	ObjectStateManager objectStateManager = new ObjectStateManager();

	/**
	 * These connection accessors repeat those of IDatabaseContextComand, so one class can
	 * implement both.
	 */
	public String getConnectionString();

	public void setConnectionString(String connectionString);

	public IConnection getConnection();

	public void setConnection(IConnection connection);
}
