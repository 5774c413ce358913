/*
 * Builds dot-filler strings sized from a column width, a character width and the data length, and
 * offers preset column widths.
 */
package lanrito.java.utilities;

public class Documents {
	
	
	public static int widthColumn10 = 10;
	public static int widthColumn12 = 12;
	public static int widthColumn13 = 13;
	public static int widthColumn15 = 15;
	public static int widthColumn20 = 20;
	public static int widthColumn30 = 30;
	public static int widthColumn60 = 60;
	
    public static String getTab(int widthColumn,int anchoCaracterEnPX,String data) {
        int tab = 0;
        String stringTab = ".";
        // Example: width 30, pixel width 3 and data abc give abs(6 - 10) = 4, so two more dots are
        // added, for three in total; a pixel width of 0 throws ArithmeticException.
        tab = Math.abs((data.length() * 2) - (widthColumn / anchoCaracterEnPX));
        for (int i = 0; i < tab / 2; i++) {
            stringTab = stringTab + ".";
        }
        return stringTab;
    }
    

}
