package app.novel.comment;

/**
 * The recommended books of the last page: a named group of books (see BookGroup).
 */
public class RecommendResult extends BookGroup {
}
