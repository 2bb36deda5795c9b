package app.novel.hudong.comment.input.edit.task;

public class PasteRunnable {
}
