/*
 * Declares the toolbar items, click handling, state queries, refresh and title that
 * NovelCallbackAdapter exposes to the presenter through ActionBarHolder wrappers.
 */
package app.novel.ui.browser.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.List;

import app.novel.ad.ThemeSupport;
import titlebar.ActionBarHolder;

public interface NovelBrowserCallback extends ThemeSupport {

    List<ActionBarHolder> getItems();

    boolean onItemClick(View itemView, ActionBarHolder item);

    boolean isLoading();

    boolean isEnabled();

    boolean isVisible();

    void refresh();

    String getTitle();

    /**
     * Receives null when the presenter asks about a null item.
     */
    HashMap<String, String> getItemExtras(ActionBarHolder toolbarItemData);
}
