package lanrito.java.utilities;

import java.text.Normalizer;

public class Strings {

	/**
	 * The word with its accents removed: "canción" gives "cancion".
	 */
	public static String PalabraSinTildes(String palabra) {
		return Normalizer.normalize(palabra, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}

	/**
	 * The leading tag of an XML text, up to and including the first '>' or space: "<a>x</a>" gives
	 * "<a>" and "<a href='u'>x</a>" gives "<a ". A text that does not start with '<' gives "".
	 */
	public static String eatText(String text) {
		if (!text.startsWith("<")) {
			return "";
		}
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '>' || text.charAt(i) == ' ') {
				return text.substring(0, i + 1);
			}
		}
		return text;
	}

	public static String stringArrayToString(String[] fields, String separator) {
		return String.join(separator == null ? "" : separator, fields);
	}
}
