package lanrito.android;

/**
 * Receives the string result once an asynchronous task finishes.
 */
public interface AsyncResponse {
    void processFinish(String output);
}
