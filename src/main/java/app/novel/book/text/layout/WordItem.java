package app.novel.book.text.layout;

/** A word of a paragraph (a Chinese character is a word of its own). */
public class WordItem implements ParagraphItem {

    public final String data;
    /** Characters of the word. */
    public final int length;

    public WordItem(String data) {
        this.data = data;
        this.length = data.length();
    }

    @Override
    public String text() {
        return data;
    }
}
