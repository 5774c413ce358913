/*
 * Holds the program's settings as static state shared by every caller: a Properties object read
 * from a classpath resource, plus the resource path and the database URLs. loadConfiguration reads
 * the resource named by CONFIG_FILE_PATH and logs the outcome with a timestamp. It then copies the
 * dbURL and relativeURL entries into the URL fields. Until then those fields hold the key names
 * they start with, so database code that reads getDburl depends on the load having run first.
 */
package lanrito.java.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import lanrito.java.debugger.Debug;
import lanrito.java.utilities.Exceptions;
import lanrito.java.utilities.Time;

public final class Configuration implements IConfiguration {
	/**
	 * Null until loadConfiguration or setProperties assigns it; setProperty and getProperty need
	 * it to be set.
	 */
	public static Properties properties = null;
	private static String CONFIG_FILE_NAME = "Configuration.properties";
	private static String DBURL = "dbURL";

	private static String RELATIVEDBURL = "relativeDbURL";

	/**
	 * Classpath resource that both loaders read; set it before calling loadConfiguration.
	 */
	private static String CONFIG_FILE_PATH = "config_file_path";

	public static String getCONFIG_FILE_PATH() {
		return CONFIG_FILE_PATH;
	}

	public static void setCONFIG_FILE_PATH(String cONFIG_FILE_PATH) {
		CONFIG_FILE_PATH = cONFIG_FILE_PATH;
	}

	/**
	 * @return the rELATIVEDBURL
	 */
	public static String getRELATIVEDBURL() {
		return RELATIVEDBURL;
	}

	/**
	 * @param rELATIVEDBURL the rELATIVEDBURL to set
	 */
	public static void setRELATIVEDBURL(String rELATIVEDBURL) {
		RELATIVEDBURL = rELATIVEDBURL;
	}

	public static String getConfigFileName() {
		return CONFIG_FILE_NAME;
	}

	public static void setConfigFileName(String configFileName) {
		CONFIG_FILE_NAME = configFileName;
	}

	public static String getDburl() {
		return DBURL;
	}

	public static void setDburl(String dburl) {
		DBURL = dburl;
	}

	@Override
	public Properties getProperties() {
		return properties;
	}

	public static void setProperties(Properties pProperties) {
		Configuration.properties = pProperties;
	}

	public static void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}

	public static String getProperty(String key) {
		return (String) properties.get(key);
	}

	private Configuration() {

		properties = new Properties();

		try (InputStream input = Configuration.class.getClassLoader().getResourceAsStream(CONFIG_FILE_PATH)) {
			properties.load(input);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		Configuration.setDburl(Configuration.getProperty("dbURL"));
	}

	public static void loadConfiguration() {
		properties = new Properties();

		try (InputStream input = Configuration.class.getClassLoader().getResourceAsStream(CONFIG_FILE_PATH)) {
			properties.load(input);

			Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
					.concat(" ---- loadConfiguration without errors : \n"));

		} catch (IOException ex) {
			Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA)
					.concat(" ---- loadConfiguration errors : \n"));

			Debug.Write(ex.getMessage());
			Debug.Write(Exceptions.GetExceptionStacktrace(ex));
		}

		// Still runs after an IOException, taking whatever entry was read, or null.
		setDburl(properties.getProperty("dbURL"));

		// Removes every double-quote character, so a value stored as "db/app.db", quotes included,
		// becomes db/app.db.
		setRELATIVEDBURL(properties.getProperty("relativeURL").replaceAll("\"", ""));

	}

	public static String getApplicationName() {
		// Reads a JVM system property, so the result is null unless the program was started with
		// program.name set.
		return System.getProperty("program.name");
	}

	@Override
	public void finalize() throws Throwable {

	}

	@Override
	public void close() throws IOException {

	}

}
