/*
 * Callback receiving a single string result through updateresult.
 */
package lanrito.android.network;

public interface AsyncTaskListener {
    public void updateresult(String result);
}
