package app.novel.core.bookdetail.button.click;

import bookdetail.click.OnShelfAddedListener;

/**
 * The detail page's bottom bar owner: told when the book was put on the shelf.
 */
public interface AsyncTasks extends OnShelfAddedListener {}
