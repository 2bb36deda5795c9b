/*
 * Handles gestures and page layout for the reader view. Taps, double taps, flicks and scrolls
 * become calls on the ReadingController or its PageTurnListener. Margins, colours, the background
 * file and the flip effect are read from the controller's settings. Taps are mapped to tap zones
 * through a DirectionState, which is cached per direction name. Flick, scroll and flick-start
 * events do nothing unless the tap-mode setting allows flicking. The public static helpers let
 * other code read and set the touch, flip and controller state.
 */
package app.reader.ui;

import android.content.Context;
import android.content.res.Resources;

import java.util.Map;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.core.ReaderApp;
import app.book.text.ChapterInfo;
import app.book.text.ModelListCache;
import app.tasks.AdConfigHolder;
import app.reader.engine.text.view.PageRegion;
import app.reader.engine.view.animation.DirectionType;
import app.reader.engine.view.animation.FlipEffect;
import engine.core.model.render.listener.PageTurnListener;
import app.reader.style.PageColor;
import app.reader.ui.page.settings.PageTurnGesture;
import app.settings2.ViewSettings;
import app.online.catalog.model.BookMatcher;
import app.novel.util2.ReaderUtils;
import app.reader.menu.ReaderBridge;
import app.reader.data2.page.PageTurnMode;

public final class ReaderGestureHandler extends AdConfigHolder {

    /**
     * The same controller is passed to the superclass and also kept in this class's own field.
     */
    public ReaderGestureHandler(ReadingController readingController) {
        super(readingController);
        this.readingController = readingController;
    }

    // Static accessors for this handler's state.
    public static boolean setFlipping(ReaderGestureHandler handler, boolean value) {
        handler.flipping = value;
        // Returns the value it wrote, so the call can be used as an expression.
        return value;
    }

    /**
     * Gives the same result as the static scrollPositionOf below; both delegate to the instance
     * method.
     */
    public static float computeScrollPosition(ReaderGestureHandler handler, ChapterInfo chapterInfo) {
        return handler.scrollPositionOf(chapterInfo);
    }

    public static boolean isFlipping(ReaderGestureHandler handler) {
        return handler.flipping;
    }

    public static String pageKeyOf(ReaderGestureHandler handler, ChapterInfo chapterInfo) {
        return handler.getCurrentPageState(chapterInfo);
    }

    public static int getLastTouchY(ReaderGestureHandler handler) {
        return handler.lastTouchY;
    }

    public static ReadingController getReadingController(ReaderGestureHandler handler) {
        return handler.readingController;
    }

    /**
     * Returns the same field as getReadingController.
     */
    public static ReadingController getHost(ReaderGestureHandler handler) {
        return handler.readingController;
    }

    public static float scrollPositionOf(ReaderGestureHandler handler, ChapterInfo chapterInfo) {
        return handler.scrollPositionOf(chapterInfo);
    }

    public static int getLastTouchX(ReaderGestureHandler handler) {
        return handler.lastTouchX;
    }

    /**
     * Looks up the scroll offset in the inherited ModelListCache, keyed by the chapter's paragraph
     * index and name. Returns 0 when no cache is set.
     */
    public final float scrollPositionOf(ChapterInfo chapterInfo) {
        int paragraph = chapterInfo.paragraphIndex;
        String anchorId = chapterInfo.name;
        ModelListCache modelListCache = this.cache;
        return modelListCache != null ? modelListCache.getScrollOffset(paragraph, anchorId) : 0.0F;
    }

    @Override
    public int getBottomMargin() {
        return readingController.bottomMargin.getValue();
    }

    /**
     * Chooses a colour by region kind. With no profile the result is PageColor(0). For kind 1, the
     * result is dayColor only when a BookMatcher exists and matches the book against the region
     * name; otherwise it is nightColor. Kind 2 gives nightColor. Any other kind, for example 3,
     * gives paperColor.
     */
    @Override
    public PageColor getPageBackground(PageRegion region) {
        ReadingController controller = readingController;
        DeviceInfo2 profile = controller.getProfile();
        if (profile == null) {
            return new PageColor(0);
        }
        byte type = region.kind;
        if (type == 1) {
            ReadingController ctrl2 = readingController;
            BookMatcher chapterMatch = ctrl2.chapterIndexSetting;
            if (chapterMatch != null) {
                boolean isCurrent = chapterMatch.matches(ctrl2.book, region.name);
                return isCurrent ? profile.dayColor.getOptionValue() : profile.nightColor.getOptionValue();
            } else {
                return profile.nightColor.getOptionValue();
            }
        } else if (type == 2) {
            return profile.nightColor.getOptionValue();
        } else {
            return profile.paperColor.getOptionValue();
        }
    }
    @Override
    public ZLFile getPageFile() {
        // An empty path gives null, and a path is returned as a file only if that file exists on
        // disk.
        String path = readingController.getProfile().backgroundPath.getOptionValue();
        if ("".equals(path)) {
            return null;
        }
        ZLFile file = ZLFile.createFileByPath(path);
        if (file == null) {
            return null;
        }
        if (file.exists()) {
            return file;
        }
        return null;
    }

