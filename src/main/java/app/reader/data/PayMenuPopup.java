/*
 * Runnable that loads a book's chapter extra data through the shared reader repository, either
 * from the local store or from the server using the stored request time.
 */
package app.reader.data;

import app.reader.data2.BookInfo;
import app.reader.data2.ReaderDataHolder;
import reader.listener.ResultCallback;

public class PayMenuPopup implements Runnable {
    public final boolean useCache;
    public final BookInfo bookInfo;
    public final ResultCallback loadCallback;
    public final long requestTime;

    @Override
    public void run() {
        // The local lookup runs only when useCache is false; a true value goes straight to the
        // server request.
        if (!this.useCache) {
            ReaderDataHolder menuData = ReaderHolder.instance.loadChapterExtraInfoFromLocal(this.bookInfo);
            if (menuData != null) {
                // Returning here means a local hit reaches the callback once, with no server
                // request made.
                this.loadCallback.onSuccess(menuData);
                return;
            }
        }

        ReaderHolder.instance.loadChapterExtraFromServer(this.requestTime, this.loadCallback);
    }

    /**
     * passMenuPopup (the repository that posts this task) is not stored; the shared repository is used.
     */
    public PayMenuPopup(ReaderDataRepository passMenuPopup, boolean share, BookInfo imageConfig, ResultCallback listener, long queue) {
        this.useCache = share;
        this.bookInfo = imageConfig;
        this.loadCallback = listener;
        this.requestTime = queue;
    }
}
