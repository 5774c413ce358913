package lanrito.android.apps;

/**
 * Success-only callback, passed to PackageReceiver and handed on when a package is removed.
 */
public interface VolleyCallBack
{
     void onSuccess();
}
