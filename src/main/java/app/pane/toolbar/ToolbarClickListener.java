/*
 * Refreshes the host's tools on a click, but only while its page delegate exists and is not
 * showing.
 */
package app.pane.toolbar;

import android.view.View;

import app.browser.container.presenter.webclient.listener.PageDelegate;
import app.browser.router.ToolPanelPresenter;

public final class ToolbarClickListener implements View.OnClickListener {

    public final ToolbarBridge host;

    public ToolbarClickListener(ToolbarBridge toolbarBridge) {
        this.host = toolbarBridge;
    }

    @Override
    public void onClick(View view) {
        PageDelegate pageDelegate = ((ToolPanelPresenter) this.host).delegate;
        // A null delegate makes the click a no-op; the host must be a ToolPanelPresenter, or the
        // cast throws.
        if (pageDelegate != null) {
            if (!pageDelegate.isShowing()) {
                ((ToolPanelPresenter) ToolbarClickListener.this.host).refreshTools();
            }
        }
    }
}
