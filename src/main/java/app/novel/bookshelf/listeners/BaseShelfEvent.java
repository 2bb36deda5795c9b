/*
 * Abstract event type with no members, handled by ShelfEventDispatcher.
 */
package app.novel.bookshelf.listeners;

import app.reader.data2.ChapterNode;

public abstract class BaseShelfEvent implements ChapterNode {
}
