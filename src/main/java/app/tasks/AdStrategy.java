package app.tasks;

import app.novel.book.text.layout.LayoutPosition;

/**
 * A position in the text being read: a paragraph (cut into elements), the element in it (line)
 * and the character in that element (column). A cursor without a paragraph is unset.
 */
public class AdStrategy implements LayoutPosition, Comparable<AdStrategy> {

    public Paragraph paragraph;
    /** Element index in the paragraph. */
    public int line;
    /** Character index in the element. */
    public int column;

    public AdStrategy() {
    }

    public AdStrategy(AdStrategy other) {
        setStrategy(other);
    }

    public AdStrategy(Paragraph paragraph, int element, int charIndex) {
        this.paragraph = paragraph;
        setPosition(element, charIndex);
    }

    /** Becomes a copy of other (unset when other is null). */
    public void setStrategy(AdStrategy other) {
        if (other == null) {
            clear();
            return;
        }
        paragraph = other.paragraph;
        line = other.line;
        column = other.column;
    }

    public void clear() {
        paragraph = null;
        line = 0;
        column = 0;
    }

    public void setLeft(Paragraph paragraph) {
        this.paragraph = paragraph;
        line = 0;
        column = 0;
    }

    public void setPosition(int element, int charIndex) {
        line = Math.max(0, element);
        column = Math.max(0, charIndex);
    }

    public void setRange(int element, int charIndex) {
        setPosition(element, charIndex);
    }

    /** The paragraph index (the "offset" keys and bookmarks count in). */
    public int getCharOffset() {
        return paragraph != null ? paragraph.index : 0;
    }

    @Override
    public int getParagraphIndex() {
        return getCharOffset();
    }

    @Override
    public int getElementIndex() {
        return line;
    }

    @Override
    public int getCharIndex() {
        return column;
    }

    public int getIndex() {
        return line;
    }

    public boolean isUnset() {
        return paragraph == null;
    }

    public boolean isEmpty() {
        return paragraph == null;
    }

    /** Same as isEmpty (the scroll list's name). */
    public boolean isEmptySelection() {
        return isEmpty();
    }

    /** Moves this cursor to other (the scroll list's name for setStrategy). */
    public void addBlock(AdStrategy other) {
        setStrategy(other);
    }

    /** The element (word) the cursor is at in its paragraph. */
    public int getPosition() {
        return line;
    }

    /** At the very start of the text. */
    public boolean isBookOpenSafe() {
        return paragraph != null && paragraph.index == 0 && line == 0 && column == 0;
    }

    public boolean isStartOfParagraph() {
        return line == 0 && column == 0;
    }

    public boolean isEndOfParagraph() {
        return paragraph != null && line >= paragraph.items.size();
    }

    /** At the end of the whole text. */
    public boolean isAtEnd() {
        return paragraph != null && paragraph.isLast() && isEndOfParagraph();
    }

    public boolean isComplete() {
        return isAtEnd();
    }

    /** Moves to the start of the next paragraph; false at the end of the text. */
    public boolean nextParagraph() {
        if (paragraph == null || paragraph.isLast()) {
            return false;
        }
        setLeft(Paragraph.ofModel(paragraph.model, paragraph.index + 1));
        return true;
    }

    @Override
    public int compareTo(AdStrategy other) {
        if (other == null || other.paragraph == null) {
            return paragraph == null ? 0 : 1;
        }
        if (paragraph == null) {
            return -1;
        }
        if (getCharOffset() != other.getCharOffset()) {
            return getCharOffset() < other.getCharOffset() ? -1 : 1;
        }
        if (line != other.line) {
            return line < other.line ? -1 : 1;
        }
        return Integer.compare(column, other.column);
    }

    public boolean isBefore(AdStrategy other) {
        return compareTo(other) < 0;
    }

    /**
     * The scroll list's order of page ends (ChapterPageAdapter.isBefore: a page goes before another unless its end
     * lies past the other's): whether this end lies past other. An unset end is a chapter's last page, past any set one.
     */
    public boolean precedes(AdStrategy other) {
        if (paragraph == null || other == null || other.paragraph == null) {
            return paragraph == null && other != null && other.paragraph != null;
        }
        return compareTo(other) > 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdStrategy && compareTo((AdStrategy) o) == 0;
    }

