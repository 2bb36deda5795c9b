/*
 * Drives the reader's auto-scroll mode: it starts and stops the mode, turns drag gestures into
 * scroll offsets, and paints each frame by splitting the screen at a moving line. Nearly all state
 * lives in static fields shared by every caller; only the Rect and Paint buffers belong to an
 * instance. startAutoScroll records the screen size and speed and sets autoScrolling, then each
 * drawScrollFrame call asks computeScrollStep for a step, advances scrollOffset and draws. When
 * the offset reaches the screen height a refresh task is posted and the offset restarts at 0.
 * finishAutoScroll and onScrollEnd clear the state, and the speed and tip flags are kept in shared
 * preferences.
 */
package app.reader.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.callback.ListenerRegistry;
import app.reader.callback.ReaderEvents;
import app.reader.callback.VoiceEventListener;
import app.reader.menu.ReaderBridge;
import app.reader.menu.ReaderMenuManager;

import ads.cache.ChapterTailAd;
import ads.cache.ReaderCanvasAd;

import app.tasks.ControlTracker;
import app.tasks.AdConfigHolder;

import app.reader.core.ReaderApp;

public class AutoScrollManager {
    public static AutoScrollManager instance;
    public static VoiceEventListener listener;
    public static VerticalRevealAnimation pageSlide;
    
    // Scroll state
    public static int scrollOffset;
    public static boolean autoScrolling;
    public static boolean pageTurnEnabled;
    public static boolean scrollEnabled;
    public static boolean speedLocked;
    
    // Timing
    private static final long SCROLL_INTERVAL_MS = 30;
    /**
     * Starting at -1 makes the first computeScrollStep call always take a timed step.
     */
    public static long lastTickTime = -1L;
    /**
     * Signed pixel step set by applyScrollDelta; computeScrollStep applies it on every frame until
     * handleTap clears it, and while it is non-zero the timed speed is ignored.
     */
    public static int pendingScrollDelta;
    
    // Display settings
    public static int scrollSpeed;
    public static int screenHeight;
    public static int screenWidth;
    public static int bottomBarHeight;
    /**
     * Fill colour for any part of the screen that neither bitmap covers.
     */
    public static int shadowColor;
    
    // Rendering rects
    public Rect topSrcRect = new Rect();
    public Rect dstRect = new Rect();
    public Rect bottomSrcRect = new Rect();
    public Rect bottomDstRect = new Rect();
    public Rect fillRect = new Rect();
    public final Paint paint = new Paint();
    
    // ========== Settings ==========
    
    public static void setScrollSpeed(int speed) {
        // Only speeds 0 to 9 are accepted; anything else leaves both the preference and the field
        // unchanged.
        if (speed < 0 || speed > 9) return;
        String newSpeed = String.valueOf(speed);
        Context ctx = ReaderBridge.getReaderContext();
        if (ctx != null) {
            String oldSpeed = getStringPref("auto_scroll_speed", "");
            // The preference is written only when the stored string differs, and only when a
            // context exists, but the in-memory speed is updated either way.
            if (!TextUtils.equals(newSpeed, oldSpeed)) {
                SharedPreferences.Editor editor = ctx.getSharedPreferences("auto_scroll_menu_config", Context.MODE_PRIVATE).edit();
                editor.putString("auto_scroll_speed", newSpeed);
                editor.apply();
            }
        }
        scrollSpeed = speed;
    }
    
