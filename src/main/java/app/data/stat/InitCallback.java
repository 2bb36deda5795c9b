/*
 * Reports the outcome of statistics initialization: success, or failure with a message.
 */
package app.data.stat;

public interface InitCallback {
    void onSuccess();
    void onFail(String msg);
}
