package app.reader.data2;

public class ReaderCallbacks {

    /** Told when the reader moves to another chapter of a book (the download list follows it). */
    public interface ReaderObserver {
        void onChapterChanged(String bookId, int chapterIndex);
    }

    /** Told when a shelf cloud sync ended: the shelf's "sync_complete_event" refreshes it. */
    public interface SyncListener {
        void onSyncDone();

        void onSyncError(app.novel.model.AbstractReaderModel book);
    }

    public static SyncListener listener = new SyncListener() {
        @Override
        public void onSyncDone() {
            app.novel.event.bus.NovelEventBus.post(new app.novel.bookshelf.listeners.BaseTabEvent());
        }

        @Override
        public void onSyncError(app.novel.model.AbstractReaderModel book) {
            android.util.Log.w("NovelCloudSync", "sync failed: " + (book == null ? "shelf" : book.groupId));
        }
    };
}
