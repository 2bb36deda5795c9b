/*
 * Event type with no members, handled by PageStateListener to hide the cloud-sync guide.
 */
package app.novel.bookshelf.listeners;

import app.reader.data2.ChapterNode;

public class PageStateEvent implements ChapterNode {
}
