/*
 * Position in the text as chapter, paragraph and character offset, ordered in that priority.
 */
package app.book.text;

public class ParagraphPosition implements Comparable<ParagraphPosition> {
    public final int chapter;
    public final int paragraph;
    public final int offset;

    public ParagraphPosition(int chapter, int paragraph, int offset) {
        this.chapter = chapter;
        this.paragraph = paragraph;
        this.offset = offset;
    }

    @Override
    public int compareTo(ParagraphPosition position) {
        int dif = chapter - position.chapter;
        if (dif == 0) dif = paragraph - position.paragraph;
        if (dif == 0) dif = offset - position.offset;
        return dif;
    }

    @Override
    public String toString() {
        return chapter + " " + paragraph + " " + offset;
    }
}
