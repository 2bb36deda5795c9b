/*
 * Contract for the page behind a toolbar: it reports its state and URL, supplies the toolbar items
 * and their params, handles item clicks and reloads.
 */
package app.browser.container.presenter.webclient.listener;

import android.view.View;

import app.toolbar.ToolbarItem;

import java.util.HashMap;
import java.util.List;

public interface PageDelegate {
    boolean isFinished();

    boolean isShowing();

    boolean onItemClick(View itemView, ToolbarItem item);

    String getUrl();

    HashMap<String, String> getItemParams(ToolbarItem item);

    List<ToolbarItem> getItems();

    boolean canShowMenu();

    void reload();
}
