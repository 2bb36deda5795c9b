package app.AdDataModel.AnimUtils.AdHelper.comment.widget.widget;

public class RootClickListener {
    public NovelChapterEndCommentView novelChapterEndCommentView;

    public RootClickListener(NovelChapterEndCommentView novelChapterEndCommentView) {
        this.novelChapterEndCommentView = novelChapterEndCommentView;
    }
}
