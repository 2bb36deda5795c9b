package app.novel.hudong.comment.input.binding.listener;

public class ReaderTtsHolder {
    public NovelPayPreviewCommentView novelPayPreviewCommentView;

    public ReaderTtsHolder() {
    }

    public ReaderTtsHolder(NovelPayPreviewCommentView novelPayPreviewCommentView) {
        this.novelPayPreviewCommentView = novelPayPreviewCommentView;
    }


}
