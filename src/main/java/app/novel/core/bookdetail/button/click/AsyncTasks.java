package app.novel.core.bookdetail.button.click;

/**
 * Declares no members, so implementing it adds no behaviour.
 */
public interface AsyncTasks {}