    @Override
    public int hashCode() {
        return (getCharOffset() * 31 + line) * 31 + column;
    }

    @Override
    public String toString() {
        return getCharOffset() + ":" + line + ":" + column;
    }

    // ---- reading forward element by element (the voice reader's sentence grouping) ----

    private Paragraph markParagraph;
    private int markLine;
    private int markColumn;
    private boolean marked;

    /** At the end of the whole text (nothing more to read). */
    public boolean atEnd() {
        return paragraph == null || isAtEnd();
    }

    /**
     * The text of the element here, the cursor moving on to the next element (into the next
     * paragraph at a paragraph's end); "" where a paragraph ends. reset() moves back to where the
     * last read started. Null when the text has ended.
     */
    public String readElement() {
        if (atEnd()) {
            return null;
        }
        markParagraph = paragraph;
        markLine = line;
        markColumn = column;
        marked = true;
        if (isEndOfParagraph()) {
            nextParagraph();
            return "";
        }
        String text = paragraph.textAt(line);
        if (column > 0) {
            text = text.substring(Math.min(column, text.length()));
        }
        setPosition(line + 1, 0);
        return text;
    }

    /** Back to where the last read started (nothing changes before the first read). */
    public void reset() {
        if (marked) {
            paragraph = markParagraph;
            line = markLine;
            column = markColumn;
            marked = false;
        }
    }

    // ---- element by element (the voice reader: sentences, spoken positions) ----

    private static final ControlElement PARAGRAPH_END = new ControlElement((byte) 0, false);

    /** Both cursors are in the same text (chapter model). */
    public boolean sameText(AdStrategy other) {
        return other != null && paragraph != null && other.paragraph != null
                && paragraph.model == other.paragraph.model;
    }

    /** At or after other in the same text (false for unset cursors or another text). */
    public boolean isWithin(AdStrategy other) {
        return sameText(other) && compareTo(other) >= 0;
    }

    /** Keeps the position inside its paragraph (a position past the end becomes the end). */
    public void prepare() {
        if (paragraph != null && line > paragraph.items.size()) {
            setPosition(paragraph.items.size(), 0);
        }
    }

    /** An element is here (not a paragraph's end, not the end of the text). */
    public boolean hasElement() {
        return paragraph != null && line < paragraph.items.size();
    }

    /** At a paragraph's end (the element here is the end mark): skipBlock moves on. */
    public boolean isInBlock() {
        return paragraph != null && isEndOfParagraph() && !paragraph.isLast();
    }

    /** Past a paragraph's end to the start of the next paragraph. */
    public void skipBlock() {
        if (isInBlock()) {
            nextParagraph();
        }
    }

    /** The element here: the word or blank, or the paragraph's end mark; null when unset. */
    public Content current() {
        if (paragraph == null) {
            return null;
        }
        if (line >= paragraph.items.size()) {
            return PARAGRAPH_END;
        }
        char[] text = paragraph.textAt(line).toCharArray();
        int from = Math.min(column, text.length);
        return new ContentRequest(text, from, text.length - from);
    }

    public Content getContent() {
        return current();
    }

    /** To the next element (into the next paragraph after a paragraph's end); false at the text's end. */
    public boolean advance() {
        if (paragraph == null) {
            return false;
        }
        if (isEndOfParagraph()) {
            return nextParagraph();
        }
        setPosition(line + 1, 0);
        return true;
    }

    /** Back to the previous element (into the previous paragraph's end mark); false at the start. */
    public boolean retreat() {
        if (paragraph == null) {
            return false;
        }
        if (line > 0 || column > 0) {
            setPosition(column > 0 ? line : line - 1, 0);
            return true;
        }
        if (paragraph.isFirst()) {
            return false;
        }
        paragraph = Paragraph.ofModel(paragraph.model, paragraph.index - 1);
        setPosition(paragraph.items.size(), 0);
        return true;
    }
}
