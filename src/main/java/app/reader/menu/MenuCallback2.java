/*
 * Callback interface with three hooks: menu show, hide and refresh.
 */
package app.reader.menu;

public interface MenuCallback2 {
    void onMenuShow();
    void onMenuHide();
    void onMenuRefresh();
}