    /** The picture the footer is drawn from (the page background picture; null: the title line). */
    public ZLFile getBookFile() {
        return getPageFile();
    }

    /** The page background picture of the voice-reading page (null: the placeholder colour). */
    public ZLFile getCoverFile() {
        return getPageFile();
    }

    /** The text on the placeholder background (none). */
    public String getFallbackText() {
        return "";
    }

    /**
     * Delegates to getEffect, so the result is always EXTRUDE.
     */
    public FlipEffect getEffectType() {
        return getEffect();
    }

    /** The open book's title. */
    public String getTitle() {
        return readingController.book != null ? readingController.book.getTitle() : "";
    }

    /** Left edge of the text (the side margin). */
    public int getLeftEdge() {
        // Returns the right margin, so the left and right sides share one margin value.
        return getRightMargin();
    }

    public int getRightInset() {
        return getRightMargin();
    }

    /** The voice-reading icon of a page. */
    public static android.graphics.Bitmap loadVoiceIcon(ReaderGestureHandler handler, ChapterInfo chapterInfo) {
        // Decodes a new bitmap from the app resources on every call; the chapterInfo argument is
        // not read.
        Context context = handler.readingController.context;
        return android.graphics.BitmapFactory.decodeResource(context.getResources(),
                com.example.novelaarmerge.R.drawable.novel_global_tts_read_current_position_icon);
    }

    public FlipEffect getEffect() {
        return FlipEffect.EXTRUDE;
    }

    public VoiceIndicatorPainter navigationHelper;

    @Override
    public VoiceIndicatorPainter getVoiceIndicatorPainter() {
        // Created on the first call and reused after that. Unlike getPageAnimator, this creation
        // is not guarded by a lock.
        if (navigationHelper == null) {
            navigationHelper = new VoiceIndicatorPainter(this);
        }
        return navigationHelper;
    }

    @Override
    public boolean onDoubleTap(int x, int y) {
        // The tap zone is computed from the coordinates, the header and footer heights and the
        // doubleTap event, then dispatched with the original coordinates. The method always
        // reports the tap as handled.
        readingController.dispatchClick(getDirectionState()
                .getTapZone(x, y, getHeaderHeight(), getFooterHeight(), TapEvent.doubleTap), x, y);
        return true;
    }


    @Override
    public boolean onFlickStart(int startX, int startY) {
        // Locks on this handler while recording the touch-down point. When flicking is off,
        // nothing is recorded, but the method still returns true.
        synchronized (this) {
            if (!isFlickMode()) {
                return true;
            }
            this.lastTouchX = startX;
            this.lastTouchY = startY;
            PageTurnListener pageTurnListener = readingController.getPageTurnListener();
            if (pageTurnListener != null) {
                pageTurnListener.onTouchDown(startX, startY);
            }
            return true;
        }
    }

    /**
     * Volatile so the double-checked locking in getPageAnimator sees a fully built painter.
     */
    public volatile FooterPainter pageAnimator;

    public boolean isShiftPageTurn() {
        ReadingController controller = readingController;
        // Shift page turning applies only when right-to-left is off and pageColorSetting equals
        // PageTurnMode.shift. The settings are read through controller.gestureHandler, which must
        // be a ReaderGestureHandler or the cast throws.
        if (!controller.readerSettings.rightToLeftSetting.getValue()) {
            ViewSettings settings = ((ReaderGestureHandler) controller.gestureHandler).readingController.readerSettings;
            if (settings.pageColorSetting.getValue() == PageTurnMode.shift) {
                return true;

            }
        }
        return false;
    }

    @Override
    public boolean onSingleTap(int x, int y) {
        // When double tap is enabled, a single tap is sent as singleNotDoubleTap; otherwise it is
        // sent as plain singleTap.
        readingController.dispatchClick(getDirectionState()
                .getTapZone(x, y, getHeaderHeight(), getFooterHeight(),
                readingController.enableDoubleTap.getValue() ? TapEvent.singleNotDoubleTap : TapEvent.singleTap), x, y);
        return true;
    }

    @Override
    public boolean onScroll(int startX, int startY) {
        if (!isFlickMode()) return true;
        // In shift mode, a list scroll starts only if the ReaderApp has both a book view and a
        // widget; if either is missing, the method returns false. In other modes, the screen width
        // is passed to onTouchMove as the move threshold.
        if (isShiftPageTurn()) {
            ReaderApp library = (ReaderApp) ZLibrary.Instance();
            if (library == null || library.getBookView() == null) return false;
            ZLAndroidWidget widget = library.getWidget();
            if (widget == null) return false;
            widget.onListScrollStart();
        } else {
            ReadingController ctrl = readingController;
            int moveThreshold = ctrl.readerSettings.screenWidth.getValue();
            PageTurnListener listener = ctrl.getPageTurnListener();
            if (listener != null) {
                listener.onTouchMove(startX, startY, moveThreshold);
            }
        }
        return true;
    }

