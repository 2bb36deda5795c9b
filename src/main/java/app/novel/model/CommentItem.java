package app.novel.model;

public class CommentItem {
}
