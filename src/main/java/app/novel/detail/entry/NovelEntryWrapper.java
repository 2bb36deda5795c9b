/*
 * Declares an empty class that implements ChapterNode and adds no members.
 */
package app.novel.detail.entry;

import app.reader.data2.ChapterNode;

public class NovelEntryWrapper implements ChapterNode {
}
