package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.data2.page.PageTurnMode;
import app.reader.menu.FailedPageView;
import app.reader.menu.LoadingOverlay;
import app.reader.menu.MenuCallback;
import app.reader.menu.ReadMenuController;
import app.reader.menu.ReaderBridge;
import app.reader.menu.ReaderMenuManager;
import app.reader.page.ChapterPageAdapter;
import app.reader.page.PageCache;
import app.reader.page.ReaderCallbackAdapter;
import app.reader.page.ShiftPageViewController;
import app.reader.ui.ReadingController;
import app.tasks.ControlTracker;

/**
 * The page view of the reading screen. It shows the current page bitmap from its page cache, hands
 * the finger to the reading view (taps run the tap zone's action; a drag turns the page with the
 * animation of the page-turn mode), and holds the page-level parts: the loading overlay, the error page, the list controller
 * of the scroll ("shift") mode and the bottom menus.
 */
public class ZLAndroidWidget extends View implements engine.core.model.render.listener.PageTurnListener {

    private final PageCache pageCache;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ShiftPageViewController pageController;
    private ReaderMenuManager menuManager;
    private ReadMenuController readMenuController;
    private LoadingOverlay loadingOverlay;
    private MenuCallback loadingCallback;
    private FailedPageView failedPageView;
    private boolean animationEnabled = true;
    private boolean markForced;
    private int autoScrollLineVisibility = View.GONE;
    private int lineSpace;
    private float downX;
    private float downY;

    public ZLAndroidWidget(Context context) {
        this(context, null);
    }

