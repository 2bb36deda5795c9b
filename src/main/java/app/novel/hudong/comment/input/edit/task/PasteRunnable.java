package app.novel.hudong.comment.input.edit.task;

import android.text.Editable;

import com.baidu.searchbox.novel.hudong.common.widget.NovelCommentEditText;

/** Runs after a paste into the comment input: puts the text the reader copied back on the clipboard. */
public class PasteRunnable implements Runnable {
    public NovelCommentEditText novelCommentEditText;
    public Editable editable;

    public PasteRunnable(NovelCommentEditText novelCommentEditText, Editable editable) {
        this.novelCommentEditText = novelCommentEditText;
        this.editable = editable;
    }

    @Override
    public void run() {
        novelCommentEditText.copyText();
    }
}
