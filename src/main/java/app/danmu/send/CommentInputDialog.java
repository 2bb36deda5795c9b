package app.danmu.send;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.novel.reader.modules.danmaku.comment.send.CommentSender;
import app.ui.dialog.BaseDialogFragment;

/**
 * The bullet-comment input dialog as its helpers (keyboard, send, hide tasks) see it.
 */
public abstract class CommentInputDialog extends BaseDialogFragment {

    public abstract EditText commentEditText();

    public abstract CommentSender inputPresenter();

    public abstract ImageView keyboardIcon();

    public abstract View sendView();

    public abstract View switchPanel();

    /** Empties the input (a sent comment does not come back as the next draft). */
    public void clearInput() {
        EditText input = commentEditText();
        if (input != null) {
            input.setText("");
        }
    }

    /** Closes the keyboard and the emoticon panel. */
    public abstract void hideInput();

    public static EditText getCommentEditText(CommentInputDialog d) {
        return d.commentEditText();
    }

    public static CommentSender getInputPresenter(CommentInputDialog d) {
        return d.inputPresenter();
    }

    public static ImageView getKeyboardIcon(CommentInputDialog d) {
        return d.keyboardIcon();
    }

    public static View getSendView(CommentInputDialog d) {
        return d.sendView();
    }

    public static View getSwitchPanel(CommentInputDialog d) {
        return d.switchPanel();
    }
}
