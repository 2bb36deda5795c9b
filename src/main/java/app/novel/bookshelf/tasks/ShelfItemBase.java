/*
 * Abstract ChapterNode type with no members of its own, so concrete subclasses supply every
 * ChapterNode method.
 */
package app.novel.bookshelf.tasks;

import app.reader.data2.ChapterNode;

public abstract class ShelfItemBase implements ChapterNode {
}
