package lanrito.android.configuration;

import android.content.Context;

public class Configuration {

    /**
     * The application's label, as the launcher shows it.
     */
    public static String getAppLabel(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
