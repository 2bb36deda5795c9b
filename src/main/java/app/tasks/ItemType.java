package app.tasks;

/** What a page (ControlTracker) of the reader shows. */
public enum ItemType {
    Preparing,
    Ready,
    Empty,
    Failed_Data,
    Failed_Pay,
    Failed_Login,
    UNSHELVE,
    AD,
    CHAPTER_END_COMMENT,
    BOOKS_RECOMMEND,
    BOOK_TAIL_THANKS,
    CHAPTER_TITLE_HAS_FILTER
}
