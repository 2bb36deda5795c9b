package app.novel.hudong.comment.tracking.event;

public class HandlerUtils {
}
