/*
 * Runs on behalf of ToolPanelPresenter for type-7 tool items. It sets the comment bar's tip from
 * the given text, turning an empty string into null, and enables or disables commenting from the
 * item's enable flag.
 */
package app.browser.router;

import android.text.TextUtils;

import app.browser.container.presenter.model.ToolItem;

public class ToolUpdateTask implements Runnable {
    public final ToolPanelPresenter presenter;
    public final String toolId;
    public final ToolItem item;

    public ToolUpdateTask(ToolPanelPresenter presenter, String toolId, ToolItem item) {
        this.presenter = presenter;
        this.toolId = toolId;
        this.item = item;
    }

    @Override
    public void run() {
        if (presenter.getCommentToolBar() == null) {
            return;
        }
        String comment = toolId;
        if ("".equals(toolId)) {
            comment = null;
        }

        presenter.getCommentToolBar().setCommentTip(comment);
        // Only "0" and "1" change the state; any other enable value, including null, leaves
        // commenting as it was.
        if (TextUtils.equals("0", item.enable)) {
            presenter.getCommentToolBar().disableComment();
        } else if (TextUtils.equals("1", item.enable)) {
            presenter.getCommentToolBar().enableComment();
        }
    }
}
