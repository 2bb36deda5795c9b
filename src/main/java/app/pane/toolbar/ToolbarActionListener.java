/*
 * Forwards the action bar's a callback to the host's onResume.
 */
package app.pane.toolbar;

import android.view.View;

import app.browser.router.ToolPanelPresenter;

import com.baidu.searchbox.ui.BdActionBar;

public final class ToolbarActionListener implements BdActionBar.OnActionListener {
    public final ToolbarBridge host;

    public ToolbarActionListener(ToolbarBridge toolbarBridge) {
        this.host = toolbarBridge;
    }

    @Override
    public void a(View view) {
        ((ToolPanelPresenter) this.host).onResume();
    }
}
