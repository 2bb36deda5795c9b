/*
 * Pairs a chapter count listener with a paragraph index and can open a PlainTextCursor on them.
 * The base readByte returns 0.
 */
package app.book.text;

import java.util.Objects;

public class ParagraphElement implements ByteProvider {
    public final ChapterCountListener listener;
    public final int index;

    public ParagraphElement(ChapterCountListener listener, int paragraphIndex) {
        this.listener = listener;
        this.index = paragraphIndex;
    }

    public PlainTextCursor createCursor() {
        // A null listener fails here with NullPointerException instead of inside the cursor.
        return new PlainTextCursor(Objects.requireNonNull(listener), index);
    }

    @Override
    public byte readByte() {
        return 0;
    }

}
