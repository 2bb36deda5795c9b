/*
 * Handles action-bar clicks by forwarding each one to the presenter's page delegate, which is read
 * at click time, so a click after detach is ignored.
 */
package app.browser.router;

import android.view.View;

import app.browser.container.presenter.webclient.listener.PageDelegate;

public class ToolClickListener implements View.OnClickListener {
    public final ToolPanelPresenter presenter;

    public ToolClickListener(ToolPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        PageDelegate pageDelegate = presenter.delegate;
        if (pageDelegate != null) {
            pageDelegate.isFinished();
        }
    }
}
