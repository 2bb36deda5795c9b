package app.tasks;

import app.book.text.TextElement;

/** A word of the text: length characters of text starting at cursor. */
public class ContentRequest implements Content {

    public final char[] text;
    public final int cursor;
    public final int length;

    public ContentRequest(char[] text, int cursor, int length) {
        this.text = text;
        this.cursor = cursor;
        this.length = length;
    }

    @Override
    public String toString() {
        return new String(text, cursor, length);
    }
}
