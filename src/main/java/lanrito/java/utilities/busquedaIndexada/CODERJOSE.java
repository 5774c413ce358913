/*
 * Turns text into decimal character codes, each followed by an underscore, and back again, so "Ab"
 * encodes to "65_98_" and decodes to "Ab".
 */
package lanrito.java.utilities.busquedaIndexada;

public class CODERJOSE {


    public static String encode(String str) {
        // Appending to null yields a leading "null", which the final replace strips.
        String strEncode = null;

        char[] charArray = str.toCharArray();
        for (char c : charArray) {
            int ascii = c;
            String enc = String.valueOf(ascii) + "_";
            if (enc.length() > 4) {
            }
            strEncode += enc;
        }
        return strEncode.replace("null", "");
    }

    public static String decode(String strEncode) {
        String[] strSplit = strEncode.split("_");
        String decode = null;
        for (String string : strSplit) {
            int ascii = Integer.parseInt(string.replace("null", ""));
            char c = (char) ascii;
            decode += c;
        }
        return decode.replace("null", "");
    }

}
