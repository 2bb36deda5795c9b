package app.reader.chapter;

import java.util.ArrayList;
import java.util.List;

import app.novel.model.AbstractReaderModel;
import app.novel.sync.BookShelfSync;
import app.novel.sync.NovelCloudSyncTask;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.utils.ResultListener;
import novel.cache.download.NovelCacheManager;
import app.reader.data2.BookInfo;
import core.reader.voice.sync.pending.queue.CoreHolder;
import app.encoding.util.Utils;

public class ReadingListTask implements Runnable {

    public ReadingListTask(ReaderManager controller) {
    }

    @Override
    public void run() {
        BookInfo book = ReaderState.getInstance().currentBook;
        // Nothing is synced without a current book.
        if (book == null) {
            return;
        }

        List<AbstractReaderModel> books = new ArrayList<>();
        AbstractReaderModel cachedBook = NovelCacheManager.getInstance().findRecord(book.bookId);
        // Both lookups are added without a null check, so the list always holds exactly two
        // entries.
        books.add(cachedBook);

        String readingId = Utils.valueOrDefault(book.bookId, "-1");
        AbstractReaderModel readingBook = NovelCacheManager.getInstance().findRecord(readingId);
        books.add(readingBook);

        if (books.size() > 0) {
            boolean syncSuccess = false;
            // The callback and the sync task share the same two-entry list.
            ResultListener<String> listener = BookShelfSync.createCallback(books, true);
            if (!books.isEmpty()) {
                NovelBaseTask task = new NovelCloudSyncTask(books, "", true);
                task.listener = listener;
                // successCount counts async starts that returned true, not completed syncs.
                syncSuccess = task.executeAsync();
                if (syncSuccess) {
                    BookShelfSync.successCount++;
                }
            }

            // queue the books for a later sync when the cloud sync could not start
            if (!syncSuccess) {
                CoreHolder.store.queueBooks(books);
            }
        }
    }
}
