/*
 * Declares one callback method that receives a String result.
 */
package lanrito.java.network;

public interface AsyncTaskListener {
    void updateresult(String json);
}
