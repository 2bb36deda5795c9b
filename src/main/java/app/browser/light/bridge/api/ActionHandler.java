/*
 * Contract for light browser toolbar actions: handling item clicks and incoming intents, and
 * listing the items a presenter shows.
 */
package app.browser.light.bridge.api;

import app.browser.container.presenter.webclient.LightBrowserPresenter;
import app.toolbar.CommentToolBar;
import app.toolbar.ToolbarItem;

import android.content.Intent;
import android.view.View;

import java.util.List;

public interface ActionHandler {

    /**
     * Shared do-nothing handler; its getActions returns null, so callers must allow for it.
     */
    ActionHandler NO_OP = new NoOpActionHandler();

    boolean handleClick(LightBrowserPresenter presenter, View view, ToolbarItem item);

    void handleIntent(CommentToolBar commentToolBar, Intent intent);

    List<ToolbarItem> getActions(LightBrowserPresenter presenter);
}
