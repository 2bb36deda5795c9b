package app.cache2;

import app.reader.data2.BookInfo;
import app.reader.data2.ChapterListener;
import app.reader.data2.ChapterSection;
import app.reader.data2.ClickRecord;

/**
 * Base of the reader's chapter event channels (LoadTask, CacheOperation): a ChapterListener the events go to.
 * sendEvent(id, type, args) calls the service method for the type (0 onLoadOrganizedChapter, 1 onLoadLastChapter,
 * 2 onChangeSource, 3 setBookId, 4 onLoadLocalFile, 5 onPreloadBook, 6 onLoadOrganizedCatalog) with the args it
 * takes (book, section, record, flag), in that order.
 */
public abstract class ReaderTtsHolder extends LoadResult {

    /** The last event sent (id and type), for the callers that poll. */
    public long lastEventId = -1;
    public int lastEventType = -1;

    public void sendEvent(long id, int type, Object... args) {
        lastEventId = id;
        lastEventType = type;
        ChapterListener l = chapterListener;
        if (l == null) {
            return;
        }
        BookInfo book = arg(args, 0, BookInfo.class);
        ChapterSection section = arg(args, 1, ChapterSection.class);
        ClickRecord record = arg(args, 2, ClickRecord.class);
        switch (type) {
            case 0:
                Boolean reverse = arg(args, 3, Boolean.class);
                l.onLoadOrganizedChapter(id, book, section, record, reverse != null && reverse);
                break;
            case 1:
                l.onLoadLastChapter(id, book, section);
                break;
            case 2:
                l.onChangeSource(id, book, section, record);
                break;
            case 3:
                l.setBookId(id);
                break;
            case 4:
                l.onLoadLocalFile(id, book);
                break;
            case 5:
                l.onPreloadBook(id, book);
                break;
            case 6:
                l.onLoadOrganizedCatalog(id, book, section);
                break;
            default:
                break;
        }
    }

    private static <T> T arg(Object[] args, int i, Class<T> type) {
        return args != null && i < args.length && type.isInstance(args[i]) ? type.cast(args[i]) : null;
    }


}
