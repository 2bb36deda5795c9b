package app.novel.bookshelf.listeners;

import app.reader.data2.ChapterNode;

/**
 * The shelf's sync-complete event: a cloud sync ended (ReaderCallbacks posts it) and RefreshListener refreshes the shelf.
 */
public class BaseTabEvent implements ChapterNode {
}
