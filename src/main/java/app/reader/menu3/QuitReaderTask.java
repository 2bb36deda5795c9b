/*
 * Reports leaving the reader to two optional global listeners. It builds a separate NovelInfo for
 * each one from the reader's book info and the total read time. A listener that is not registered
 * is skipped.
 */
package app.reader.menu3;

import org.geometerplus.android.fbreader.FBReader;

import app.novel.util2.ReaderUtils;
import app.reader.data2.BookInfo;
import app.reader.menu.ReaderBridge;

import com.baidu.searchbox.reader.ads.ReaderAdCallback;
import com.baidu.searchbox.reader.ads.ReaderEventListener;
import com.baidu.searchbox.reader.ads.model.NovelInfo;

/**
 * 退出阅读器通知任务
 */
public class QuitReaderTask implements Runnable {

    public final FBReader reader;

    public QuitReaderTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // 通知统计回调退出阅读器（含扩展信息）
        ReaderAdCallback statListener = ReaderUtils.statListener;
        if (statListener != null) {
            NovelInfo info = new NovelInfo();
            // Requires reader.getBookInfo() to be non-null here, because its fields are read
            // without a check.
            BookInfo bookInfo = reader.getBookInfo();
            info.setNovelName(bookInfo.novelName);
            info.setNovelCategory(bookInfo.category);
            info.setNovelId(bookInfo.novelId);
            info.setReaderDuration(ReaderBridge.getTotalReadTime());
            // Only the statistics callback receives the extra parameters; the event listener's
            // NovelInfo below carries name, category, id and duration alone.
            info.setExtInfo(ReaderBridge.getExtraParams());
            statListener.quitReader(info);
        }

        // 通知阅读器事件监听器退出阅读器
        ReaderEventListener readerListener = ReaderUtils.readerListener;
        if (readerListener != null) {
            NovelInfo info = new NovelInfo();
            BookInfo bookInfo = reader.getBookInfo();
            info.setNovelName(bookInfo.novelName);
            info.setNovelCategory(bookInfo.category);
            info.setNovelId(bookInfo.novelId);
            info.setReaderDuration(ReaderBridge.getTotalReadTime());
            readerListener.quitReader(info);
        }
    }
}
