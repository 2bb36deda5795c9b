/*
 * Reports show, click and close statistics for a reading-page banner tagged yunying_mobanner. The
 * constructor reads the book, the chapter record and the chapter info from the shared reader
 * repository, stores them as pageId, loading and query, and sends the show report right away. The
 * later click and close callbacks report with those stored values.
 */
package app.novel.ad.view.widget.ad.event;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.novel.util.NovelUtils;
import bridge.impl.NovelSdk;
import app.novel.ad.view.advert.event.AdvertUtils;
import app.novel.ad.view.tracking.event.StatReporter;
import app.novel.ad.banner.BannerActionListener;
import app.novel.freeadauth.AuthTipsUtil;
import app.reader.data.ReaderDataRepository;
import app.reader.data.ReaderHolder;
import app.reader.data2.BookInfo;
import app.reader.data2.ClickRecord;

public class AnimatorCallbackAdapter implements BannerActionListener{

    public String adsById;

    public String adsByPosition;

    public String pageId;

    public boolean isModeOn;

    public String loading;

    public String query;

    public AnimatorCallbackAdapter(boolean modeOn, String str) {
        this.isModeOn = modeOn;
        this.adsByPosition = str;
        // The stat source depends only on the mode flag. The reader state below is read only when
        // the flag is off.
        this.adsById = NovelUtils.getStatSource(modeOn);
        if (!isModeOn) {
            ReaderDataRepository repository = ReaderHolder.instance;
            BookInfo book = repository.bookInfo;
            if (book != null) {
                // Example: useKey true with an empty key builds a key from bookId and chapterNo.
                // useKey true with a filled key, or useKey false, keeps book.key.
                if (book.useKey && TextUtils.isEmpty(book.key)) {
                    pageId = new NovelCoreReaderManagerCallbackImpl(NovelSdk.getContext()).buildKey(book.bookId, book.chapterNo);
                } else {
                    pageId = book.key;
                }
            }
            ClickRecord clickRecord = repository.currentChapter;
            if (clickRecord != null) {
                // A null book falls through to the record's event name, because extra is only read
                // from a keyed book.
                if (book != null && book.useKey) {
                    loading = book.extra;
                } else {
                    loading = clickRecord.eventName;
                }
            }
            // Chapter info is fetched twice: once to test for null and once to read the
            // description.
            if (repository.getCurrentChapterInfo() != null) {
                query = repository.getCurrentChapterInfo().description;
            }
        }
        StatReporter.sendBannerStat(adsById, "show", "readpage", "operating", "yunying_mobanner", pageId, loading, query);
        if (NovelUtils.isMode1Active(modeOn)) {
            StatReporter.sendNoAdStat("novel", "show", "readpage", "noad", "closedibar", pageId, loading, query);
        }
    }

    @Override
    public void onBannerClick() {
        // The position-level statistic is sent before the banner click report.
        AdvertUtils.sendStatistic(adsByPosition);
        StatReporter.sendBannerStat(adsById, "click", "readpage", "operating", "yunying_mobanner", pageId, loading, query);
    }

    @Override
    public void onClose() {
        // Closing the banner opens the auth guide and reports a click on the no-ad bar.
        AuthTipsUtil.startAuthGuide();
        StatReporter.sendNoAdStat("novel", "click", "readpage", "noad", "closedibar", pageId, loading, query);
    }


}
