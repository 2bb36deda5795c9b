/*
 * Reports banner show, click and close statistics for the reading page, tagging each report with
 * page, loading and query values. The constructor reads these values once from the shared reader
 * repository and sends the show report at once, so building an instance counts as one impression.
 * The banner callbacks reuse the stored values, so they describe the book state at construction,
 * not at tap time.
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

public class AdCardHolder implements BannerActionListener {
    public String adsById;
    public String adsByPosition;
    public boolean isModeOn;
    public String pageId;
    public String loading;
    public String query;

    /**
     * When the mode flag is on, pageId, loading and query are never read and stay null, and every
     * report goes out with nulls.
     */
    public AdCardHolder(boolean z, String str){
        isModeOn = z;
        this.adsByPosition = str;
        this.adsById = NovelUtils.getStatSource(z);
        if (!isModeOn) {
            ReaderDataRepository repository = ReaderHolder.instance;
            BookInfo book = repository.bookInfo;
            if (book != null) {
                // A book that uses keys but has an empty key gets a key built from its id and
                // chapter number. Any other book keeps its own key as is, even an empty one when
                // useKey is false.
                if (book.useKey && TextUtils.isEmpty(book.key)) {
                    pageId = new NovelCoreReaderManagerCallbackImpl(NovelSdk.getContext()).buildKey(book.bookId, book.chapterNo);
                } else {
                    pageId = book.key;
                }
            }
            ClickRecord clickRecord = repository.currentChapter;
            // loading is set only when a current chapter record exists. A keyed book then supplies
            // its extra value instead of the record's event name.
            if (clickRecord != null) {
                if (book != null && book.useKey) {
                    loading = book.extra;
                } else {
                    loading = clickRecord.eventName;
                }
            }
            if (repository.getCurrentChapterInfo() != null) {
                query = repository.getCurrentChapterInfo().description;
            }
        }
        StatReporter.sendBannerStat(adsById, "show", "readpage", "operating", "banner", pageId, loading, query);
        // The no-ad bar is reported as shown only when mode 1 is active for this flag.
        if (NovelUtils.isMode1Active(z)) {
            StatReporter.sendNoAdStat("novel", "show", "readpage", "noad", "closedibar", pageId, loading, query);
        }
    }

    @Override
    public void onBannerClick() {
        AdvertUtils.sendStatistic(adsByPosition);
        StatReporter.sendBannerStat(adsById, "click", "readpage", "operating", "banner", pageId, loading, query);
    }

    @Override
    public void onClose() {
        // Closing starts the auth guide before reporting a click on the no-ad bar.
        AuthTipsUtil.startAuthGuide();
        StatReporter.sendNoAdStat("novel", "click", "readpage", "noad", "closedibar", pageId, loading, query);
    }


}
