package app.novel.book.text.layout;

/** The space between two words. */
public class SpaceItem implements ParagraphItem {

    @Override
    public String text() {
        return " ";
    }
}
