/*
 * Background task that reads a saved bookmark file into the store and sets both its bookmarkList
 * and an editable builder made from that list.
 */
package app.bookmark;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.core.proto.AbstractParser;

public class BookmarkLoader implements Runnable {
    public final BookmarkStore mBookmarkStore;
    public final File mFile;

    public BookmarkLoader(BookmarkStore store, File file) {
        mBookmarkStore = store;
        mFile = file;
    }

    @Override
    public void run() {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(mFile);
            mBookmarkStore.bookmarkList = (BookmarkList) ((AbstractParser) BookmarkList.PARSER).parseFrom(inputStream);
            mBookmarkStore.builder = mBookmarkStore.bookmarkList.toBuilder();
        } catch (IOException e) {
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            // Posted in finally, so message 1 reaches the handler even when reading fails; the
            // handler then starts the next queued task or marks the store PROCESSED.
            mBookmarkStore.handler.obtainMessage(1).sendToTarget();
        }
    }
}
