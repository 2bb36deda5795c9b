package app.novel.hudong.comment.input.edit.task;

import com.baidu.searchbox.novel.hudong.common.widget.NovelCommentEditText;


import android.text.Editable;public class PasteRunnable {
    public NovelCommentEditText novelCommentEditText;
    public Editable editable;

    public PasteRunnable(NovelCommentEditText novelCommentEditText, Editable editable) {
        this.novelCommentEditText = novelCommentEditText;
        this.editable = editable;
    }
}
