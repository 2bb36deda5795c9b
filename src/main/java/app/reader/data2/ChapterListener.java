package app.reader.data2;

/**
 * Only onSectionShow and onSectionEnd receive a ClickRecord. reverse is given only to
 * onSectionShow.
 */
public interface ChapterListener {
    void onSectionShow(long chapterId, BookInfo bookInfo, ChapterSection chapterSection, ClickRecord clickRecord, boolean reverse);

    void onSectionStart(long chapterId, BookInfo bookInfo, ChapterSection chapterSection);

    void onSectionEnd(long chapterId, BookInfo bookInfo, ChapterSection chapterSection, ClickRecord clickRecord);

    void onShow(long chapterId);

    void onClick(long chapterId, BookInfo bookInfo);

    void onSelect(long chapterId, BookInfo bookInfo);

    void onSectionLoad(long chapterId, BookInfo bookInfo, ChapterSection chapterSection);
}
