/*
 * Runnable that closes the soft keyboard shown for the dialog's comment edit text whenever it is
 * run.
 */
package app.danmu.send;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class HideKeyboardTask implements Runnable {
    public final CommentInputDialog dialog;

    public HideKeyboardTask(CommentInputDialog commentInputDialog) {
        this.dialog = commentInputDialog;
    }

    @Override
    public void run() {
        // A null edit text leaves no window token for the input manager to act on, so nothing
        // happens; otherwise flags 0 hides the keyboard without extra conditions.
        if (CommentInputDialog.getCommentEditText(this.dialog) != null) {
            ((InputMethodManager) CommentInputDialog.getCommentEditText(this.dialog).getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(CommentInputDialog.getCommentEditText(this.dialog).getWindowToken(), 0);
        }
    }
}
