/*
 * Builds one-time guide bubbles for the reader's danmu features and records in default
 * SharedPreferences which ones have been shown. Each show method inflates a layout, picks day or
 * night drawables, renders the detached view offscreen into a bitmap, and sets that bitmap as the
 * icon of a BubbleTip anchored to a view. The setting guide marks itself as shown. The open and
 * close guides are marked by GuideCheckTask, which scheduleGuideCheck runs 500 ms later. Layout
 * changes are posted to the main thread as Runnable tasks, and the single lazily created instance
 * keeps the last tips so the dismiss methods can close them.
 */
package app.reader.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.BubbleTip;
import app.reader.menu.MenuHolder;
import app.reader.menu.ReaderBridge;
import reader.util.ThreadUtils;

public class DanmuGuideManager {
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static DanmuGuideManager instance;

    public BubbleTip currentGuide;// 当前设置引导

    /**
     * The last open-state and closed-state tips from showDanmuGuide. Each show replaces the
     * earlier tip, and dismissAllGuides reads these fields.
     */
    public BubbleTip openGuide;
    public BubbleTip closeGuide;

    // 设置引导
    public void showSettingGuide(View anchorView) {
        // Nothing is shown and no flag is written when no book is open, the reader is missing, or
        // the flag below is already true.
        if (!ReaderBridge.isBookOpen()) {
            return;
        }
        FBReader reader = ReaderBridge.getFBReader();
        if (reader == null) {
            return;
        }
        boolean night = reader.isNightMode();
        Context context = reader.getApplicationContext();
        // Once true, this key stops the setting guide for good. No code here ever sets it back to
        // false.
        String sharedKey = "key_danmu_setting_guide";

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        if (preferences.getBoolean(sharedKey, false)) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the view is only a template that gets drawn into a bitmap;
        // it is never attached to a window here.
        View settingGuideView = inflater.inflate(R.layout.bdreader_danmu_setting_guide, null);

        ImageView icon = (ImageView) settingGuideView.findViewById(R.id.reader_danmu_guide_icon);
        ImageView background = (ImageView) settingGuideView.findViewById(R.id.reader_danmu_guide_background);
        ImageView arrow = (ImageView) settingGuideView.findViewById(R.id.reader_danmu_guide_arrow);

        // Each image is optional, and a missing id leaves it untouched. Night mode picks the
        // _night drawable, otherwise the _day one.
        if (background != null) {
            int resid = night ? R.drawable.bdreader_danmu_guide_background_night : R.drawable.bdreader_danmu_guide_background_day;
            background.setBackground(context.getResources().getDrawable(resid));
        }

        if (icon != null) {
            int resid = night ? R.drawable.bdreader_danmu_setting_guide_night : R.drawable.bdreader_danmu_setting_guide_day;
            icon.setBackground(context.getResources().getDrawable(resid));

        }

        if (arrow != null) {
            // The setting guide uses the up arrow, while showDanmuGuide uses the down arrow.
            int resid = night ? R.drawable.bdreader_danmu_guide_arrow_up_night : R.drawable.bdreader_danmu_guide_arrow_up_day;
            arrow.setBackground(context.getResources().getDrawable(resid));
        }

        // With UNSPECIFIED and size 0, the view takes its natural size. Both measure and layout
        // must run before getDrawingCache, or a detached view has no size to draw.
        settingGuideView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        settingGuideView.layout(0, 0, settingGuideView.getMeasuredWidth(), settingGuideView.getMeasuredHeight());

        settingGuideView.setDrawingCacheEnabled(true);
        // The rendered pixels, not the view, become the tip's icon.
        Bitmap icon_bitmap = Bitmap.createBitmap(settingGuideView.getDrawingCache(false));

        BitmapDrawable icon_drawable = new BitmapDrawable(context.getResources(), icon_bitmap);

        // Tip options: anchored to the caller's view, shown for 6000 ms, auto-hide, dismissable,
        // and direction 2.
        MenuHolder holder = BubbleTip.newDefaultTipState();
        BubbleTip.setAnchor(holder.bubbleTip, anchorView);
        BubbleTip.setDisplayDuration(holder.bubbleTip, 6000);
        BubbleTip.setIcon(holder.bubbleTip, icon_drawable);
        BubbleTip.setAutoHide(holder.bubbleTip, true);
        BubbleTip.setDismissable(holder.bubbleTip, true);
        BubbleTip.setDirection(holder.bubbleTip, 2);

        // Kept so that dismissDanmuGuide can close it later.
        currentGuide = holder.bubbleTip;
        currentGuide.show();

        // The flag is written only after show returns, so an exception before this point leaves
        // the guide eligible next time. commit writes synchronously.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(sharedKey, true);
        editor.commit();
    }

