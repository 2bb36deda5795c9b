/*
 * Wraps a single bookmark TextRecord so it can travel as a ChapterNode.
 */
package app.reader.data2;

import app.bookmark.TextRecord;

public class ChapterItem implements ChapterNode {
  public TextRecord chapterNode;

  public ChapterItem(TextRecord recordNode) {
    this.chapterNode = recordNode;
  }
}
