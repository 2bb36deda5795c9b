package app.novel.hudong.comment.input.submit.danmu;

public class CommentTextWatcher {
}
