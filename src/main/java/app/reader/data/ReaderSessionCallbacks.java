/*
 * Reader lifecycle listener that keeps shared singletons in step with the session. Destroy resets
 * the catalog repository, ad map and ad repository. Pause drops cached ad views and stops the
 * banner countdown. Layout changes track the current chapter, and item visibility binds or
 * recycles ad views.
 */
package app.reader.data;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import java.util.concurrent.ConcurrentHashMap;

import app.reader.data2.ClickRecord;
import reader.listener.ReaderListenerAdapter;
import app.ads.NovelAdRepository;
import app.novel.reader.AdRepository;
import app.novel.banner.ReaderAdController;
import ad.banner.countdown.BannerAdManager;
import ad.banner.countdown.BannerCountDownManager;
import app.novel.model.AdInfo;

/**
 * 阅读会话生命周期监听器
 */
public final class ReaderSessionCallbacks extends ReaderListenerAdapter {
    @Override
    public void onDestroy(Context context) {
        // The holder's repository is reset in place, so every task that reads
        // ReaderHolder.instance afterwards sees an empty catalog and a not-loaded flag.
        LoadContext loadContext = ReaderHolder.instance;
        loadContext.catalogCache.clear();
        loadContext.currentChapter = null;
        loadContext.lastResult = null;
        loadContext.setLoaded(false);
        ConcurrentHashMap<String, AdInfo> adMap = AdRepository.getInstance().adMap;
        if (adMap != null) {
            adMap.clear();
        }
        ReaderViewFactory factory = ReaderViewFactory.getInstance();
        factory.adViewCache.clearCache();
        factory.currentTag = null;
        factory.currentView = null;
        NovelAdRepository repository = NovelAdRepository.instance;
        repository.reset();
        // The ad repository is reset before this reload, so the reload starts from cleared state.
        repository.reload(true, "");
    }

    @Override
    public void onLayoutChanged(int oldPosition, int oldIndex, int newPosition, int currentIndex) {
        // Only a change of index replaces the current chapter, and an index with no record leaves
        // the previous chapter in place.
        if (currentIndex != oldIndex) {
            ClickRecord chapter = ReaderHolder.instance.getRecord(currentIndex);
            if (chapter != null) {
                ReaderHolder.instance.currentChapter = chapter;
            }
        }
    }

    @Override
    public void onPause(Context context) {
        ReaderViewFactory factory = ReaderViewFactory.getInstance();
        factory.adViewCache.clearCache();
        factory.currentTag = null;
        factory.currentView = null;
        if (BannerAdManager.getInstance().currentAd != null) {
            BannerAdManager.getInstance().currentAd.close();
        }
        BannerCountDownManager countDownManager = BannerCountDownManager.instance;
        if (countDownManager != null) {
            CountDownTimer timer = countDownManager.timer;
            if (timer != null) {
                timer.cancel();
            }
        }
        // The static reference is cleared after the cancel, so a later pause skips the timer step
        // unless a new manager has been set.
        BannerCountDownManager.instance = null;
        ReaderAdController.clearAdCache();
    }

    @Override
    public void onItemClick(String tag, View adView, boolean isVisible) {
        // Visible views are bound under their tag, and hidden ones are handed back for recycling.
        if (isVisible) {
            ReaderViewFactory.getInstance().bindAdView(tag, adView);
        } else {
            ReaderViewFactory.getInstance().recycleAdView(tag, adView);
        }
    }
}
