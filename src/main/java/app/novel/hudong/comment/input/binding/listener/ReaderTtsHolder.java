package app.novel.hudong.comment.input.binding.listener;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

public class ReaderTtsHolder {
    public NovelPayPreviewCommentView novelPayPreviewCommentView;

    public ReaderTtsHolder() {
    }

    public ReaderTtsHolder(NovelPayPreviewCommentView novelPayPreviewCommentView) {
        this.novelPayPreviewCommentView = novelPayPreviewCommentView;
    }


}
