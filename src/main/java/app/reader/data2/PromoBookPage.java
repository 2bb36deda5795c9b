/*
 * A BookPage with a badge and an image URL, whose position starts at 1 instead of 0.
 */
package app.reader.data2;

public class PromoBookPage extends BookPage {
    public String badge;
    public String imageUrl;

    public PromoBookPage(String bookId, String chapterTitle, String sourceTag) {
        super(bookId, chapterTitle, sourceTag);
        this.position = 1;
    }
}
