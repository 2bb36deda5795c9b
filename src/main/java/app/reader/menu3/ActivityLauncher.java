/*
 * Runs when the reader is entered and tells the host's two optional listeners about it. Each gets
 * its own NovelInfo built from the current book's name, category and novel id and the total read
 * time. Only the statistics callback also gets the extra params, and only its branch sets the ad
 * flag and refreshes the banner. Either branch may run alone, both, or neither.
 */
package app.reader.menu3;

import org.geometerplus.android.fbreader.FBReader;

import app.novel.util2.ReaderUtils;
import app.reader.data2.BookInfo;
import app.reader.menu.ReaderBridge;
import com.baidu.searchbox.reader.ads.ReaderAdCallback;
import com.baidu.searchbox.reader.ads.ReaderEventListener;
import com.baidu.searchbox.reader.ads.model.NovelInfo;

public class ActivityLauncher implements Runnable {
    public final FBReader reader;

    public ActivityLauncher(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // Both listeners are static fields of ReaderUtils. When this one is null,
        // ReaderBridge.adsEnabled keeps its old value and the banner is not refreshed.
        ReaderAdCallback readerAdCallback =
            ReaderUtils.statListener;
        if (readerAdCallback != null) {
            NovelInfo novelInfo = new NovelInfo();
            BookInfo bookInfo = reader.getBookInfo();
            novelInfo.setNovelName(bookInfo.name);
            novelInfo.setNovelCategory(bookInfo.category);
            novelInfo.setNovelId(bookInfo.novelId);
            novelInfo.setReaderDuration(ReaderBridge.getTotalReadTime());
            novelInfo.setExtInfo(ReaderBridge.getExtraParams());
            readerAdCallback.enterReader(novelInfo);
            // the reader's ads follow the host's ad switch; then its bottom banner is attached (BannerManager)
            ReaderBridge.adsEnabled = !app.novel.util.NovelUtils.isAdTurnedOff();
            ad.banner.material.BannerManager.getInstance().updateBannerView(false);
        }

        ReaderEventListener readerEventListener =
            ReaderUtils.readerListener;
        if (readerEventListener != null) {
            // A fresh NovelInfo is filled for the event listener rather than reusing the one
            // above, and it carries no extra params.
            NovelInfo novelInfo = new NovelInfo();
            BookInfo bookInfo = reader.getBookInfo();
            novelInfo.setNovelName(bookInfo.name);
            novelInfo.setNovelCategory(bookInfo.category);
            novelInfo.setNovelId(bookInfo.novelId);
            novelInfo.setReaderDuration(ReaderBridge.getTotalReadTime());
            readerEventListener.enterReader(novelInfo);
        }
    }
}
