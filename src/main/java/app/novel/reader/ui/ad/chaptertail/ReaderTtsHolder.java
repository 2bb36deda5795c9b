package app.novel.reader.ui.ad.chaptertail;

import app.ads.PayParams;
import app.download.ui.list.item.task.ChapterTailAd;
import app.novel.model.AdInfo;
import host.search.novel.common.session.util.SessionReporter;

/** Hands loaded ad data to the chapter-tail ad on the main thread, then builds its view. */
public class ReaderTtsHolder implements Runnable {
    public final BackgroundColorUpdater owner;
    public final AdInfo adInfo;

    public ReaderTtsHolder(BackgroundColorUpdater owner, AdInfo adInfo) {
        this.owner = owner;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        ChapterTailAd host = owner.chapterTailAd;
        ChapterTailAd.setAdInfo(host, adInfo);
        PayParams session = ChapterTailAd.getPayParams(host);
        ChapterTailAd.setAdResponse(host, SessionReporter.reportSession(adInfo,
                session != null ? session.payId : null, session != null ? session.payTitle : null));
        ChapterTailAd.loadAd(host);
    }
}
