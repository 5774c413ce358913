/*
 * Formats the current time as day/month/year hour:minute:second:millisecond for one of three zone
 * choices; a null choice throws at the first equals call.
 */
package lanrito.java.utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public abstract class Time extends TimeZone {

    public void main(String[] args) {
    }
    
    public static enum LanritoTimeZone
	{	    
	    GMT,
	    COLOMBIA,
	    LOCAL
	    
	}

    static public String obtenerFechaHoraActual(LanritoTimeZone locale) {
        Calendar cal = null;
        if (locale.equals(LanritoTimeZone.COLOMBIA)) {
            //5 Horas antes del GMT...
            cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            // Colombia is treated as a fixed five hours behind GMT; if the hour crosses midnight,
            // add also rolls the date back.
            cal.add(Calendar.HOUR, -5);
        }
        if (locale.equals(LanritoTimeZone.GMT)) {
            cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        }
        if (locale.equals(LanritoTimeZone.LOCAL)) {
            cal = Calendar.getInstance(TimeZone.getDefault());
        }

        SimpleDateFormat df2 = new SimpleDateFormat("MMM"); //January

        // No field is zero-padded, so 9 h 5 min 3 s 7 ms prints as 9:5:3:7; the month abbreviation
        // follows the default locale.
        return cal.get(Calendar.DAY_OF_MONTH) + "/" + df2.format(cal.getTime()) + "/" + cal.get(Calendar.YEAR) + " " + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND) + ":" + cal.get(Calendar.MILLISECOND);
    }
}
