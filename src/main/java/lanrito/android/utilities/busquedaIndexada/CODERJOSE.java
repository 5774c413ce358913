/*
 * Converts text to and from decimal character codes that each end in "_", so "Ab" becomes "65_98_"
 * and "65_98_" turns back into "Ab".
 */
package lanrito.android.utilities.busquedaIndexada;

public class CODERJOSE {
    //Codifica cada carácter como su código numérico seguido de "_"
    public static String encode(String str){
        // Starts as null, so the first concatenation yields "null65_"; the replace on return
        // strips that prefix.
        String strEncode = null;
        char[] charArray = str.toCharArray();
        int ascii;

        for (char chars : charArray) {
            ascii = (int) chars;
            String enc = String.valueOf(ascii) + "_";
            if (enc.length()>4){
            }
            strEncode = strEncode + enc;
        }
        return strEncode.replace("null", "");
    }

    public static String decode(String strEncode){
        // split drops the empty piece after the last "_", so "65_98_" gives just "65" and "98".
        String[] strSplit = strEncode.split("_");
        String decode = null;
        int ascii;

        for (String splitV : strSplit) {
            ascii = Integer.parseInt(splitV.replace("null", ""));
            char code = (char) ascii;
            decode = decode + code;
        }
        return decode.replace("null", "");
    }
}
