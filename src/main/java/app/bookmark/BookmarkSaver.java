/*
 * Background task that writes the store's current bookmark list to its file, then posts message 2
 * so the handler can start the next queued save.
 */
package app.bookmark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BookmarkSaver implements Runnable {
    public final BookmarkStore mBookmarkStore;

    public BookmarkSaver(BookmarkStore store) {
        mBookmarkStore = store;
    }

    @Override
    public void run() {
        File file = new File(mBookmarkStore.filePath);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            byte[] data;
            // The snapshot is built under the store lock, which add and remove also take for their
            // edits, and the slow file write runs after the lock is released.
            synchronized (mBookmarkStore) {
                data = mBookmarkStore.builder.build().toByteArray();
            }
            outputStream.write(data);
            outputStream.flush();
        } catch (IOException e) {
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            }
            // 通知处理结果
            mBookmarkStore.handler.obtainMessage(2).sendToTarget();
        }
    }
}
