/*
 * Single-method callback that is fired when an action happens and takes no arguments.
 */
package app.preference;

public interface ActionCallback {
    public void onAction();
}
