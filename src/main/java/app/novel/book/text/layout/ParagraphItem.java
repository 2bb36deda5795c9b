package app.novel.book.text.layout;

/** An element of a paragraph: a word, or the space between words. */
public interface ParagraphItem {

    /** The element's text. */
    String text();
}
