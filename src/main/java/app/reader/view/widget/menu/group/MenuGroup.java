package app.reader.view.widget.menu.group;

import android.view.MenuItem;

import java.util.LinkedHashMap;
import java.util.Map;

import app.reader.menu.MenuHolder;

/** The reading screen's option menu items, each bound to the id of the action it runs. */
public class MenuGroup {
    public final Map<MenuItem, String> menuItems = new LinkedHashMap<>();
    public final MenuHolder menuHolder;

    public MenuGroup(MenuHolder menuHolder) {
        this.menuHolder = menuHolder;
    }

    public void bind(MenuItem item, String actionId) {
        menuItems.put(item, actionId);
    }

    public MenuHolder getMenuHolder() {
        return menuHolder;
    }
}
