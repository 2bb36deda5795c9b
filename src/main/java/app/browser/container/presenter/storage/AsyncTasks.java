/*
 * Supplies toolbar items for a light browser page and handles their clicks. Item 1 is always
 * offered. Item 18 is added only when the host intent has a "toolbaricons" extra. Clicking item 18
 * closes the keyboard and goes back. Intents are ignored.
 */
package app.browser.container.presenter.storage;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.browser.container.presenter.ToolbarServices;
import app.browser.light.bridge.api.ActionHandler;
import app.browser.container.presenter.webclient.LightBrowserPresenter;
import bridge.impl.AppContextHolder;
import app.toolbar.CommentToolBar;
import app.toolbar.ToolbarItem;

public class AsyncTasks implements ActionHandler {
    @Override // app.browser.light.bridge.api.ActionHandler
    public void handleIntent(CommentToolBar commentToolBar, Intent intent) {
    }

    @Override // app.browser.light.bridge.api.ActionHandler
    public List<ToolbarItem> getActions(LightBrowserPresenter lightBrowserPresenter) {
        // A null presenter gives null, not an empty list.
        if (lightBrowserPresenter == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ToolbarItem(1));
        // For example, a host intent carrying "toolbaricons" yields items [1, 18]; without it,
        // just [1].
        if (lightBrowserPresenter.host.getIntent().hasExtra("toolbaricons")) {
            arrayList.add(new ToolbarItem(18));
        }
        return arrayList;
    }

    @Override // app.browser.light.bridge.api.ActionHandler
    public boolean handleClick(LightBrowserPresenter lightBrowserPresenter, View view, ToolbarItem toolbarItem) {
        if (lightBrowserPresenter == null) {
            return false;
        }
        // Any item other than 18, including item 1, is left unhandled by returning false.
        if (toolbarItem.id != 18) {
            return false;
        }
        // Hides the soft keyboard using the decor view's window token before navigating back.
        AppContextHolder.hideSoftInput(ToolbarServices.getInputManager(), lightBrowserPresenter.host.getActivity().getWindow().getDecorView().getWindowToken());
        lightBrowserPresenter.onBack();
        return true;
    }
}
