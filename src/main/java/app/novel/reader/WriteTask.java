package app.novel.reader;

import android.content.ContentValues;
import android.content.Context;

/** Queued by DataWriteManager.enqueue: runs the directory step of a book download. */
public class WriteTask implements Runnable {
    public Context context;
    public ContentValues contentValues;

    public WriteTask(Context context, ContentValues contentValues) {
        this.context = context;
        this.contentValues = contentValues;
    }

    @Override
    public void run() {
        new NovelDownloadDirectoryRunnable(context, contentValues).run();
    }
}
