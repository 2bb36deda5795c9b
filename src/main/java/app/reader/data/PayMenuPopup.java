package app.reader.data;

import app.book.BookInfo;
import app.reader.data2.ReaderDataHolder;
import reader.listener.ResultCallback;

public class PayMenuPopup implements Runnable {
    public final boolean useCache;
    public final BookInfo bookInfo;
    public final ResultCallback loadCallback;
    public final long requestTime;

    @Override
    public void run() {
        // With useCache false, data already held for this book is returned directly and no load is
        // made.
        if (!this.useCache) {
            ReaderDataHolder menuData = ReaderBottomManager.instance.getReaderData(this.bookInfo);
            if (menuData != null) {
                this.loadCallback.onSuccess(menuData);
                return;
            }
        }

        // Reached when useCache is true or no data is held for the book.
        ReaderBottomManager.instance.loadChapterExtra(this.requestTime, this.loadCallback);
    }

    /**
     * passMenuPopup is not stored.
     */
    public PayMenuPopup(AsyncTasks passMenuPopup, boolean share, BookInfo imageConfig, ResultCallback listener, long queue) {
        this.useCache = share;
        this.bookInfo = imageConfig;
        this.loadCallback = listener;
        this.requestTime = queue;
    }
}
