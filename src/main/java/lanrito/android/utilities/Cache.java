/*
 * Holds a selected calendar date string, the id of the last dialog and one View in static fields
 * shared by the whole process. Each getter returns null until its setter runs, and a later set
 * replaces the previous value.
 */
package lanrito.android.utilities;

import android.view.View;

/**
 * Stores a cache of objects to be accessed globally
 * */
public class Cache {
    private static String SelectedCalendarDate;
    private static String idLastDialog;
    private static View savedView;

    public static String getSelectedCalendarDate() {
        return SelectedCalendarDate;
    }
    public static void setSelectedCalendarDate(String selectedCalendarDate) {
        SelectedCalendarDate = selectedCalendarDate;
    }
    public static void setIdDialog(String idDialog) {
        idLastDialog = idDialog;
    }
    public static String getIdDialog () {
        return idLastDialog;
    }

    public static void setView(View view){ savedView = view; }
    public static View getView() { return savedView; }
}
