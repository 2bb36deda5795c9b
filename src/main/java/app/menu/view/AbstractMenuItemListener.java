/*
 * Abstract listener that joins the two menu callback interfaces with Android's View.OnKeyListener
 * and declares no members, so subclasses must supply onKey.
 */
package app.menu.view;

import android.view.View;

import app.menu.view.listener.MenuItemPressCallback;
import app.menu.view.listener.MenuKeyCallback;

public abstract class AbstractMenuItemListener implements MenuItemPressCallback, MenuKeyCallback, View.OnKeyListener
{
}
