/*
 * A Runnable that, when run, asks the shared repository to load one chapter's info for a book and
 * hands the result to the stored callback.
 */
package app.reader.data;
import reader.listener.ResultCallback;

public final class ChapterPreloadTask implements Runnable {
    public final String chapterId;
    public final ResultCallback callback;
    public final long bookId;

    public ChapterPreloadTask(long j, String str, ResultCallback callback2) {
        this.bookId = j;
        this.chapterId = str;
        this.callback = callback2;
    }

    @Override
    public void run() {
        ReaderHolder.repository.loadChapterInfo(this.bookId, this.chapterId, this.callback);
    }
}
