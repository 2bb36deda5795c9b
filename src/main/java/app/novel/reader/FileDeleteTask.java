/*
 * Runnable that deletes whatever lies at the offline data path that DownloadUtils gives for one
 * book id.
 */
package app.novel.reader;

import java.io.File;

public final class FileDeleteTask implements Runnable {
    public final long bookId;

    public FileDeleteTask(long bookId) {
        this.bookId = bookId;
    }

    @Override
    public void run() {
        DownloadUtils.deleteFile(new File(DownloadUtils.getOfflineDataPath(this.bookId)));
    }
}
