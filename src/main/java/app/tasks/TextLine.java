package app.tasks;

import java.util.LinkedList;
import java.util.List;

/**
 * A Line is part of a layout of a Paragraph.
 * 
 * Each Line keeps a reference to the corresponding Paragraph and a start
 * and end index into its contents.
 */
public final class TextLine {
  public final Paragraph paragraph;
  public final int paragraphSize;
  public final int startIndex;
  public final int endIndex;

  public int cursor;
  public int lineWidth;
  public int length;
  public int limit;
  public int extra;
  public int leftPad, rightPad;
  public int baseOffset;
  public int ascent = 0;
  public int descent = 0;
  public ChangeType changeType = ChangeType.NoChange;
  public int depth = 0;
  public boolean wrapped;
  /** Whether the line ends its paragraph (a break), and its indents. */
  public boolean isBreak;
  public int leftIndent;
  public int rightIndent;

  public TextStyle style;
  public List<Integer> wordSpans = new LinkedList<Integer>();
  public List<Integer> breakSpans = new LinkedList<Integer>();

  public TextLine(Paragraph paragraph, int startIndex, int endIndex, TextStyle defaultStyle) {
    this.paragraph = paragraph;
    // Counts the paragraph's lines at construction; lines added later are not reflected here.
    this.paragraphSize = paragraph.lines.size();
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    // toString prints from startIndex up to limit, so a new line renders empty until limit
    // advances.
    cursor = limit = startIndex;
    length = baseOffset = endIndex;
    style = defaultStyle;
  }

  @Override
  public boolean equals(Object other) {
    // Equality uses paragraph identity and the index range only, so the mutable layout fields
    // never affect it.
    return other instanceof TextLine &&
      this.paragraph == ((TextLine) other).paragraph &&
      this.startIndex == ((TextLine) other).startIndex &&
      this.endIndex == ((TextLine) other).endIndex;
  }

  @Override
  public int hashCode() {
    // Example: startIndex 2, endIndex 5 adds 2 + 1195 to the paragraph's hash.
    return paragraph.hashCode() + startIndex + endIndex * 239;
  }

  @Override
  public String toString() {
    String s = "";
    for (int i = startIndex; i < limit; i++) {
      s += paragraph.textAt(i);
    }
    return s;
  }
}
