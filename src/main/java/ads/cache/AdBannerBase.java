package ads.cache;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import app.image.ImageUtils2;
import app.reader.menu.ReaderBridge;
import app.tasks.AdConfigHolder;
import app.tasks.ControlTracker;

public abstract class AdBannerBase {

    public volatile int adState = 0;

    // 0：隐藏，1：加载中，2：错位显示，3：正常显示
    public int displayMode = 3;

    public View adView = null;

    public ReaderAdCallback adPlacement;

    // 当前页内容的画面
    public Bitmap adBitmap = null;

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
        ControlTracker tracker = holder.getTracker();
        if (tracker == null) {
            return false;
        }
        // 是否在展示广告的章中
        int paragraph = tracker.lastParagraph;
        int sectionIndex = ImageUtils2.getCidAt(paragraph);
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

    public abstract int setAdState(int stat);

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
