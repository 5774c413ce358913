/*
 * Connection contract declaring Connect and Dispose, both void and without parameters.
 */
package lanrito.java.orm.contract.connection;

public interface IConnection {
	public void Connect();

	public void Dispose();
}
