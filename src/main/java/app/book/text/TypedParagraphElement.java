/*
 * ParagraphElement carrying a kind byte, which readByte returns in place of the base 0.
 */
package app.book.text;

public class TypedParagraphElement extends ParagraphElement {
    public final byte kind;

    public TypedParagraphElement(byte kind, ChapterCountListener listener, int paragraphIndex) {
        super(listener, paragraphIndex);
        this.kind = kind;
    }

    @Override
    public byte readByte() {
        return kind;
    }
}
