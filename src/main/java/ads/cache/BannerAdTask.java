/*
 * Requests a banner ad from the stat listener. It fills a NovelInfo with the book's name, author,
 * id, total reading time and extra params, then passes it with the controller's default
 * placeholder view. Nothing happens without both a listener and a book. The canvas ad's callback,
 * when present, can veto the request for the current page.
 */
package ads.cache;

import android.view.ViewGroup;

import java.util.Map;

import app.reader.data2.BookInfo;
import app.reader.menu.ReaderBridge;
import app.novel.reader.NetworkUtils2;
import app.novel.util2.ReaderUtils;

import com.baidu.searchbox.reader.ads.model.NovelInfo;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import app.tasks.AdConfigHolder;
import app.encoding.util.Utils;

public class BannerAdTask implements Runnable {
    public final BannerAdController manager;

    @Override
    public void run() {
        final com.baidu.searchbox.reader.ads.ReaderAdCallback statListener = ReaderUtils.statListener;
        BookInfo readerHolder = ReaderBridge.getReaderMode();
        if (statListener == null || readerHolder == null) {
            return;
        }
        NovelInfo novelInfo = new NovelInfo();
        novelInfo.setNovelName(readerHolder.name);
        novelInfo.setAuthorName(readerHolder.author);
        novelInfo.setNovelId(readerHolder.id);
        novelInfo.setReaderDuration(ReaderBridge.getTotalReadTime());
        Map<String, String> extraParams = ReaderBridge.getExtraParams();
        novelInfo.setExtInfo(extraParams);
        ViewGroup adPlaceholder = manager.ensureDefaultAdView(manager.adView);
        // Stays true when either the callback or the chapter holder is missing, so the banner is
        // then requested unconditionally.
        boolean shouldRun = true;

        ReaderAdCallback cb = ReaderCanvasAd.getInstance().adCallback;
        AdConfigHolder chapterHolder = ReaderBridge.getChapterHolder();
        if (cb != null && chapterHolder != null) {
            // The page id comes from the lastParagraph of the current-direction tracker.
            String pid = Utils.getStringParam(chapterHolder.getTracker(app.reader.view.PageDirection.current).lastParagraph, "");
            shouldRun = cb.isAdEnabled(pid);
        }


        if (shouldRun) {
            statListener.onRequestBannerAdView(adPlaceholder, novelInfo);
        }
    }

    public BannerAdTask(final BannerAdController manager) {
        this.manager = manager;
    }
}
