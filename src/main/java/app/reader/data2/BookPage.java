/*
 * Holds one page entry of a book with its ids, titles, tags, page type and statistics parameters;
 * the four-argument constructor chains to the three-argument one and then sets position, which
 * otherwise stays 0.
 */
package app.reader.data2;

public class BookPage {
    public String bookId;
    public int position = 0;
    public String pageId;
    public String chapterId;
    public String extra;
    public String pageTag;
    public String sourceTag;
    public String chapterTitle;
    public int pageType;
    public String flag = "1";
    /** The catalog's content flag: a non-empty value other than "0" lets the host fetch the text ahead. */
    public String contentFlag;
    public StatParams statParams;

    public BookPage(String bookId, String chapterTitle, String sourceTag) {
        this.bookId = bookId;
        this.chapterTitle = chapterTitle;
        this.sourceTag = sourceTag;
    }

    public BookPage(String bookId, String chapterTitle, String sourceTag, int position) {
        this(bookId, chapterTitle, sourceTag);
        this.position = position;
    }

    /**
     * Empty body: a tick changes nothing here.
     */
    public void onTick(long time) {
    }
}
