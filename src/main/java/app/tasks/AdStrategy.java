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

    public boolean precedes(AdStrategy other) {
        return compareTo(other) < 0;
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
}
