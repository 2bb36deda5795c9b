package app.novel.hudong.comment.input.submit.danmu;

public class CommentTextWatcher {
    public AdCardHolder adCardHolder;

    public CommentTextWatcher(AdCardHolder adCardHolder) {
        this.adCardHolder = adCardHolder;
    }
}
