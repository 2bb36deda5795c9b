/*
 * Callback that CancelHandler runs when message 1 arrives.
 */
package app.reader.menu;

public interface CancelListener {
    void onCancel();
}
