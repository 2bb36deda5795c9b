/*
 * Callback contract for a stat request's result string or failure message.
 */
package app.data.stat.constant;

public interface StatCallback {
    void onSuccess(String result);
    void onFail(String msg);
}
