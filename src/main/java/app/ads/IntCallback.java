/*
 * Callback that receives a single int result.
 */
package app.ads;

public interface IntCallback {
    void onResult(int i);
}