    @Override
    public boolean onFlick(int startX, int startY, boolean isReset) {
        if (!isFlickMode()) return true;
        // Touch-up is reported as up, or as rightToLeft when the right-to-left setting is on.
        DirectionType direction = DirectionType.up;
        if (readingController.readerSettings.rightToLeftSetting.getValue()) {
            direction = DirectionType.rightToLeft;
        }
        PageTurnListener listener = readingController.getPageTurnListener();
        if (listener != null) {
            listener.onTouchUp(startX, startY, direction, isReset);
        }
        return true;
    }

    @Override
    public boolean onLongPress(int x, int y) {
        return false;
    }

    /**
     * The last DirectionState returned by getDirectionState; it is replaced only when the
     * direction name changes.
     */
    public DirectionState cachedDirection;

    /**
     * Written and read only through the static setFlipping and isFlipping helpers shown here.
     */
    public boolean flipping;

    /**
     * The touch-down point recorded by onFlickStart when flicking is enabled.
     */
    public int lastTouchY;
    public int lastTouchX;
    public FooterPainter getPageAnimator() {
        // Double-checked locking on FooterPainter.class, a lock shared by every handler. The
        // refresh task is scheduled only when the painter is first created, with arguments 7500
        // and 15000.
        if (pageAnimator == null) {
            synchronized (FooterPainter.class) {
                if (pageAnimator == null) {
                    pageAnimator = new FooterPainter(this);
                    readingController.scheduleRefresh(pageAnimator.refreshTask, 7500, 15000);
                }
            }
        }
        return pageAnimator;
    }

    public final boolean isFlickMode() {
        // Only byFlick and byTapAndFlick count as flick mode. Any other mode makes the
        // flick-start, scroll and flick handlers return early.
        PageTurnGesture mode = readingController.readerSettings.tapModeSetting.getValue();
        return mode == PageTurnGesture.byFlick || mode == PageTurnGesture.byTapAndFlick;
    }
    public ReadingController readingController;

    /** The load request this view waits for (null while none is). */
    public PendingRequest pendingRequest;

    public final DirectionState getDirectionState() {
        ReadingController controller = readingController;
        // An empty direction setting falls back to "right_to_left" when right-to-left is on, and
        // to "up" otherwise. For example, an empty setting with right-to-left on yields
        // "right_to_left". A map lookup happens only when this name differs from the cached
        // state's name.
        String direction = controller.readerSettings.directionSetting.getOptionValue();
        if ("".equals(direction)) {
            ReadingController ctrl2 = readingController;
            if (ctrl2.readerSettings.rightToLeftSetting.getValue()) {
                direction = "right_to_left";
            } else {
                direction = "up";
            }
        }
        DirectionState state = cachedDirection;
        if (state == null || !direction.equals(state.name)) {
            // DirectionState.instance is a static map holding one state per direction name; a
            // missing name gets a new state, which is stored for later calls.
            Map<String, DirectionState> map = DirectionState.instance;
            DirectionState nextState = map.get(direction);
            if (nextState == null) {
                nextState = new DirectionState(direction);
                map.put(direction, nextState);
            }
            cachedDirection =nextState;
        }
        return cachedDirection;
    }
    @Override
    public int getRightMargin() {
        return readingController.rightMargin.getValue();
    }
    @Override
    public int getTopMargin() {
        return readingController.topMargin.getValue();
    }
    @Override
    public boolean shouldSkipPage() {
        int pageBodyHeightLimitPX = getFooterHeight();
        int headerHeight = getHeaderHeight();
        // A page is skipped only when the footer height is at or below the header height and
        // two-column view is on. For example, footer 40 and header 40 with two columns gives true.
        if (pageBodyHeightLimitPX <= headerHeight && readingController.twoColumnView.getValue()) {
            return true;
        }
        return false;
    }
    @Override
    public int getSpaceBetweenColumns() {
        return readingController.spaceBetweenColumns.getValue();
    }
    @Override
    public int getViewportHeight() {
        // Starts from the footerHeight setting. In landscape, with notch handling on and resources
        // available, the result becomes the status bar height plus a third of that setting, using
        // integer division. For example, a setting of 100 and a status bar of 24 give 24 + 33 =
        // 57.
        int imageFooterHeight = readingController.footerHeight.getValue();
        Context context = readingController.context;
        if (context != null) {
            if (context.getResources() != null) {
                Resources resources = readingController.context.getResources();

                if (ReaderBridge.isLandscape()) {
                    boolean notchScreen = readingController.notchEnabled;
                    if (notchScreen) {
                        int headerHeight = ReaderUtils.getStatusBarHeight(resources);
                        imageFooterHeight = headerHeight + (imageFooterHeight / 3);
                    }
                }
            }
        }
        return imageFooterHeight;
    }
    @Override
    public PageColor getPageColor() {
        ReadingController controller = readingController;
        DeviceInfo2 profile = controller.getProfile();
        return profile.pageColorSetting.getOptionValue();
    }

}
