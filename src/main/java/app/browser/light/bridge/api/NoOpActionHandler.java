/*
 * Do-nothing ActionHandler backing ActionHandler.NO_OP.
 */
package app.browser.light.bridge.api;

import app.browser.container.presenter.webclient.LightBrowserPresenter;
import app.toolbar.CommentToolBar;
import app.toolbar.ToolbarItem;

import android.content.Intent;
import android.view.View;

import java.util.List;

public final class NoOpActionHandler implements ActionHandler {

    @Override
    public boolean handleClick(LightBrowserPresenter presenter, View view, ToolbarItem item) {
        // False reports the click as not handled, for every item.
        return false;
    }

    @Override
    public void handleIntent(CommentToolBar commentToolBar, Intent intent) {
    }

    @Override
    public List<ToolbarItem> getActions(LightBrowserPresenter presenter) {
        // Null, not an empty list, so callers iterating the result need a null check.
        return null;
    }
}
