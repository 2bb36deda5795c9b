/*
 * Turns an ItemRecord into online book info and asks NovelCacheManager for a download entry built
 * from it. It then makes that entry the current book through ReaderState.setReadBook. The Boolean
 * passed to onResult is never read, so the same work runs for true, false or null.
 */
package app.reader.chapter;

import app.novel.util.NovelUtils;
import app.novel.model.OnlineBookInfo;
import app.reader.data2.BookInfo;
import novel.cache.download.NovelCacheManager;
import app.novel.tts.Callback2;
import app.tts.stat.ReaderTtsStat;
import app.model.data.ItemRecord;

/** Builds the read-book entry for an item and makes it the current book. */
public final class BookLoadCallback extends Callback2<Boolean> {

    public final ItemRecord item;
    public final String sourceName;

    public BookLoadCallback(ItemRecord item, String sourceName) {
        this.item = item;
        this.sourceName = sourceName;
    }

    @Override
    public void onResult(Boolean ok) {
        String title = item.getTitle();
        // The cover falls back to getImage() when coverUrl is null.
        String cover = item.coverUrl != null ? item.coverUrl : item.getImage();
        String url = item.getUrl();
        // The book id is the item's book id (its item id when it has none).
        String tid = item.bookId != null ? item.bookId : item.itemId;

        OnlineBookInfo bookInfo = new OnlineBookInfo();
        bookInfo.status = "0";
        bookInfo.groupId = NovelUtils.parseLongSafe(tid);
        bookInfo.novelName = title;
        bookInfo.author = item.getAuthor();
        bookInfo.coverUrl = cover;
        bookInfo.url = url;
        BookInfo info = NovelCacheManager.getInstance().buildDownloadEntry(bookInfo);

        // When no entry is built, the current book and the TTS source stay unchanged.
        if (info != null) {
            // A negative start index such as -1 is clamped to 0 before the interceptor sees the
            // entry.
            if (info.index < 0) info.index = 0;
            info = NovelCacheManager.getInstance().applyInterceptor(info);
            ReaderState.getInstance().setReadBook(info);
            ReaderTtsStat.getInstance().source = sourceName;
        }
    }
}
