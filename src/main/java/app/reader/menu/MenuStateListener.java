/*
 * Listener that receives the menu's hide and show notifications.
 */
package app.reader.menu;

public interface MenuStateListener {
    void onHide();

    void onShow();
}
