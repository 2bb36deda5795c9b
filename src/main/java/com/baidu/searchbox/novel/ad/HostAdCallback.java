package com.baidu.searchbox.novel.ad;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.reader.ads.ReaderAdCallback;
import com.baidu.searchbox.reader.ads.model.BookStoreItem;
import com.baidu.searchbox.reader.ads.model.NovelInfo;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The host app's side of the novel SDK's ads (ReaderAdBridge.setStatListener): the shelf's header slot and the
 * reader's bottom banner / interstitial slots are filled with the app's own banner ads (QuickManager, fed by the ad
 * networks' stand-ins). A slot already showing an ad keeps it.
 */
public class HostAdCallback implements ReaderAdCallback {
    /** The app's banner slot ids the novel's places ask for (the app's ad config maps them to its banner). */
    public static final String SHELF_SLOT = "novel_shelf";
    public static final String READER_SLOT = "novel_reader_banner";

    /** The book being read (enterReader / quitReader), or null. */
    public NovelInfo reading;
    public boolean night;

    static Activity activityOf(View view) {
        Context c = view.getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Puts the app's banner into the slot (unless it shows one already); false when the slot has no screen. */
    public boolean fill(ViewGroup container, String slot) {
        Activity activity = container == null ? null : activityOf(container);
        if (activity == null && container != null) {
            // a slot made on the application's context (the reader's bottom banner slot) shows in the screen on top
            activity = bridge.impl.AppContextHolder.getTopActivity();
        }
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (hasAd(container)) {
            return true;
        }
        // the app's ads run on its static config (QuickManager reads it once, when first used): without the
        // app's start (the novel SDK on its own) there are no app ads and the slot stays empty
        if (StaticConfigManager.getInstance().getConfig() == null) {
            return false;
        }
        QuickManager.INSTANCE.showBannerAd(activity, container, slot, 0, null);
        return true;
    }

    /** Whether the slot shows an ad (the reader's "default_ad" placeholder picture does not count). */
    static boolean hasAd(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (!"default_ad".equals(container.getChildAt(i).getTag())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestShelfAdView(ViewGroup container) {
        fill(container, SHELF_SLOT);
    }

    @Override
    public void onRequestBannerAdView(ViewGroup container, NovelInfo novelInfo) {
        fill(container, READER_SLOT);
    }

    @Override
    public void onRequestInterstitialAdView(ViewGroup container, NovelInfo novelInfo) {
        fill(container, READER_SLOT);
    }

    /** A slot came on screen: the ad in it is shown again when it was taken out. */
    @Override
    public void onNotifyImpression(ViewGroup container) {
        if (container != null && hasAd(container)) {
            container.setVisibility(View.VISIBLE);
        }
    }

    /** The chapter-front ad's countdown: its slot gets the app's banner. */
    @Override
    public void onPreChapterAdStartCountdown(ViewGroup container, int position) {
        fill(container, READER_SLOT);
    }

    @Override
    public void enterReader(NovelInfo novelInfo) {
        reading = novelInfo;
    }

    @Override
    public void quitReader(NovelInfo novelInfo) {
        reading = null;
    }

    @Override
    public void onExternalNightChanged(boolean night) {
        this.night = night;
    }

    /** The ids the ad requests identify the app with (none beyond the app's own config). */
    @Override
    public JSONObject getSystemIds() {
        return new JSONObject();
    }

    /** The page's background changed: the ad slot takes it so the banner sits on the page colour. */
    @Override
    public void onReaderBackgroundChanged(ViewGroup container, ViewGroup pageContainer, int backgroundColor, boolean night) {
        this.night = night;
        if (container != null) {
            container.setBackgroundColor(backgroundColor);
        }
    }

    /** The book store's list is shown as the store gives it (the app inserts no ads there). */
    @Override
    @Deprecated
    public List<BookStoreItem> onEnterOrRefreshBookStore(List<NovelInfo> bookStoreItems) {
        return new ArrayList<>();
    }
}
