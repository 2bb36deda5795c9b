package app.novel.voice.controller;

import app.reader.data2.ClickRecord;
import app.reader.data2.ChapterSection;
import app.reader.data2.BookInfo;
public interface ChapterListener {

    void onChapterReady(int chapterIndex);
    /**
     * The count is the number passed to the callback's onProgress for that chapter.
     */
    void onChapterProgress(int count, int chapterIndex);

    void onLoadLocalFile(long requestId, BookInfo book);

    void onLoadOrganizedChapter(long requestId, BookInfo book, ChapterSection section, ClickRecord record, boolean hasNetworkError);

    void onLoadLastChapter(long requestId, BookInfo book, ChapterSection section);

    void onChangeSource(long requestId, BookInfo book, ChapterSection section, ClickRecord record);

    void onLoadOrganizedCatalog(long requestId, BookInfo book, ChapterSection section);

    void setBookId(long bookId);

    void onPreloadBook(long bookId, BookInfo book);
}
