/*
 * Swaps the dialog's keyboard icon to the keyboard drawable. This only happens when the switch
 * panel, the icon and the edit text are all non-null. It implements Runnable, so it can be posted
 * or run directly.
 */
package app.danmu.send;

import app.novel.util.NovelUtils;

import android.graphics.drawable.Drawable;

import app.novel.util.ResourceUtils2;

import com.example.novelaarmerge.R;

public class KeyboardIconRunnable implements Runnable {

    public final CommentInputDialog holder;
    public KeyboardIconRunnable(CommentInputDialog holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (CommentInputDialog.getSwitchPanel(holder) != null
                && CommentInputDialog.getKeyboardIcon(holder) != null
                && CommentInputDialog.getCommentEditText(holder) != null) {
            // The drawable is loaded by resource id on each run and is not kept in this class.
            Drawable drawableKeyboard = ResourceUtils2.NovelUtils.loadDrawable(
                    R.drawable.novel_comment_input_dialog_keyboard);
            CommentInputDialog.getKeyboardIcon(holder).setImageDrawable(drawableKeyboard);
            CommentInputDialog.getSwitchPanel(holder);
            CommentInputDialog.getCommentEditText(holder);
            CommentInputDialog.getSwitchPanel(holder);
            CommentInputDialog.getCommentEditText(holder);
        }
    }
}
