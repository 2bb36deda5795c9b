package app.reader.chapter;

import java.util.ArrayList;
import java.util.List;

import app.novel.model.AbstractReaderModel;
import app.novel.sync.BookShelfSync;
import app.novel.utils.ResultListener;
import novel.cache.download.NovelCacheManager;
import app.reader.data2.BookInfo;
import app.encoding.util.Utils;

public class ReadingListTask implements Runnable {

    public ReadingListTask(ReaderManager controller) {
    }

    /**
     * Syncs the book read aloud (its shelf record under the book id and under the reading id) to
     * the cloud shelf; a sync that cannot start now is left to the next shelf sync (the records
     * stay in the local store).
     */
    @Override
    public void run() {
        BookInfo book = ReaderState.getInstance().bookInfo;
        // Nothing is synced without a current book.
        if (book == null) {
            return;
        }

        List<AbstractReaderModel> books = new ArrayList<>();
        AbstractReaderModel cachedBook = NovelCacheManager.getInstance().findRecord(book.bookId);
        if (cachedBook != null) {
            books.add(cachedBook);
        }
        String readingId = Utils.valueOrDefault(book.bookId, "-1");
        AbstractReaderModel readingBook = NovelCacheManager.getInstance().findRecord(readingId);
        if (readingBook != null && readingBook != cachedBook) {
            books.add(readingBook);
        }
        if (!books.isEmpty()) {
            ResultListener<String> listener = BookShelfSync.createCallback(books, true);
            BookShelfSync.executeSync(books, listener, "");
        }
    }
}
