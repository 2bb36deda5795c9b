/*
 * Submits the dialog's comment text through its input presenter when the send view is enabled; the
 * dialog's static accessors supply the send view, the presenter and the text field.
 */
package app.danmu.send;

import android.view.View;

public class BannerSecondaryClickListener implements View.OnClickListener {
    public final CommentInputDialog holder;
    public BannerSecondaryClickListener(CommentInputDialog holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        // A disabled send view makes the click do nothing.
        if (CommentInputDialog.getSendView(holder).isEnabled()) {
            if (CommentInputDialog.getInputPresenter(holder) != null) {
                // Leading and trailing whitespace is trimmed before submitting.
                String comment = CommentInputDialog.getCommentEditText(holder).getText()
                        .toString().trim();
                CommentInputDialog.getInputPresenter(holder).submitComment(comment, false);
            }
        }
    }
}
