package lanrito.java.utilities;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Exceptions {

	/**
	 * The stack trace of the throwable, as printStackTrace would print it.
	 */
	public static String GetExceptionStacktrace(Throwable throwable) {
		StringWriter stringWriter = new StringWriter();
		throwable.printStackTrace(new PrintWriter(stringWriter));
		return stringWriter.toString();
	}
}
