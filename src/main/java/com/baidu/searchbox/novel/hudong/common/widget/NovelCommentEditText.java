/*
 * An EditText for comment input that takes over pasting and the pre-IME back key. On paste it
 * saves the clipboard text, puts a blank on the clipboard, converts emoticons in the saved text,
 * inserts it at the cursor, and posts a PasteRunnable. The superclass paste then runs with only
 * the blank. copyText puts the saved text back on the clipboard, and release drops the back
 * listener and any posted paste task.
 */
package com.baidu.searchbox.novel.hudong.common.widget;

import app.novel.hudong.comment.input.edit.task.PasteRunnable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import app.host.emoticon.EmoticonSpanProvider;
import app.host.emoticon.EmoticonType;
import app.reader.guide.Clipboard;

@SuppressLint("AppCompatCustomView")
public class NovelCommentEditText extends EditText {

    public String pastedText;
    public Runnable pasteRunnable;
    public BackListener backListener;
    public Clipboard clipboard;

    public NovelCommentEditText(Context context) {
        super(context);
        // Each constructor makes its own Clipboard from the view's context.
        clipboard = Clipboard.create(getContext());
    }

    public NovelCommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipboard = Clipboard.create(getContext());
    }

    public NovelCommentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clipboard = Clipboard.create(getContext());
    }

    public void release() {
        backListener = null;
        // The pending paste task is removed before the reference is cleared, so it cannot run
        // after release.
        removeCallbacks(pasteRunnable);
        pasteRunnable = null;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // Keeps the clipboard text, swaps it for a blank and converts its emoticons before pasting
            final CharSequence clipboardText = clipboard.getText();
            if (clipboardText != null) {
                pastedText = clipboardText.toString();
                // Replacing the clipboard before the superclass paste at the end of this method
                // means the framework inserts this blank rather than the original text a second
                // time.
                clipboard.setText(" ");
                EmoticonSpanProvider.getInstance().replaceEmoticons(
                        EmoticonType.EMOTION_CLASSIC_TYPE,
                        getContext(),
                        pastedText,
                        this);
                final int index = getSelectionStart();
                final Editable editableText = getEditableText();
                editableText.insert(index, pastedText);
                // The posted runnable is kept in a field so that release can cancel it.
                post(pasteRunnable = new PasteRunnable(this, editableText));
            }
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is consumed, and only when a listener is set. Otherwise
        // the event goes to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (backListener != null) {
                backListener.onBack();
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    // Puts the previously pasted text back on the clipboard
    public void copyText() {
        clipboard.setText(pastedText);
    }

    public interface BackListener {

        /** The back key went up while the input had focus (nothing by default). */
        default void onBack() {
        }
    }

    public void reset() {
    }
}
