/*
 * Runnable that copies a ToolItem's input content to the presenter's comment toolbar, as both hint
 * and draft text, and sets the visibility of toolbar item 10 from the item's visible flag.
 */
package app.browser.router;

import android.text.SpannableString;

import app.browser.container.presenter.model.ToolItem;

public class SpannableTitleTask implements Runnable {

    public final ToolItem item;
    public final ToolPanelPresenter presenter;

    public SpannableTitleTask(ToolPanelPresenter presenter, ToolItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void run() {
        // getCommentToolBar() is fetched again for each step rather than cached; nothing happens
        // when it is null or when item.data is null.
        if (presenter.getCommentToolBar() != null) {
            if (item.data != null) {
                presenter.getCommentToolBar().setHintText(item.data.inputContent);
                presenter.getCommentToolBar().setDraftText(
                        new SpannableString(item.data.inputContent));
                // visible "0" hides the item and "1" shows it; any other value, including null,
                // leaves its visibility as it was.
                if ("0".equals(item.visible)) {
                    presenter.getCommentToolBar().setItemVisibility(10,
                            false);
                } else if ("1".equals(item.visible)) {
                    presenter.getCommentToolBar().setItemVisibility(10,
                            true);
                }
            }
        }
    }
}
