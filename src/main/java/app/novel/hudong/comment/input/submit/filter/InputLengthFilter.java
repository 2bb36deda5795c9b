package app.novel.hudong.comment.input.submit.filter;

public class InputLengthFilter {
}
