package ads.cache;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import app.image.ImageUtils2;
import app.reader.menu.ReaderBridge;
import app.tasks.AdConfigHolder;
import app.tasks.ControlTracker;
import app.reader.view.PageDirection;

public abstract class AdBannerBase {

    public volatile int adState = 0;

    // 0：隐藏，1：加载中，2：错位显示，3：正常显示
    public int displayMode = 3;

    public View adView = null;

    public ReaderAdCallback adPlacement;

    // 当前页内容的画面
    public Bitmap adBitmap = null;

    /** The ad has been shown to the reader (its exposure reported). */
    public boolean adShowing;

    public boolean isAdShowing() {
        return adShowing;
    }

    public void setAdShowing(boolean value) {
        adShowing = value;
    }

    /**
     * Ads are available only when nothing is being read aloud, a chapter holder and tracker exist,
     * and the chapter of the tracker's last paragraph is marked to show ads.
     */
    public static boolean isAdAvailable() {
        // 是否在朗读
        if (ReaderBridge.isVoicePlaying()) {
            return false;
        }
        AdConfigHolder holder = ReaderBridge.getChapterHolder();
        if (holder == null) {
            return false;
        }
        ControlTracker tracker = holder.getTracker(PageDirection.current);
        if (tracker == null) {
            return false;
        }
        // 是否在展示广告的章中
        int paragraph = tracker.lastParagraph;
        String sectionIndex = ImageUtils2.getCidAt(paragraph);
        if (!ReaderBridge.needShowAd(sectionIndex)) {
            return false;
        }
        return true;
    }

    public static int getScreenSize() {
        DisplayMetrics outMetrics = ReaderBridge.getReaderContext().getResources().getDisplayMetrics();
        // Takes heightPixels in landscape and widthPixels in portrait, which is normally the short
        // edge of the screen.
        return ReaderBridge.isLandscape() ? outMetrics.heightPixels : outMetrics.widthPixels;
    }

    /**
     * Handles a state event of the ad (0 show the ad view, 1 loading, 2 shifted, 3 hide); returns the
     * display mode after it. The ads name their handler onStateChanged, handleAdEvent or updateMode;
     * each name hands on to the next, and every ad overrides one of them.
     */
    public int onStateChanged(int state) {
        return handleAdEvent(state);
    }

    /** Puts the ad into a display state; an ad without its own setter handles it as a state event. */
    public int setAdState(int state) {
        return onStateChanged(state);
    }

    public int handleAdEvent(int state) {
        return updateMode(state);
    }

    public int updateMode(int state) {
        return displayMode;
    }

    public boolean isShowing() {
        return isNormalMode();
    }

    public boolean isLoading() {
        return isLoadingMode();
    }

    public boolean isHidden() {
        return isHiddenMode();
    }

    /** The ad's live view is in the reader's view tree. */
    public boolean isAttached() {
        return adView != null && adView.getParent() != null;
    }

    /** An ad view has been handed to this ad. */
    public boolean isAdLoaded() {
        return adView != null;
    }

    public boolean isShiftedMode() {
        return displayMode == 2;
    }

    public boolean isNormalMode() {
        return displayMode == 3;
    }

    public boolean isLoadingMode() {
        return displayMode == 1;
    }

    public boolean isHiddenMode() {
        return displayMode == 0;
    }

    /**
     * Acts only in shifted mode (2) and then resets the ad state to 0.
     */
    public void showShiftedAd() {
        if (isShiftedMode()) {
            Log.d("adInside", "s7 : not shifted，and from_bitmap -> show_ad_view ");
            setAdState(0);
        }
    }

}
