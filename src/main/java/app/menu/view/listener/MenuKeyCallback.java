/*
 * Callback interface with no methods, implemented by AbstractMenuItemListener.
 */
package app.menu.view.listener;

public interface MenuKeyCallback
{
}
