/*
 * Banner ad base that derives reporting context at construction and sends show and click events
 * through AdEventTracker. Each constructor stores its arguments and calls initFields to set
 * slotId, pageKey, channelId and extraInfo from the mode flag and the shared ReaderHolder
 * repository. It then runs the onShowExposure hook, and sends a further show event when
 * NovelUtils.isMode1Active passes. Subclasses supply the BannerAdEvents callbacks and the exposure
 * report.
 */
package ad.video.widget.stat.banner;

import android.view.View;
import android.text.TextUtils;

import app.novel.util.NovelUtils;
import app.novel.ad.view.tracking.event.AdEventTracker;
import app.novel.ad.reader.view.banner.callback.api.BannerAdEvents;
import bridge.impl.AppContextHolder;
import app.reader.data.ReaderDataRepository;
import app.reader.data.ReaderHolder;
import app.reader.data2.BookInfo;
import app.reader.data2.ClickRecord;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.List;

public abstract class AbstractBannerAd implements BannerAdEvents {
    public String adTitle;
    public String downloadUrl;
    public List<String> imageUrls;
    public List<String> extraUrls;
    public int position;
    public String adSource;

    public String slotId;
    public String pageKey;
    public String channelId;
    public String extraInfo;

    public boolean isMode1;

    /**
     * Takes no ad content, so the content fields stay null and position stays 0.
     */
    public AbstractBannerAd(boolean isMode1) {
        this.isMode1 = isMode1;
        // initFields has to run before onShowExposure because overrides report slotId and the
        // context fields. The override runs before the subclass constructor body, so subclass
        // fields are still unset at that point.
        initFields();
        onShowExposure();

        if (NovelUtils.isMode1Active(isMode1)) { // 行为上报
            AdEventTracker.trackNovel("novel", "show",
                    "readpage", "noad", "closedibar",
                    pageKey,
                    channelId,
                    extraInfo
            );
        }
    }

    public AbstractBannerAd(boolean isMode1, String adTitle, String downloadUrl, List<String> imageUrls, List<String> extraUrls, int position, String adSource) {
        this.isMode1 = isMode1;
        this.adTitle = adTitle;
        this.downloadUrl = downloadUrl;
        this.imageUrls = imageUrls;
        this.extraUrls = extraUrls;
        this.position = position;
        this.adSource = adSource;
        // Content fields are assigned before the hook runs, so an override can already read them,
        // as BackgroundColorUpdater does with downloadUrl.
        initFields();
        onShowExposure();

        if (NovelUtils.isMode1Active(isMode1)) { // 行为上报
            AdEventTracker.trackNovel("novel", "show",
                    "readpage", "noad", "closedibar",
                    pageKey,
                    channelId,
                    extraInfo
            );
        }
    }

    public final void initFields() {
        slotId = NovelUtils.getSlotId(isMode1);

        // Mode two reads context from the open book and chapter. Any value whose source is null
        // keeps its previous value.
        if (!isMode1) { // 模式二
            final ReaderDataRepository repository = ReaderHolder.repository;
            final BookInfo bookInfo = repository.bookInfo;
            if (bookInfo != null) {
                // When called from a constructor, pageKey is still null here, so SDK books get a
                // key built from name and gid. On a later call with pageKey already set, the
                // book's stored pageKey replaces it.
                if (bookInfo.sdkEnabled && TextUtils.isEmpty(pageKey)) {
                    final NovelCoreReaderManagerCallbackImpl managerCallback =
                            new NovelCoreReaderManagerCallbackImpl(AppContextHolder.getContext());
                    pageKey = managerCallback.buildKey(bookInfo.name, bookInfo.gid);
                } else {
                    pageKey = bookInfo.pageKey;
                }
            }
            final ClickRecord currentChapter = repository.currentChapter;
            if (currentChapter != null) {
                // SDK books take the channel from the book and other books from the chapter tag.
                // Without a current chapter, channelId is left unchanged even for SDK books.
                final boolean isSdkBook = bookInfo != null && bookInfo.sdkEnabled;
                if (isSdkBook) {
                    channelId = bookInfo.channelId;
                } else {
                    channelId = currentChapter.tag;
                }
            }
            if (repository.getCurrentChapterInfo() != null && repository.getCurrentChapterInfo().chapterInfo != null) {
                extraInfo = repository.getCurrentChapterInfo().chapterInfo.chapterTitle;
            }
        } else { // 模式一
            // Mode one keys by the user id as text and leaves extraInfo unset.
            pageKey = "" + NovelUtils.getUserId();
            channelId = NovelUtils.getCid();
        }
    }

    public void onAdClick() {
        AppContextHolder.getCurrentActivity();

        // 点击上报
        AdEventTracker.trackNovel("novel", "click", "readpage",
                "noad", "closedibar",
                pageKey,
                channelId,
                extraInfo
        );
    }

    /**
     * Empty hook that each constructor calls after initFields.
     */
    public void onShowExposure() {
    }


}