    /**
     * Shows the open or closed guide for the current danmu state. Unlike showSettingGuide, it
     * checks no preference and writes no flag; GuideCheckTask does both. The reader must be
     * non-null.
     */
    public void showDanmuGuide(FBReader reader) {
        boolean isOpen = ReaderBridge.isDanmuEnabled();
        boolean night = reader.isNightMode();
        Context context = reader.getApplicationContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        View showView = inflater.inflate(isOpen ? R.layout.bdreader_danmu_open_guide : R.layout.bdreader_danmu_close_guide,
                null);

        ImageView icon = (ImageView) showView.findViewById(R.id.reader_danmu_guide_icon);
        ImageView background = (ImageView) showView.findViewById(R.id.reader_danmu_guide_background);
        ImageView arrow = (ImageView) showView.findViewById(R.id.reader_danmu_guide_arrow);

        if (background != null) {
            int resid = night ? R.drawable.bdreader_danmu_guide_background_night : R.drawable.bdreader_danmu_guide_background_day;
            background.setBackground(context.getResources().getDrawable(resid));
        }

        if (arrow != null) {
            int resid = night ? R.drawable.bdreader_danmu_guide_arrow_down_night : R.drawable.bdreader_danmu_guide_arrow_down_day;
            arrow.setBackground(context.getResources().getDrawable(resid));
        }

        if (icon != null) {
            // Example: danmu on in night mode picks opened_guide_icon_night, and danmu off in day
            // mode picks closed_guide_icon_day.
            int closed_resid = night ? R.drawable.bdreader_danmu_closed_guide_icon_night : R.drawable.bdreader_danmu_closed_guide_icon_day;
            int resid = isOpen ? (night ? R.drawable.bdreader_danmu_opened_guide_icon_night : R.drawable.bdreader_danmu_opened_guide_icon_day)
                    : closed_resid;
            icon.setBackground(context.getResources().getDrawable(resid));
        }

        showView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        showView.layout(0, 0, showView.getMeasuredWidth(), showView.getMeasuredHeight());

        showView.setDrawingCacheEnabled(true);
        Bitmap icon_bitmap = Bitmap.createBitmap(showView.getDrawingCache(false));

        BitmapDrawable icon_drawable = new BitmapDrawable(context.getResources(), icon_bitmap);
        // Both branches build the same tip: anchored to the danmu layout, shown for 6000 ms, with
        // a -5 dp offset and direction 1. They differ only in which field keeps it.
        if (isOpen) {
            MenuHolder holder = BubbleTip.newDefaultTipState();

            // GuideCheckTask calls this method only after it has checked that this layout is
            // non-null and visible.
            RelativeLayout content = reader.getDanmuLayout();

            BubbleTip.setAnchor(holder.bubbleTip, content);
            BubbleTip.setDisplayDuration(holder.bubbleTip, 6000);
            BubbleTip.setIcon(holder.bubbleTip, icon_drawable);
            BubbleTip.setAutoHide(holder.bubbleTip, true);
            BubbleTip.setDismissable(holder.bubbleTip, true);
            BubbleTip.setOffsetDp(holder.bubbleTip, -5.0F);
            BubbleTip.setDirection(holder.bubbleTip, 1);

            openGuide = holder.bubbleTip;
            openGuide.show();
        } else {
            MenuHolder holder = BubbleTip.newDefaultTipState();

            RelativeLayout content = reader.getDanmuLayout();

            BubbleTip.setAnchor(holder.bubbleTip, content);
            BubbleTip.setDisplayDuration(holder.bubbleTip, 6000);
            BubbleTip.setIcon(holder.bubbleTip, icon_drawable);
            BubbleTip.setAutoHide(holder.bubbleTip, true);
            BubbleTip.setDismissable(holder.bubbleTip, true);
            BubbleTip.setDirection(holder.bubbleTip, 1);
            BubbleTip.setOffsetDp(holder.bubbleTip, -5.0F);

            closeGuide = holder.bubbleTip;
            closeGuide.show();
        }
    }

    /**
     * Double-checked creation: the class lock is taken only while instance is still null.
     */
    public static DanmuGuideManager getInstance() {
        if (instance == null) {
            synchronized (DanmuGuideManager.class) {
                if (instance == null) {
                    instance = new DanmuGuideManager();
                }
            }
        }

        return instance;
    }

    public void dismissAllGuides() {
        // Tips that were never shown leave these fields null and are skipped. A tip is dismissed
        // only when its canShow returns false.
        if (openGuide != null && !openGuide.canShow()) {
            openGuide.dismiss();
        }

        if (closeGuide != null && !closeGuide.canShow()) {
            closeGuide.dismiss();
        }
    }

    public void dismissDanmuGuide() {
        // Same rule as dismissAllGuides, applied to the setting guide.
        if (currentGuide != null && !currentGuide.canShow()) {
            currentGuide.dismiss();
        }
    }

    /**
     * Posts a GuideLayoutTask, so the view work runs on the main thread whatever thread calls
     * this.
     */
    public void setGuideEnabled(boolean open) {
        ThreadUtils.runOnMainThread(new GuideLayoutTask(this, open));
    }

    public void adjustLayoutMargin(boolean open) {
        // The repositioning is done by LayoutMarginTask on the main thread.
        ThreadUtils.runOnMainThread(new LayoutMarginTask(this, open));
    }

    /**
     * Sets the flag that isOpenGuideShown reads. commit blocks until the value is written.
     */
    public void markOpenGuideShown(Context context) {
        String sharedKey = "key_danmu_open_guide";

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(sharedKey, true);
        editor.commit();
    }

    public boolean isCloseGuideShown(Context context) {
        String sharedKey = "key_danmu_close_guide";

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false, so the closed guide is eligible until markCloseGuideShown runs.
        return preferences.getBoolean(sharedKey, false);
    }

    public boolean isOpenGuideShown(Context context) {
        String sharedKey = "key_danmu_open_guide";

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(sharedKey, false);
    }

    public void scheduleGuideCheck() {
        // The 500 ms delay comes before the checks, so GuideCheckTask sees the reader state as it
        // is at that moment.
        ThreadUtils.postOnMainThreadDelayed(new GuideCheckTask(this), 500L);
    }

    /**
     * Counterpart of markOpenGuideShown. The two keys are independent, so each of the two guides
     * can show once.
     */
    public void markCloseGuideShown(Context context) {
        String sharedKey = "key_danmu_close_guide";

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(sharedKey, true);
        editor.commit();
    }
}
