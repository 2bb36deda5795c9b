package app.novel.book.text.layout;

/** A position in a book's text: paragraph, element in it, character in the element. */
public interface LayoutPosition {

    int getParagraphIndex();

    int getElementIndex();

    int getCharIndex();
}
