/*
 * Downloads one byte range of a URL into a shared local file, as one of manager.threadCount
 * threads. Each chunk is written at its own offset and reported to the record. Success calls
 * onThreadComplete, while repeated failure hands the task to DownloadManager2.retryTask and then
 * onDownloadFailed. Progress for this thread is saved whatever the outcome.
 */
package app.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {

    public String url;
    public File targetFile;
    public int blockSize;// 每条线程下载的大小
    /**
     * Bytes this thread has already written, added to the start offset so a resumed thread skips
     * them.
     */
    public int downloaded;
    public int threadIndex;// 线程编号
    public InstallRecord manager;
    public boolean stopped = false;
    public int retryCount = 0;
    public int maxRetries = 2;

    public DownloadThread(InstallRecord manager, String url,
                          File targetFile, int blockSize,
                          int downloaded, int index) {
        this.url = url;
        this.targetFile = targetFile;
        this.blockSize = blockSize;
        this.manager = manager;
        this.threadIndex = index;
        this.downloaded = downloaded;
    }

    public void download() {
        HttpURLConnection conn = null;
        InputStream in = null;
        RandomAccessFile randOut = null;
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);

            // Thread indexes start at 1. For example, blockSize 1000, threadIndex 2 and downloaded
            // 300 give startPos 1300 and range bytes=1300-1999, unless thread 2 is the last one.
            int startPos = blockSize * (threadIndex - 1) + downloaded;
            String range;

            // 如果是最后一个线程，不指定结束位置，一直读到文件末尾
            if (threadIndex == manager.threadCount) {
                range = "bytes=" + startPos + "-";
            } else {
                range = "bytes=" + startPos + "-" + (blockSize * threadIndex - 1);
            }

            conn.setRequestProperty("Range", range);
            in = conn.getInputStream();
            byte[] buffer = new byte[10240];
            int length = -1;
            randOut = new RandomAccessFile(targetFile, "rw");
            randOut.seek(startPos);
            while ((length = in.read(buffer)) > 0) {
                randOut.write(buffer, 0, length);
                downloaded += length;
                manager.updateProgress(length);
                // 被停止时只保存进度，不通知完成
                if (stopped) {
                    return;
                }
            }

            manager.onThreadComplete(DownloadThread.this);
        } catch (Exception e) {
            // Allows up to maxRetries extra attempts, and each one recomputes startPos from the
            // updated downloaded count.
            if (retryCount < maxRetries) {
                retryCount++;
                download();
                return;
            }
            DownloadManager2.getInstance().retryTask(manager, "\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", true);
            manager.onDownloadFailed();
        } finally {
            // Runs after completion, a stop or a failure, so the record can resume from this
            // count.
            manager.saveProgress(threadIndex, downloaded);
            try {
                if (randOut != null) randOut.close();
                if (in != null) in.close();
            } catch (IOException ignored) {}
        }
    }

    @Override
    public void run() {
        download();
    }
}
