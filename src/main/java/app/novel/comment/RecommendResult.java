package app.novel.comment;

public class RecommendResult {
}
