/*
 * Contract for configuration holders that expose their Properties; its static helpers do nothing
 * and return null, since interface statics are not inherited by implementers.
 */
package lanrito.java.configuration;

import java.io.Closeable;
import java.util.Properties;

public interface IConfiguration extends Closeable {

	public static void setProperty(String key, String value) {
	}

	public static String getProperty(String key) {
		return null;
	}

	public static void setProperties(Properties properties) {
	}

	public abstract void finalize() throws Throwable;

	public abstract Properties getProperties();


}