    public ZLAndroidWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
        setWillNotDraw(false);
        pageCache = new PageCache(this);
    }

    // ---- parts ----

    public PageCache getPageCache() {
        return pageCache;
    }

    public ShiftPageViewController getPageController() {
        return pageController;
    }

    public ReaderMenuManager getMenuManager() {
        return menuManager;
    }

    public static ReaderMenuManager getMenuManager(ZLAndroidWidget widget) {
        return widget.menuManager;
    }

    public void setMenuManager(ReaderMenuManager menuManager) {
        this.menuManager = menuManager;
    }

    public ReadMenuController getReadMenuController() {
        return readMenuController;
    }

    public void setReadMenuController(ReadMenuController controller) {
        this.readMenuController = controller;
    }

    public static LoadingOverlay getLoadingOverlay(ZLAndroidWidget widget) {
        return widget.loadingOverlay;
    }

    public static MenuCallback getLoadingCallback(ZLAndroidWidget widget) {
        return widget.loadingCallback;
    }

    public void setLoadingOverlay(LoadingOverlay overlay, MenuCallback callback) {
        this.loadingOverlay = overlay;
        this.loadingCallback = callback;
    }

    public static FailedPageView getFailedPageView(ZLAndroidWidget widget) {
        return widget.failedPageView;
    }

    public void setFailedPageView(FailedPageView view) {
        this.failedPageView = view;
    }

    /** Whether the bookmark mark is shown on this page whatever the bookmarks say. */
    public boolean isMarkForced() {
        return markForced;
    }

    public void setMarkForced(boolean forced) {
        markForced = forced;
    }

    /** Extra space between lines in pixels. */
    public int getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    // ---- painting ----

    /** Repaints the page as it is. */
    public void repaint() {
        postInvalidate();
    }

    /** Drops all page bitmaps; they are rebuilt on the next paint. */
    public void reset() {
        pageCache.clear();
    }

    /** Drops the cached page bitmaps when many pictures were drawn. */
    public void dropPageBitmaps() {
        pageCache.clear();
        postInvalidate();
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public boolean isAnimationEnabled() {
        return animationEnabled && PageTurnMode.current != PageTurnMode.none;
    }

    /** Shows (0) or hides (8) the line that marks the auto-scroll position. */
    public void setAutoScrollLineVisibility(int visibility) {
        autoScrollLineVisibility = visibility;
        // auto scroll ended: the list's overlay goes and the finger moves the list again
        View overlay = pageController != null ? ShiftPageViewController.getOverlayView(pageController) : null;
        if (overlay != null && visibility != View.VISIBLE) {
            overlay.setVisibility(View.GONE);
        }
        if (visibility == View.VISIBLE && app.reader.page.AutoScrollManager.autoScrolling) {
            startAutoScrollTicks();
        } else if (visibility != View.VISIBLE) {
            removeCallbacks(autoScrollTick);
        }
        postInvalidate();
    }

    /** Draws a page into a bitmap of the page cache; false when there is no text view to draw. */
    public boolean drawPage(Bitmap bitmap, ControlTracker page) {
        ReadingController controller = ReaderBridge.getReaderController();
        if (controller == null || controller.getTextView() == null || bitmap == null) {
            return false;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(controller.getBackgroundColor());
        controller.getTextView().paint(canvas, page);
        return true;
    }

    /** Draws the page at direction (of the text view) into a bitmap of the page cache; false when there is none. */
    public boolean drawPageAt(Bitmap bitmap, app.reader.view.PageDirection direction) {
        ReadingController controller = ReaderBridge.getReaderController();
        if (controller == null || controller.getTextView() == null) {
            return false;
        }
        ControlTracker page = controller.getTextView().getTracker(direction);
        return page != null && drawPage(bitmap, page);
    }

    /** Draws a page into the cache slot of the current page. */
    public void drawCurrentPage(ControlTracker page) {
        Bitmap bitmap = pageCache.getBitmap(app.reader.view.PageDirection.current);
        if (bitmap != null && drawPage(bitmap, page)) {
            postInvalidate();
        }
    }

    /** Draws a page of the scroll list into bitmap, then tells the callback (cancel when it could not be drawn). */
    public void drawListPage(ControlTracker page, Bitmap bitmap, app.reader.page.PageLoadTask callback) {
        boolean drawn = drawPage(bitmap, page);
        if (callback != null) {
            if (drawn) {
                callback.execute();
            } else {
                callback.cancel();
            }
        }
    }

    /** Builds the bitmap of a page for the scroll list, then tells the callback. */
    public void buildListPage(ControlTracker page, ReaderCallbackAdapter callback) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        if (drawPage(bitmap, page) && callback != null) {
            callback.execute();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pageCache.resize(w, h);
        ReadingController controller = ReaderBridge.getReaderController();
        if (controller != null) {
            controller.onPageSizeChanged(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ReadingController controller = ReaderBridge.getReaderController();
        canvas.drawColor(controller != null ? controller.getBackgroundColor() : 0xFFF5F5F5);
        if (app.reader.page.AutoScrollManager.autoScrolling && ShiftPageViewController.isPageTurnMode()
                && drawAutoScroll(canvas, controller)) {
            return;
        }
        if (drawAnimation(canvas)) {
            return;
        }
        Bitmap page = pageCache.getValidBitmap(app.reader.view.PageDirection.current);
        if (page != null) {
            canvas.drawBitmap(page, 0, 0, paint);
        } else if (controller != null && controller.getTextView() != null) {
            controller.getTextView().paint(canvas, controller.getTextView().getCurrentPage());
        }
        if (autoScrollLineVisibility == View.VISIBLE) {
            paint.setColor(0x80000000);
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
        }
    }

    // ---- auto scroll ----

    private app.reader.page.AutoScrollManager autoScroller;
    /** One step of auto scroll every 30 ms: the line moves down by speed + 1 px (speed 0..9, as the menu sets it). */
    private final Runnable autoScrollTick = new Runnable() {
        @Override
        public void run() {
            stepAutoScroll();
        }
    };

    private void startAutoScrollTicks() {
        removeCallbacks(autoScrollTick);
        app.reader.page.AutoScrollManager.scrollOffset = 0;
        postDelayed(autoScrollTick, 30);
    }

    /**
     * Moves the auto-scroll line down; at the bottom the next page becomes the page shown and the line starts at
     * the top again. On the book's last page auto scroll ends (AutoScrollManager.onScrollEnd).
     */
    void stepAutoScroll() {
        if (!app.reader.page.AutoScrollManager.autoScrolling || !ShiftPageViewController.isPageTurnMode()) {
            return;
        }
        ReadingController controller = ReaderBridge.getReaderController();
        if (controller == null || getHeight() <= 0) {
            postDelayed(autoScrollTick, 30);
            return;
        }
        if (!app.reader.page.AutoScrollManager.speedLocked) {
            int speed = app.reader.page.AutoScrollManager.scrollSpeed;
            app.reader.page.AutoScrollManager.scrollOffset += (speed < 0 || speed > 9 ? 4 : speed) + 1;
        }
        if (app.reader.page.AutoScrollManager.scrollOffset >= getHeight()) {
            app.reader.page.AutoScrollManager.scrollOffset = 0;
            if (!controller.hasNextPage() || !controller.turnPage(true)) {
                app.reader.page.AutoScrollManager.onScrollEnd();
                return;
            }
            reset();
        }
        invalidate();
        postDelayed(autoScrollTick, 30);
    }

    /** Draws the auto-scroll frame: the next page above the line, the current page below it. */
    private boolean drawAutoScroll(Canvas canvas, ReadingController controller) {
        if (controller == null || controller.getTextView() == null || getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        ensurePage(app.reader.view.PageDirection.current);
        ensurePage(app.reader.view.PageDirection.next);
        Bitmap current = pageCache.getValidBitmap(app.reader.view.PageDirection.current);
        Bitmap next = pageCache.getValidBitmap(app.reader.view.PageDirection.next);
        if (current == null || next == null) {
            return false;
        }
        if (autoScroller == null) {
            autoScroller = new app.reader.page.AutoScrollManager();
        }
        app.reader.page.AutoScrollManager.screenHeight = getHeight();
        app.reader.page.AutoScrollManager.screenWidth = getWidth();
        int y = app.reader.page.AutoScrollManager.scrollOffset;
        autoScroller.drawScrolledBitmaps(current, next, canvas, y);
        app.reader.page.AutoScrollManager.drawFooterShadow(canvas, y);
        return true;
    }

    // ---- touch ----

    private boolean dragging;
    private app.reader.page.PageAnimation animation;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ReadingController controller = ReaderBridge.getReaderController();
        app.tasks.AdConfigHolder view = controller != null ? controller.getTextView() : null;
        if (view == null) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragging = false;
                view.onFlickStart(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    view.onScroll(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    view.onFlick(x, y, false);
                } else {
                    cancelDrag();
                    view.onSingleTap(x, y);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.onFlick(x, y, true);
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private int touchSlop() {
        return Math.max(8, android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop());
    }

    /** The animation of a drag in the page-turn mode (null: the page changes at once). */
    private app.reader.page.PageAnimation animationFor(PageTurnMode mode) {
        switch (mode) {
            case curl:
                return new app.reader.page.PageCurlView(pageCache);
            case slide:
                return new app.reader.page.SlideAnimation(pageCache);
            case reveal:
                return new app.reader.page.VerticalRevealAnimation(pageCache);
            default:
                return null;
        }
    }

    /** Draws the page of direction into its cache slot now, unless it is there already. */
    private void ensurePage(app.reader.view.PageDirection direction) {
        if (pageCache.getBitmap(direction) != null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        synchronized (pageCache) {
            int i = pageCache.indexOf(direction);
            if (pageCache.pageBitmaps[i] == null || pageCache.pageBitmaps[i].getWidth() != getWidth()
                    || pageCache.pageBitmaps[i].getHeight() != getHeight()) {
                pageCache.pageBitmaps[i] = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            boolean drawn = drawPageAt(pageCache.pageBitmaps[i], direction);
            pageCache.states[i] = drawn ? app.reader.page.PageState.ready : app.reader.page.PageState.empty;
            pageCache.valid[i] = drawn;
        }
    }

    private void cancelDrag() {
        if (animation != null && animation.scrollState == app.reader.page.ScrollState.ManualScrolling) {
            animation.resetAnimation();
            animation = null;
            postInvalidate();
        }
    }

    @Override
    public void onTouchDown(int x, int y) {
        if (!isAnimationEnabled() || (animation != null && animation.isScrolling())) {
            return;
        }
        pageCache.resize(getWidth(), getHeight());
        animation = animationFor(PageTurnMode.current);
        if (animation == null) {
            return;
        }
        ensurePage(app.reader.view.PageDirection.current);
        ensurePage(app.reader.view.PageDirection.next);
        ensurePage(app.reader.view.PageDirection.previous);
        ReadingController controller = ReaderBridge.getReaderController();
        boolean across = controller == null || controller.readerSettings.rightToLeftSetting.getValue();
        animation.setScrollParams(across ? app.reader.model.PageData.rightToLeft : app.reader.model.PageData.up,
                getWidth(), getHeight(), 0);
        animation.startManualScroll(x, y);
    }

    @Override
    public void onTouchMove(int x, int y, int threshold) {
        if (animation == null || animation.scrollState != app.reader.page.ScrollState.ManualScrolling) {
            return;
        }
        // the finger's point (scrollTo is the animations' "start an animated turn from" - the curl moves its
        // corner there - so it is not used for a drag)
        animation.setTouchPosition(x, y);
        postInvalidate();
    }

    @Override
    public void onTouchUp(int x, int y, app.reader.engine.view.animation.DirectionType direction, boolean reset) {
        ReadingController controller = ReaderBridge.getReaderController();
        if (animation == null) {
            // no animation in this mode: a drag turns the page at once
            if (!reset && controller != null && Math.abs(x - downX) + Math.abs(y - downY) > touchSlop()) {
                boolean across = direction == app.reader.engine.view.animation.DirectionType.rightToLeft;
                controller.turnPage(across ? x < downX : y < downY);
            }
            return;
        }
        if (reset || animation.scrollState != app.reader.page.ScrollState.ManualScrolling) {
            cancelDrag();
            return;
        }
        app.reader.view.PageDirection target = animation.getPageDirection(x, y);
        if (target != app.reader.view.PageDirection.current
                && (controller == null || (target == app.reader.view.PageDirection.next ? !controller.hasNextPage()
                        && controller.getChapterIndex() >= controller.getChapterCount() - 1
                        : !controller.hasPreviousPage() && controller.getChapterIndex() <= 0))) {
            // nothing to turn to (first or last page of the book)
            cancelDrag();
            return;
        }
        animation.onScrollRelease(x, y, 0);
        if (animation.scrollState == app.reader.page.ScrollState.ManualScrolling) {
            cancelDrag();
            return;
        }
        animationTarget = target;
        animationForward = animation.scrollState == app.reader.page.ScrollState.AnimatedScrollingForward;
        postInvalidate();
    }

    private app.reader.view.PageDirection animationTarget;
    /** The released drag goes on to the other page (else it springs back). */
    private boolean animationForward;

    /** The end of a released drag's animation: the page is turned when the drag went on to the other page. */
    private void finishTurn(app.reader.page.PageAnimation anim, boolean turned) {
        app.reader.view.PageDirection target = animationTarget;
        animation = null;
        animationTarget = null;
        if (anim.isScrolling()) {
            anim.finishAnimation();
        }
        ReadingController controller = ReaderBridge.getReaderController();
        if (turned && controller != null && target != null && target != app.reader.view.PageDirection.current
                && !(anim instanceof app.reader.page.SlideAnimation && anim.scrollMode != null
                && !anim.scrollMode.horizontal)) {
            // (a vertical slide turns by itself when released past a whole text area)
            controller.turnPage(target == app.reader.view.PageDirection.next);
        }
        reset();
        postInvalidate();
    }

    /** Draws the next frame of a released drag; at its end the page is turned (or not) and the cache redrawn. */
    private boolean drawAnimation(Canvas canvas) {
        app.reader.page.PageAnimation anim = animation;
        if (anim != null && !anim.isScrolling() && animationTarget != null) {
            // the animation ended by itself (the curl stops at its edge): the released turn is completed
            finishTurn(anim, animationForward);
            return false;
        }
        if (anim == null || !anim.isScrolling()) {
            return false;
        }
        if (anim.scrollState == app.reader.page.ScrollState.ManualScrolling) {
            anim.drawFrame(canvas);
            return true;
        }
        long now = System.currentTimeMillis();
        anim.startAnimation(now);
        int offset = anim.getFrameOffset(now);
        int size = anim.scrollMode == null || anim.scrollMode.horizontal ? anim.viewWidth : anim.viewHeight;
        if (offset > size) {
            finishTurn(anim, anim.scrollState == app.reader.page.ScrollState.AnimatedScrollingForward);
            return false;
        }
        int sign = anim.scrollState == app.reader.page.ScrollState.AnimatedScrollingForward ? 1 : -1;
        int dx = anim.currentX - anim.startX;
        int dy = anim.currentY - anim.startY;
        if (anim.scrollMode == null || anim.scrollMode.horizontal) {
            if (sign < 0) {
                anim.currentX = anim.animStartX - (int) Math.signum(dx) * Math.min(Math.abs(anim.animStartX - anim.startX), offset);
            } else {
                anim.currentX = anim.animStartX + (int) Math.signum(dx) * offset;
            }
        } else {
            if (sign < 0) {
                anim.currentY = anim.animStartY - (int) Math.signum(dy) * Math.min(Math.abs(anim.animStartY - anim.startY), offset);
            } else {
                anim.currentY = anim.animStartY + (int) Math.signum(dy) * offset;
            }
        }
        anim.drawFrame(canvas);
        postInvalidate();
        return true;
    }

    // ---- the page widget as the reading view drives it ----

    @Override
    public void apply() {
        postInvalidate();
    }

    @Override
    public void refresh() {
        postInvalidate();
    }

    /** Shows the reading screen's menu. */
    public void showMenu() {
        FBReader reader = FBReader.current;
        if (reader != null) {
            reader.showMenu();
        }
    }

    /** Tapping the error page's body: shows the menu so the reader can leave or change source. */
    public static void onFailedPageTapped(ZLAndroidWidget widget) {
        widget.showMenu();
    }

    /** Hides the error page. */
    public void hideFailedPage() {
        if (failedPageView != null) {
            failedPageView.hide();
        }
    }

    /** Loads the current chapter again. */
    public static void reloadChapter(ZLAndroidWidget widget) {
        ReadingController controller = ReaderBridge.getReaderController();
        if (controller != null) {
            // the chapter being read (the whole book when it never opened)
            controller.reload();
        }
    }

    /** Opens the change-source menu. */
    public void openChangeSourceMenu() {
        if (menuManager != null) {
            menuManager.showMenuItem(1);
        }
    }

    /** Whether a page position lies between two others; positions are "para:elem:char". */
    public static boolean isPositionBetween(String first, String second, String position) {
        return compare(first, position) <= 0 && compare(position, second) <= 0;
    }

    private static int compare(String a, String b) {
        String[] pa = a == null ? new String[0] : a.split(":");
        String[] pb = b == null ? new String[0] : b.split(":");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? parse(pa[i]) : 0L;
            long vb = i < pb.length ? parse(pb[i]) : 0L;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    // ---- steps other parts call ----

    /** A book finished loading: the loading overlay goes away. */
    public void dismissLoading() {
        if (loadingOverlay != null) {
            loadingOverlay.dismiss();
        }
        postInvalidate();
    }

    /** Auto scroll starts in a page mode; a tap start waits for the first frame. */
    public void onAutoScrollStart(boolean fromTap) {
        autoScrollLineVisibility = fromTap ? View.GONE : View.VISIBLE;
        // in the list mode the list's overlay draws the scrolling pages and takes the finger meanwhile
        View overlay = pageController != null ? ShiftPageViewController.getOverlayView(pageController) : null;
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
            overlay.invalidate();
        }
        postInvalidate();
    }

    // ---- the scroll ("shift") mode: the chapter's pages as a list in place of the drawn page ----

    /**
     * Follows the page-turn mode (at the book's open and when the settings change it): in the shift mode the
     * list controller is built over the reading screen's list container (its scroll_header / scroll_footer),
     * its list shown in place of this page and handed the page being read; in any other mode a list there is
     * dropped and this page shows where the list stood.
     */
    public void applyPageTurnMode() {
        ReadingController controller = ReaderBridge.getReaderController();
        if (!ShiftPageViewController.isShiftMode()) {
            if (pageController != null) {
                closePageList(true);
            }
            return;
        }
        if (pageController != null || controller == null || controller.getTextView() == null
                || !(getContext() instanceof FBReader) || !controller.opened) {
            return;
        }
        if (getWidth() <= 0 || getHeight() <= 0) {
            // laid out later: the list's pages take this page's size
            post(new Runnable() {
                @Override
                public void run() {
                    if (getWidth() > 0) {
                        applyPageTurnMode();
                    }
                }
            });
            return;
        }
        android.widget.RelativeLayout container = ((FBReader) getContext()).getPageListContainer();
        if (container == null) {
            return;
        }
        ShiftPageViewController list = new ShiftPageViewController(getContext(), container, getWidth(), getHeight());
        pageController = list;
        list.initListView();
        ShiftPageViewController.getOverlayView(list).setVisibility(View.GONE);
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(android.widget.RelativeLayout.BELOW, com.example.novelaarmerge.R.id.scroll_header);
        params.addRule(android.widget.RelativeLayout.ABOVE, com.example.novelaarmerge.R.id.scroll_footer);
        container.addView(ShiftPageViewController.getListView(list), 0, params);
        setVisibility(View.INVISIBLE);
        app.tasks.AdConfigHolder textView = controller.getTextView();
        list.setCurrentPage(textView.getChapterIndex(), textView.getChapterKey());
        list.onBookLoaded(null);
    }

    /** A jump in the shift mode: the list is handed the chapter and position jumped to and shows them. */
    public void jumpPageList(int chapterIndex, String positionKey) {
        if (pageController != null) {
            pageController.setCurrentPage(chapterIndex, positionKey);
            pageController.onChapterChanged(chapterIndex, positionKey);
        }
    }

    /**
     * Drops the list of the shift mode: its loader stops, its views leave the container. With showPage the
     * page the list stood at is where this page goes on (the reading position is the list's).
     */
    public void closePageList(boolean showPage) {
        ShiftPageViewController list = pageController;
        if (list == null) {
            return;
        }
        ReadingController controller = ReaderBridge.getReaderController();
        if (showPage) {
            list.saveProgress();
        }
        pageController = null;
        ShiftPageViewController.pendingRefresh = false;
        ChapterPageAdapter adapter = ShiftPageViewController.getAdapter(list);
        if (adapter != null) {
            adapter.recycle2();
        }
        if (list.executor != null) {
            list.executor.shutdown();
        }
        android.view.ViewGroup container = ShiftPageViewController.getContainer(list);
        if (container != null) {
            container.removeView(ShiftPageViewController.getListView(list));
            container.removeView(ShiftPageViewController.getOverlayView(list));
            container.removeView(ShiftPageViewController.getProgressView(list));
            container.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
        if (showPage && controller != null && controller.book != null) {
            controller.onChapterSelected(controller.book.getChapterIndex(), controller.book.getChapterOffset());
        }
    }

    /** A finger scroll starts in the list mode: page bitmaps are rebuilt as the list moves. */
    public void onListScrollStart() {
        pageCache.clear();
        postInvalidate();
    }

    /** The last-page card is shown over the page. */
    public void onLastPageShown() {
        reset();
        postInvalidate();
    }

    /** Page bitmaps are built again, e.g. after an ad page was put in. */
    public void rebuildPages() {
        reset();
    }

    /** An ad is ready to be drawn on the page. */
    public void onAdReady(boolean ready) {
        if (ready) {
            reset();
        }
        postInvalidate();
    }
}
