package app.novel.sdk.book;

/**
 * A book the reader hands to the shelf sync: the reader's book with its progress as a number and, for a book
 * read on another site ("hijack"), that site's chapter and page values.
 */
public class BookInfo extends app.reader.data2.BookInfo {
    /** Reading progress (0..100); negative = unknown. */
    public float progress = -1f;
    public boolean isHijack;
    public String hijackChapterTitle;
    public String hijackJsParam;
    public String hijackWebsiteUrl;
    public String hijackChapterId;
    public long hijackId;
}
