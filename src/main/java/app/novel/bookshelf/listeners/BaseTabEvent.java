package app.novel.bookshelf.listeners;

import app.reader.data2.ChapterNode;

/**
 * Marker type that RefreshListener casts incoming events to.
 */
public abstract class BaseTabEvent implements ChapterNode {
}