    public static void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
        if (!enabled) return;
        // Captures the current offset of whichever mode is active: scrollOffset in page-turn mode,
        // the animation's slide offset otherwise.
        bottomBarHeight = ShiftPageViewController.isPageTurnMode() ? scrollOffset : VerticalRevealAnimation.slideOffset;
    }
    
    // ========== Public API ==========
    
    public static int computeScrollStep(int height) {
        // A drag offset overrides the timer and is clamped so height plus the step stays within 0
        // and screenHeight; for example height 100 with delta -150 returns -100, landing the
        // offset exactly at 0.
        if (pendingScrollDelta != 0) {
            int newHeight = height + pendingScrollDelta;
            if (newHeight >= 0 && newHeight <= screenHeight) {
                return pendingScrollDelta;
            }
            if (height + pendingScrollDelta > screenHeight) {
                return screenHeight - height;
            }
            if (height + pendingScrollDelta < 0) {
                return -height;
            }
            return pendingScrollDelta / 5;
        }
        // Time-based step, at most once per interval
        if (System.currentTimeMillis() - lastTickTime >= SCROLL_INTERVAL_MS) {
            lastTickTime = System.currentTimeMillis();
            if (!speedLocked) {
                // An out-of-range speed is repaired to 4, giving a step of 5 pixels; the valid
                // range 0 to 9 maps to steps of 1 to 10 pixels.
                if (scrollSpeed > 9 || scrollSpeed < 0) {
                    scrollSpeed = 4;
                }
                return scrollSpeed + 1;
            }
        }
        return 0;
    }
    
    public static void resetScrollState() {
        speedLocked = false;
        autoScrolling = false;
        scrollOffset = 0;
    }
    
    /**
     * True only when a chapter holder and its active tracker exist, the tracker has an empty
     * selection, and its end cursor sits on the last index of the open elements.
     */
    private static boolean isLastPage() {
        AdConfigHolder holder = ReaderBridge.getChapterHolder();
        if (holder != null) {
            ControlTracker tracker = holder.getActiveTracker();
            if (tracker != null && tracker.isEmptySelection()) {
                return tracker.endCursor.getPosition() == ReaderBridge.getPageList().openElements.size() - 1;
            }
        }
        return false;
    }
    
    public static void startAutoScroll(boolean fromTap) {
        // On the last page the mode is not entered at all; the stop message is shown instead.
        if (isLastPage()) {
            Context ctx = ReaderBridge.getReaderContext();
            if (ctx == null) return;
            ReaderBridge.showNormalToast(ctx.getResources().getString(R.string.bdreader_auto_scroll_stop));
            return;
        }
        
        Context ctx = ReaderBridge.getReaderContext();
        if (ctx != null) {
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            screenHeight = dm.heightPixels;
            screenWidth = dm.widthPixels;
        }
        
        // Reads the saved speed, falling back to 4 when it is missing or cannot be parsed.
        scrollSpeed = getIntPref("auto_scroll_speed", 4);
        ZLAndroidWidget widget = ReaderBridge.getReaderWidget();
        FBReader reader = ReaderBridge.getFBReader();
        
        // If either is missing the mode is not started, though the screen size and speed above
        // have already been updated.
        if (widget == null || reader == null) return;
        
        ReaderCanvasAd.getInstance().setState(3);
        ChapterTailAd.getInstance().setAdState(3);
        reader.onAutoScrollStarted();
        
        autoScrolling = true;
        
        // In page-turn mode pageTurnEnabled makes the next drawScrollFrame show the start tip
        // once; 0 and 8 passed to setAutoScrollLineVisibility match View.VISIBLE and View.GONE.
        if (ShiftPageViewController.isPageTurnMode()) {
            pageTurnEnabled = fromTap;
            shadowColor = ReaderBridge.getReaderController().getBackgroundColor();
            widget.setAutoScrollLineVisibility(0);
        } else {
            widget.onAutoScrollStart(fromTap);
            if (fromTap) {
                VerticalRevealAnimation.slideOffset = getBottomBarHeight();
            }
        }
        
        ReaderBridge.notifyTurnPageBackward();
    }
    
    public static int getIntPref(String key, int defValue) {
        String defaultStr = Integer.toString(defValue);
        String value = getStringPref(key, defaultStr);
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 4;
        }
    }
    
    public static void logEvent(ReaderEvents event, String... args) {
        // The listener is fetched from the registry on first use and cached in the static field.
        if (listener == null) {
            ListenerRegistry registry = ListenerRegistry.sInstance;
            listener = registry.voiceEventListener;
        }
        listener.onEvent(event, args);
    }
    
    public static boolean handleTap(int downX, int downY, int upX, int upY) {
        // Any tap or release stops a drag-driven scroll by clearing the pending step.
        pendingScrollDelta = 0;
        pendingScrollDelta = 0;
        
        // Returns false when auto-scroll is off so the caller can handle the touch normally;
        // otherwise the touch is consumed.
        if (!autoScrolling) return false;
        
        int dx = Math.abs(upX - downX);
        int dy = Math.abs(upY - downY);
        
        // A short tap toggles the reader menu
        if (dx < 20 && dy < 20) {
            ReaderMenuManager menuMgr = ReaderBridge.getReaderMenu();
            FBReader reader = ReaderBridge.getFBReader();
            if (menuMgr != null && reader != null) {
                if (menuMgr.isMenuVisible()) {
                    reader.hideMenu();
                } else {
                    reader.showMenu();
                }
            }
        }
        return true;
    }
    
    public static boolean applyScrollDelta(int downY, int upY) {
        if (!autoScrolling) return false;
        
        int dy = Math.abs(upY - downY);
        // Screen y grows downwards, so an upward swipe gives a negative step: down at 500 and up
        // at 300 gives dy 200 and a step of -200, which moves the offset back by 200 per frame
        // until clamped at 0.
        boolean scrollingUp = upY < downY;
        
        // Movements under 20 pixels clear the step rather than setting a tiny one.
        if (dy < 20) {
            pendingScrollDelta = 0;
            return true;
        }
        
        if (scrollingUp) {
            pendingScrollDelta = -dy;
        } else {
            pendingScrollDelta = dy;
        }
        return true;
    }
    
    // ========== Rendering ==========
    
    public void drawScrollFrame(Bitmap bitmap, Bitmap lastPage, Canvas canvas) {
        if (canvas == null || bottomSrcRect == null || bottomDstRect == null ||
            topSrcRect == null || dstRect == null) return;
        
        // One-shot flag: the tip is shown on the first frame after a tap-started page-turn scroll,
        // then cleared.
        if (pageTurnEnabled) {
            pageTurnEnabled = false;
            showFirstTimeTip();
        }
        
        // When not scrolling, the whole screen is painted from lastPage.
        if (!autoScrolling) {
            drawScrolledBitmaps(bitmap, lastPage, canvas, screenHeight);
            return;
        }
        
        int step = computeScrollStep(scrollOffset);
        scrollOffset += step;
        drawScrolledBitmaps(bitmap, lastPage, canvas, scrollOffset);
        drawFooterShadow(canvas, scrollOffset);
        
        // Reaching the bottom posts a refresh to the UI thread and starts the next screen from
        // offset 0.
        if (scrollOffset >= screenHeight) {
            FBReader reader = ReaderBridge.getFBReader();
            if (reader != null) {
                reader.runOnUiThread(new ReaderRefreshTask(reader));
            }
            scrollOffset = 0;
        }
    }
    
    /**
     * Paints lastPage above scrollY and bitmap from scrollY down, filling gaps with shadowColor;
     * with screen 2000, both bitmaps 1900 tall and scrollY 1950, lastPage covers 0 to 1900, fill
     * covers 1900 to 1950, bitmap is skipped, and fill covers 1950 to 2000.
     */
    public final void drawScrolledBitmaps(Bitmap bitmap, Bitmap lastPage, Canvas canvas, int scrollY) {
        if (bitmap == null || lastPage == null || canvas == null ||
            bottomSrcRect == null || bottomDstRect == null ||
            topSrcRect == null || dstRect == null) return;
        
        if (scrollY > screenHeight) {
            scrollY = screenHeight;
        }
        
        paint.setColor(shadowColor);
        
        // The top band is limited to lastPage's height so the source rectangle never extends past
        // the bitmap.
        int srcHeight = (scrollY > lastPage.getHeight()) ? lastPage.getHeight() : scrollY;
        topSrcRect.set(0, 0, screenWidth, srcHeight);
        dstRect.set(0, 0, screenWidth, srcHeight);
        canvas.drawBitmap(lastPage, topSrcRect, dstRect, paint);
        
        if (scrollY > lastPage.getHeight()) {
            fillRect.set(0, lastPage.getHeight(), screenWidth, scrollY);
            canvas.drawRect(fillRect, paint);
        }
        
        if (scrollY < bitmap.getHeight()) {
            bottomSrcRect.set(0, scrollY, screenWidth, bitmap.getHeight());
            bottomDstRect.set(0, scrollY, screenWidth, bitmap.getHeight());
            canvas.drawBitmap(bitmap, bottomSrcRect, bottomDstRect, paint);
        }
        
        // The bottom fill starts below whichever is lower, the bitmap's end or the split line.
        int dstTop = (scrollY < bitmap.getHeight()) ? bitmap.getHeight() : scrollY;
        fillRect.set(0, dstTop, screenWidth, screenHeight);
        canvas.drawRect(fillRect, paint);
    }
    
    public static void finishAutoScroll() {
        // State is cleared first so scrolling stops even when the widget or reader is unavailable.
        resetScrollState();
        
        ZLAndroidWidget widget = ReaderBridge.getReaderWidget();
        FBReader reader = ReaderBridge.getFBReader();
        if (widget == null || reader == null) return;
        
        widget.setAutoScrollLineVisibility(8);
        reader.onAutoScrollStopped();
        reader.saveReadingPosition();
        reader.hideMenu();
        
        // Page-turn mode saves the page view position; the other mode only repaints.
        if (ShiftPageViewController.isPageTurnMode()) {
            ShiftPageViewController pageView = ReaderBridge.getPageView();
            if (pageView == null) return;
            pageView.saveCurrentPosition();
        } else {
            widget.repaint();
        }
    }
    
    // ========== Tips ==========
    
    public static void showFirstTimeTip() {
        Context ctx = ReaderBridge.getReaderContext();
        if (ctx == null) return;
        
        boolean firstTime = false;
        Context ctx2 = ReaderBridge.getReaderContext();
        if (ctx2 != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx2);
            // The flag defaults to true and is set to false on this first read, so the first-time
            // message appears only once per preference store.
            firstTime = prefs.getBoolean("key_auto_scroll_menu_edu", true);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("key_auto_scroll_menu_edu", false);
            editor.apply();
        }
        int resId = firstTime ? R.string.bdreader_auto_scroll_start_first : R.string.bdreader_auto_scroll_start;
        ReaderBridge.showNormalToast(ctx.getResources().getString(resId));
    }
    
    public static void showExitTip() {
        Context ctx = ReaderBridge.getReaderContext();
        if (ctx == null) return;
        ReaderBridge.showNormalToast(ctx.getResources().getString(R.string.bdreader_auto_scroll_exit));
    }
    
    public static void showVolumeTip() {
        Context ctx = ReaderBridge.getReaderContext();
        if (ctx == null) return;
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Shown only while the flag is still true; the flag is then written false on every call.
        if (prefs.getBoolean("key_auto_scroll_volume_edu", true)) {
            ReaderBridge.showNormalToast(ctx.getString(R.string.bdreader_auto_scroll_volume));
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("key_auto_scroll_volume_edu", false);
        editor.apply();
    }
    
    public static void drawFooterShadow(Canvas canvas, int y) {
        // Draws nothing for y at or below 0 or past the screen height; otherwise a 5-pixel shadow
        // strip starts at y, just below the split line.
        if (canvas == null || y > screenHeight || y <= 0) return;
        
        ReaderApp app = (ReaderApp) ZLibrary.Instance();
        if (app == null) return;
        
        Drawable shadow = app.getResourceDrawable(R.drawable.bdreader_menu_footer_shadow);
        if (shadow != null) {
            shadow.setBounds(0, y, screenWidth, y + 5);
            shadow.draw(canvas);
        }
    }
    
    public static void onScrollEnd() {
        FBReader reader = ReaderBridge.getFBReader();
        Context ctx = ReaderBridge.getReaderContext();
        if (ctx == null || reader == null) return;
        
        ReaderBridge.showNormalToast(ctx.getResources().getString(R.string.bdreader_auto_scroll_stop));
        reader.hideMenu();
        // Ends the mode after showing the stop message, then posts a menu refresh to the UI
        // thread.
        finishAutoScroll();
        
        ReaderMenuManager menuMgr = ReaderBridge.getReaderMenu();
        reader.runOnUiThread(new MenuRefreshRunnable(menuMgr));
    }
    
    // ========== Helpers ==========
    
    public static int getBottomBarHeight() {
        Context ctx = ReaderBridge.getReaderContext();
        if (ctx == null) return 0;
        // 28dp converted to pixels; 0 when no context is available.
        return ctx.getResources().getDimensionPixelSize(R.dimen.dimen_28dp);
    }
    
    public static String getStringPref(String key, String defaultValue) {
        Context ctx = ReaderBridge.getReaderContext();
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences("auto_scroll_menu_config", Context.MODE_PRIVATE);
            return prefs.getString(key, defaultValue);
        }
        // Without a context this returns null rather than defaultValue, which callers must handle.
        return null;
    }
}
