package app.cache2;

import app.reader.data2.BookInfo;
import app.reader.data2.ChapterListener;
import app.reader.data2.ChapterSection;
import app.reader.data2.ClickRecord;

/**
 * The load channel between the reader's loaders and the host's data service: a loader takes a request id
 * (getLoadId / getChapterId / getId), calls the service ({@link #chapterListener}, also {@link #listener}) and
 * reads the answer the service gave through {@link #onResult}: the code (resultCode = errorCode = status, 0 = done)
 * and the values (results = args = loading).
 */
public class LoadResult {

    private static long nextId = 1;

    public ChapterListener chapterListener;
    public ChapterListener listener;
    public long loadId;
    public int resultCode = -1;
    public int errorCode = -1;
    public int status = -1;
    public Object[] results;
    public Object[] args;
    public Object[] loading;
    public boolean cancelled;

    public LoadResult() {
    }

    public LoadResult(ChapterListener service) {
        setService(service);
    }

    public final void setService(ChapterListener service) {
        chapterListener = service;
        listener = service;
    }

    /** A new request: its id, with the previous answer cleared. */
    public synchronized long getLoadId() {
        synchronized (LoadResult.class) {
            loadId = nextId++;
        }
        cancelled = false;
        resultCode = errorCode = status = -1;
        results = args = loading = null;
        return loadId;
    }

    public long getChapterId() {
        return getLoadId();
    }

    public long getId() {
        return getLoadId();
    }

    /** The service's answer to a request (an answer to an older request is dropped). */
    public synchronized void onResult(long requestId, int code, Object[] values) {
        if (requestId != loadId && loadId != 0) {
            return;
        }
        resultCode = errorCode = status = code;
        results = args = loading = values;
        notifyAll();
    }

    /** Waits up to timeoutMillis for the answer to the current request; true when it came. */
    public synchronized boolean await(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (resultCode == -1 && !cancelled) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return resultCode != -1;
    }

    /** A chapter's content from the service (the answer is in resultCode/args afterwards). */
    public void submitLoad(BookInfo book, ChapterSection section, ClickRecord record, boolean hasNetworkError) {
        ChapterListener l = chapterListener;
        if (l == null) {
            return;
        }
        l.onLoadOrganizedChapter(getLoadId(), book, section, record, hasNetworkError);
    }

    public void notifyLoaded() {
    }

    public void notifyCompleted() {
    }

    public void notifyDone() {
    }

    public void detachListener() {
    }

    public void start() {
    }

    public synchronized void cancel() {
        cancelled = true;
        notifyAll();
    }
}
