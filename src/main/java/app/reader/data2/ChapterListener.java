package app.reader.data2;

/**
 * The host's data service as the reader's loaders call it (com.baidu.searchbox.story.DataServiceCallbackImpl
 * implements it). Each call carries a request id; the host answers through the load channel
 * (app.cache2.LoadResult.onResult(requestId, code, args)), mostly before the call returns.
 */
public interface ChapterListener {

    /** A local book's file: answers {filePath}. */
    void onLoadLocalFile(long requestId, BookInfo book);

    /** One chapter's content: answers {ClickRecord with the text} (code 0) or an error code. */
    void onLoadOrganizedChapter(long requestId, BookInfo book, ChapterSection section, ClickRecord record,
            boolean hasNetworkError);

    /** The chapter the book was last read at: answers {ChapterSection}. */
    void onLoadLastChapter(long requestId, BookInfo book, ChapterSection section);

    /** The chapter from another source: answers like onLoadOrganizedChapter (through the source channel). */
    void onChangeSource(long requestId, BookInfo book, ChapterSection section, ClickRecord record);

    /** The book's catalog: answers {chapter list, ...}. */
    void onLoadOrganizedCatalog(long requestId, BookInfo book, ChapterSection section);

    void setBookId(long bookId);

    /** Prefetches a book's data (no answer). */
    void onPreloadBook(long bookId, BookInfo book);
}
