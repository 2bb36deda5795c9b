/*
 * A vertical layout that stacks a header loading view, a FrameLayout holding the subclass's
 * content view, and a footer loading view. Negative padding pushes header and footer outside the
 * visible area. When the subclass reports that its content sits at the top or bottom, vertical
 * drags are intercepted and the whole layout scrolls by a damped amount, moving the header or
 * footer through PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING. On release the layout either
 * enters refresh and calls the listener after the settle delay, or scrolls back to rest. Touch
 * tracking state (isBeingDragged, activePointerId, lastMotionY) and the two end states are shared
 * between interception, touch handling and the refresh methods.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.Objects;

import app.novel.util.NovelUtils;
import pullrefresh.pullrefresh.listeners.core.common.model.state.listeners.EmotionType;
import pullrefresh.listeners.GlobalLayoutRemover;
import pullrefresh.listeners.LayoutRequester;
import lib.lib.view.ui.pull.refresh.helper.view.RefreshReadyRunnable;
import pullrefresh.listeners.ScrollHelperRunnable;
import pullrefresh.listeners.ScrollToPositionRunnable;
import pullrefresh.listeners.ViewCallback;
import pullrefresh.listeners.ViewTarget;

/**
 * Subclasses supply the content view and report whether it sits at its first or last position; the
 * base owns scrolling, touch handling and both ends' states. The header is revealed at negative
 * scrollY and the footer at positive scrollY.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements ViewTarget<T> {
    /**
     * Created by createRefreshableView during init, and never null afterwards because init throws
     * otherwise.
     */
    public T refreshableView;
    public LoadingLayout headerLayout;
    public LoadingLayout footerLayout;
    /**
     * Drives the animated settle scrolls started by smoothScrollTo and advanced frame by frame in
     * computeScroll.
     */
    public Scroller scroller;
    public boolean refreshEnabled = true;
    /**
     * Set directly or built as an adapter by setOnRefreshListener; null means refresh states still
     * change but no callback is posted.
     */
    public AsyncTasks<T> refreshListener;
    public FrameLayout refreshableContainer;
    /**
     * Footer loading is off by default, so only header pulls take effect until
     * setLoadEnabled(true) or setFooterEnabled(true).
     */
    public boolean loadEnabled = false;
    public boolean overScrollEnabled = false;
    /**
     * completeRefresh clears this while the header finishes, and finishRefreshing sets it again;
     * while false, onInterceptTouchEvent passes every event to the children.
     */
    public boolean interceptEnabled = true;
    /**
     * Set once a move passes the slop toward an exposed end; onTouchEvent only settles or
     * refreshes on release while this is true.
     */
    public boolean isBeingDragged = false;
    /**
     * REFRESHING here stops pullDown from changing the state and turns refreshHeader into a no-op.
     */
    public EmotionType headerState = EmotionType.NONE;
    public EmotionType footerState = EmotionType.NONE;
    /**
     * A value of 0 or less means no limit; a positive value stops pullDown from growing once
     * |scrollY| reaches it. pullUp has no such limit.
     */
    public int maxPullDistance = -1;
    /**
     * Id of the pointer whose Y is tracked, so a second finger does not make the drag jump.
     */
    public int activePointerId = -1;
    /**
     * Y of the tracked pointer at the last handled event; the difference to the next move is the
     * drag step.
     */
    public float lastMotionY = -1;
    /**
     * Smallest move, in pixels, that counts as a drag, from the platform's scaled touch slop.
     */
    public int touchSlop;
    /**
     * Clamped to zero or more by updateHeights; it is the denominator of the header pull progress.
     */
    public int headerHeight;
    /**
     * Footer loading height: the denominator of the footer progress, the release threshold in
     * pullUp, and the rest offset while the footer refreshes.
     */
    public int footerHeight;
    /**
     * Read while the superclass constructor runs, so a subclass that wants another style can
     * assign it in onPreCreateLoadingLayout, which createHeaderLoadingLayout calls just before its
     * switch.
     */
    public EncourageVideoData headerStyle = EncourageVideoData.Common_STYLE_HEADER;

    /**
     * The factory methods called by init run inside this constructor, before any field initializer
     * of the subclass has run.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    // Accessors used by the helper classes of this view.
    public static void accessSetInterceptEnabled(PullToRefreshBase base, boolean enabled) {
        base.interceptEnabled = enabled;
    }

    public static LoadingLayout accessGetHeaderLayout(PullToRefreshBase base) {
        return base.headerLayout;
    }

    public static void accessUpdateHeights(PullToRefreshBase base) {
        base.updateHeights();
    }

    public static void accessSmoothScrollTo(PullToRefreshBase base, int y, int duration) {
        base.smoothScrollTo(y, duration);
    }

    public static AsyncTasks accessGetRefreshListener(PullToRefreshBase base) {
        return base.refreshListener;
    }

    public static LoadingLayout accessGetFooterLayout(PullToRefreshBase base) {
        return base.footerLayout;
    }

    private int getCurrentScrollY() {
        return getScrollY();
    }

    private void setInterceptEnabled(boolean enabled) {
        interceptEnabled = enabled;
    }

    /**
     * The header and footer are created before the content view. The content container is added
     * first, then addLoadingLayouts puts the header at index 0 and the footer at the end, giving
     * header, content, footer from top to bottom.
     */
    public final void init(Context context, AttributeSet attrs) {
        scroller = new Scroller(context);
        setOrientation(LinearLayout.VERTICAL);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        headerLayout = createHeaderLoadingLayout(context, attrs);
        footerLayout = createFooterLoadingLayout(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        // A subclass returning null makes construction fail with a NullPointerException carrying
        // this message.
        Objects.requireNonNull(refreshableView, "Refreshable view can not be null.");
        addRefreshableView(context, refreshableView);
        addLoadingLayouts(context);
        // The listener object receives this view and is registered once per instance.
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutRemover(this));
    }

    @Override
    public void setOrientation(int orientation) {
        // Any orientation other than VERTICAL throws; init and the superclass set it only to
        // VERTICAL.
        if (LinearLayout.VERTICAL != orientation) {
            throw new IllegalArgumentException("This class only supports VERTICAL orientation.");
        }
        super.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * The padding uses measured heights, so it only hides the ends once they have been measured.
     * Example: header measured at 150 and an unmeasured footer with loading height 120 give top
     * padding -150 and bottom padding -120.
     */
    public final void updateHeights() {
        int headH = 0;
        int footH = 0;
        if (headerLayout != null) {
            headH = headerLayout.getLoadingHeight();
        }
        if (footerLayout != null) {
            footH = footerLayout.getLoadingHeight();
        }
        headerHeight = headH < 0 ? 0 : headH;
        footerHeight = footH < 0 ? 0 : footH;

        int hp = 0;
        if (null != headerLayout) {
            hp = headerLayout.getMeasuredHeight();
        }
        int fp = 0;
        if (footerLayout != null) {
            fp = footerLayout.getMeasuredHeight();
        }
        // Before the footer is measured its measured height is 0, so its loading height is used to
        // keep it hidden.
        if (fp == 0) {
            fp = footerHeight;
        }
        setPadding(getPaddingLeft(), -hp, getPaddingRight(), -fp);
    }

    public LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    /**
     * Hook called after each header or footer state change, with isHeader telling which end
     * changed.
     */
    public void onStateChanged(EmotionType state, boolean isHeader) {
        // empty implements
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    /**
     * The view fills the same FrameLayout as the content and is drawn over it; nothing happens
     * before addRefreshableView has created the container.
     */
    public void addToContainer(View view) {
        if (refreshableContainer != null) {
            refreshableContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Any running scroll is cancelled first, so a new target always starts from the present
     * scrollY. Example: scrollY -200 and y 0 give a delta of 200 over the duration; a zero delta
     * starts nothing. postInvalidate leads to computeScroll, which advances the animation.
     */
    public final void smoothScrollTo(int y, int duration) {
        scroller.forceFinished(true);
        final int currScrollY = getScrollY();
        int deltaY = y - currScrollY;
        if (deltaY != 0) {
            scroller.startScroll(0, currScrollY, 0, deltaY, duration);
            postInvalidate();
        }
    }

    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        onPreCreateLoadingLayout();
        LoadingLayout layout = null;

        // Only Common_STYLE_HEADER selects CommonHeaderLoadingLayout; every other value falls
        // through to HeaderLoadingLayout.
        switch (headerStyle) {

            case Common_STYLE_HEADER:
                layout = new CommonHeaderLoadingLayout(context);
                break;

            case STANDARD_HEADER:
            default:
                layout = new HeaderLoadingLayout(context);
                break;
        }

        if (layout == null) {
            return new HeaderLoadingLayout(context);
        } else {
            return layout;
        }
    }

    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context);
    }

    /**
     * Both ends are removed before they are added again when this view is already their parent, so
     * calling this a second time does not fail on a view that already has a parent. Index -1
     * appends the footer after the content.
     */
    public void addLoadingLayouts(Context context) {
        final LayoutParams lp =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LoadingLayout headerLayout = getHeaderLayout();
        LoadingLayout footerLayout = getFooterLayout();
        LoadingLayout origLoadingView;
        LoadingLayout endLabels;
        if (headerLayout != null) {
            origLoadingView = headerLayout;

            if (this == origLoadingView.getParent()) {
                removeView(origLoadingView);
            }
            addView(origLoadingView, 0, lp);
        }

        if (footerLayout != null) {
            endLabels = footerLayout;
            if (this == endLabels.getParent()) {
                removeView(endLabels);
            }
            addView(endLabels, -1, lp);
        }
    }

    public void onPreCreateLoadingLayout() {
    }

    /**
     * Must return true when the content shows its first position, so that a downward drag may
     * reveal the header.
     */
    public abstract boolean isReadyForPullStart();

    /**
     * Must return true when the content shows its last position, so that an upward drag may reveal
     * the footer.
     */
    public abstract boolean isReadyForPullEnd();

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * The runnable object gets this view, the end flag and the optional callback, and is run on
     * the UI thread after delayMillis.
     */
    public void postWhenReady(final boolean isHeader, final long delayMillis, final Runnable runnable) {
        postDelayed(new ScrollToPositionRunnable(this, isHeader, runnable), delayMillis);
    }

    /**
     * The same label goes to both ends; either one may be absent.
     */
    public void setReleaseLabel(CharSequence label) {
        if (headerLayout != null) {
            headerLayout.setReleaseLabel(label);
        }

        if (footerLayout != null) {
            footerLayout.setReleaseLabel(label);
        }
    }

    public void setHeaderTextColor(int color) {
        if (headerLayout == null) {
            return;
        }
        headerLayout.setTextColor(color);
    }

    public void setHeaderColorRes(int colorRes) {
        if (headerLayout != null) {
            headerLayout.setLoadingViewColorRes(colorRes);
        }
    }

    public void setRefreshEnabled(boolean pullRefreshEnabled) {
        this.refreshEnabled = pullRefreshEnabled;
    }

    public void setLoadEnabled(boolean pullLoadEnabled) {
        this.loadEnabled = pullLoadEnabled;
    }

    /**
     * Only the height is applied, and only when it differs, so repeated size changes do not
     * request a layout pass for nothing.
     */
    public void updateRefreshViewHeight(int refreshWidth, int refreshHeight) {
        if (refreshableContainer != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableContainer.getLayoutParams();
            if (lp.height != refreshHeight) {
                lp.height = refreshHeight;
                refreshableContainer.requestLayout();
            }
        }
    }

    public void addRefreshableView(Context context, T refreshableView) {
        refreshableContainer = new FrameLayout(context);
        refreshableContainer.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 10-pixel height holds only until onSizeChanged sets the container to the full height
        // of this view.
        addView(refreshableContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
    }

    public boolean isHeaderPullable() {
        return refreshEnabled && headerLayout != null;
    }

    public boolean isFooterPullable() {
        return loadEnabled && footerLayout != null;
    }

    public boolean isHeaderRefreshing() {
        return headerState == EmotionType.REFRESHING;
    }

    public boolean isFooterRefreshing() {
        return footerState == EmotionType.REFRESHING;
    }

    /**
     * Same as postWhenReady with no callback of its own.
     */
    public void completeLoad(final boolean scrollTo, long delayMillis) {
        postWhenReady(scrollTo, delayMillis, null);
    }

    public void setOverScrollEnabled(boolean overScrollEnabled) {
        this.overScrollEnabled = overScrollEnabled;
    }

    public boolean isOverScrollEnabled() {
        return overScrollEnabled;
    }

    /**
     * Runs on each frame while the scroller is running. The header offset is the negated scrollY,
     * so it is positive while the header shows, and the footer progress is |scrollY| divided by
     * footerHeight. postInvalidate keeps the frames coming until computeScrollOffset reports the
     * end.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollTo(0, y);
            headerLayout.setOffset(-y);
            footerLayout.onPullProgress((float) (Math.abs(getScrollY())) / footerHeight);
            postInvalidate();
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The request is forwarded without calling the superclass, so a child asking not to be
        // intercepted does not stop this view's own interception; only ancestors see the flag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 拦截被禁用时直接将事件交给子控件处理
        if (!interceptEnabled) {
            return false;
        }
        if (!isFooterPullable() && !isHeaderPullable()) {
            return false;
        }
        final int action = event.getActionMasked();
        // Release or cancel ends the gesture, so the next DOWN starts clean.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }

        // Once a drag has started, later events are taken at once without checking the slop again.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }

        int pointerIndex = event.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_POINTER_UP: {
                // The index of the pointer being lifted. If it was the tracked one, the other of
                // the first two pointers takes over and lastMotionY is reset to its Y, so the next
                // step is measured from the new finger.
                int newIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int newPointerId = event.getPointerId(newIndex);
                if (newPointerId == activePointerId) {
                    int newPointerIndex = (newIndex == 0) ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    int newMotionY = (int) event.getY(newPointerIndex);
                    lastMotionY = newMotionY;
                    isBeingDragged = false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    isBeingDragged = false;
                    return false;
                }
                float y = event.getY(pointerIndex);
                float diff = y - lastMotionY;
                // While either end is refreshing, any move counts, even one under the slop.
                if (Math.abs(diff) > touchSlop || isHeaderRefreshing() || isFooterRefreshing()) {
                    lastMotionY = event.getY(pointerIndex);
                    if (isHeaderPullable() && isReadyForPullStart()) {
                        // A drag is claimed if the view is already scrolled or the finger moves
                        // down more than half a pixel. Example: lastMotionY 100, y 120 and slop 16
                        // give diff 20, so the drag starts.
                        isBeingDragged = Math.abs(getScrollY()) > 0 || (diff > 0.5f);
                        if (isBeingDragged && shouldForwardTouchEvent()) {
                            // The content sees the same move, so it can react to the event as
                            // well.
                            refreshableView.onTouchEvent(event);
                        }
                    } else if (isFooterPullable() && isReadyForPullEnd()) {
                        // The mirror of the header rule: the view is already scrolled, or the
                        // finger moves up more than half a pixel.
                        isBeingDragged = Math.abs(getScrollY()) > 0 || (diff < -0.5f);
                    }
                }
                break;
            }
            // Each new gesture starts tracking the first pointer and clears any drag.
            case MotionEvent.ACTION_DOWN: {
                activePointerId = event.getPointerId(pointerIndex);
                lastMotionY = event.getY();
                isBeingDragged =false;
                break;
            }
            // A newly pressed finger becomes the tracked one, and the drag must be claimed again.
            case MotionEvent.ACTION_POINTER_DOWN:
                activePointerId = event.getPointerId(pointerIndex);
                lastMotionY = event.getY(pointerIndex);
                isBeingDragged = false;
                break;
        }
        return isBeingDragged;
    }

    public boolean shouldForwardTouchEvent() {
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        final int pointerIndex = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = event.getPointerId(pointerIndex);
                lastMotionY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // If the tracked pointer is gone from this event, the drag is dropped.
                int pointIndex = event.findPointerIndex(activePointerId);
                if (pointIndex < 0) {
                    isBeingDragged = false;
                    return false;
                }

                float y = event.getY(pointIndex);
                // Finger movement is damped by 1.5: a 30-pixel move scrolls the layout 20 pixels.
                float diff = y - lastMotionY;
                lastMotionY = event.getY(pointIndex);
                // The header is checked first, so content that sits at both its top and its bottom
                // is pulled from the header end.
                if (isHeaderPullable() && isReadyForPullStart()) {
                    pullDown(diff / 1.5f);
                } else if (isFooterPullable() && isReadyForPullEnd()) {
                    pullUp(diff / 1.5f);
                } else {
                    isBeingDragged = false;
                    return false;
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                activePointerId = event.getPointerId(pointerIndex);
                lastMotionY = event.getY(pointerIndex);
                break;
            }
            // Only a release that ends a drag settles the view. At the top end it refreshes if the
            // header had reached RELEASE_TO_REFRESH, otherwise it sets RESET unless the header is
            // already refreshing. resetHeader runs in every case, so the view returns to 0 or to
            // the refreshing offset.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (isReadyForPullStart()) {
                        boolean handled = false;
                        if (refreshEnabled && headerState == EmotionType.RELEASE_TO_REFRESH) {
                            refreshHeader();
                            handled = true;
                        } else if (!isHeaderRefreshing()) {
                            headerState = EmotionType.RESET;
                            onStateChanged(headerState, true);
                        }
                        resetHeader();
                        return handled;
                    } else if (isReadyForPullEnd()) {
                        boolean handled = false;
                        if (isFooterPullable() && footerState == EmotionType.RELEASE_TO_REFRESH) {
                            refresh();
                            handled = true;
                        }
                        resetFooter();
                        return handled;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Same hand-over to the remaining pointer as in onInterceptTouchEvent, but the
                // drag flag is kept.
                int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int newPointerId = event.getPointerId(index);
                if (newPointerId == activePointerId) {
                    int newPointerIndex = (index == 0) ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    int newMotionY = (int) event.getY(newPointerIndex);
                    lastMotionY = newMotionY;
                }
                break;
            }
        }

        return false;
    }

    /**
     * While refreshing, a scroll beyond footerHeight settles at footerHeight, and one at or below
     * it returns to 0. Example: footerHeight 120 and scrollY 180 settle at 120, while scrollY 90
     * returns to 0. When not refreshing the target is always 0.
     */
    public void resetFooter() {
        int top = Math.abs(getScrollY());
        boolean isRefreshing = isFooterRefreshing();
        if (isRefreshing && top <= footerHeight) {
            smoothScrollTo(0, getSmoothScrollDuration());
        } else {
            smoothScrollTo(isRefreshing ? footerHeight : 0, getSmoothScrollDuration());
        }
    }

    /**
     * Mirror of resetFooter on the header side, using the header's release height and a negative
     * target. Example: release height 150 while refreshing and scrollY -220 settle at -150.
     */
    public void resetHeader() {
        int top = Math.abs(getScrollY());
        boolean isRefreshing = isHeaderRefreshing();
        if (isRefreshing && top <= headerLayout.getReleaseHeight()) {
            smoothScrollTo(0, getSmoothScrollDuration());
        } else {
            smoothScrollTo(isRefreshing ? -headerLayout.getReleaseHeight() : 0, getSmoothScrollDuration());
        }
    }

    /**
     * Does nothing if the header is already refreshing. Otherwise the state is set, shown and
     * reported, and if a listener exists a runnable holding this view is posted after the settle
     * duration.
     */
    public void refreshHeader() {
        if (!isHeaderRefreshing()) {
            headerState = EmotionType.REFRESHING;
            onStateChanged(headerState, true);
            if (headerLayout != null) {
                headerLayout.setState(headerState);
            }
            if (refreshListener != null) {
                postDelayed(new ScrollHelperRunnable(this), getSmoothScrollDuration());
            }
        }
    }

    /**
     * Footer counterpart of refreshHeader, returning early if the footer is already refreshing.
     */
    public void refresh() {
        if (isFooterRefreshing()) {
            return;
        }
        footerState = EmotionType.REFRESHING;
        onStateChanged(footerState, false);
        if (footerLayout != null) {
            footerLayout.setState(footerState);
        }
        if (refreshListener != null) {
            // onPullUpToRefresh is called only after the footer's settle scroll, which uses the
            // same duration, has had time to finish.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListener.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }, getSmoothScrollDuration());
        }
    }

    /**
     * 300 ms; it is used both for settle scrolls and as the delay before refresh callbacks, so an
     * override changes both.
     */
    public int getSmoothScrollDuration() {
        return 300;
    }

    /**
     * Acts only while the header is refreshing and leaves the footer untouched. Interception is
     * switched off, and the header receives the completion flag, the text and a runnable holding
     * this view.
     */
    public void completeRefresh(boolean complete, String text) {
        if (isHeaderRefreshing()) {
            headerState = EmotionType.RESET;
            onStateChanged(headerState, true);
            interceptEnabled = false;
            RefreshReadyRunnable runnable = new RefreshReadyRunnable(this);

            headerLayout.runWhenReady(complete, text, runnable);
        }
    }

    public void completeRefresh(boolean complete) {
        completeRefresh(complete, null);
    }

    public void setMaxPullDistance(int maxPullDistance) {
        this.maxPullDistance = maxPullDistance;
    }

    /**
     * A positive diff (finger moving down) makes scrollY more negative to reveal the header.
     */
    public void pullDown(float diff) {
        final int scrollY = getScrollY();
        // A push back up that would pass the rest position snaps to 0, so the header pull never
        // crosses into the footer side. Example: scrollY -10 and diff -15 give -10 + 15 = 5, so
        // the view snaps to 0.
        if (diff < 0.0F && scrollY - diff >= 0.0F) {
            scrollTo(0, 0);
            headerLayout.setOffset(0);
            return;
        }
        // Only further downward pulls are blocked at the limit; pushing back up still works.
        if (maxPullDistance > 0 && diff > 0.0F && Math.abs(scrollY) >= maxPullDistance) {
            return;
        }
        // The cast truncates toward zero, so steps smaller than one pixel do not move the view.
        scrollBy(0, -(int) diff);
        headerLayout.setOffset(-getScrollY());
        if (headerLayout != null && headerHeight != 0) {
            // Example: scrollY -90 with headerHeight 120 gives progress 0.75.
            float progress = (float) (Math.abs(getScrollY())) / headerHeight;
            headerLayout.onPullProgress(progress);
        }
        int height = Math.abs(getScrollY());
        if (isHeaderPullable() && !isHeaderRefreshing() && null != headerLayout) {
            // Beyond the header's pull height the state becomes RELEASE_TO_REFRESH, otherwise
            // PULL_TO_REFRESH; it is skipped while refreshing, so REFRESHING is not overwritten.
            headerState = (height > headerLayout.getPullHeight() ? EmotionType.RELEASE_TO_REFRESH : EmotionType.PULL_TO_REFRESH);
            headerLayout.setState(headerState);
            onStateChanged(headerState, true);
        }
    }

    /**
     * A negative diff (finger moving up) makes scrollY positive to reveal the footer.
     */
    public void pullUp(float diff) {
        final int scrollY = getScrollY();
        // A pull back down that would pass the rest position snaps to 0, mirroring pullDown.
        if (diff > 0.0F && scrollY - diff <= 0.0F) {
            scrollTo(0, 0);
            return;
        }
        scrollBy(0, -(int) diff);
        if (footerLayout != null && footerHeight != 0) {
            float progress = (float) (Math.abs(getScrollY())) / footerHeight;
            footerLayout.onPullProgress(progress);
        }
        int height = Math.abs(getScrollY());
        if (isFooterPullable() && !isFooterRefreshing()) {
            // The footer's own loading height is its release threshold.
            footerState = (height > footerHeight ? EmotionType.RELEASE_TO_REFRESH : EmotionType.PULL_TO_REFRESH);
            if (footerLayout != null) {
                footerLayout.setState(footerState);
            }
            onStateChanged(footerState, false);
        }
    }

    public void setRefreshListener(AsyncTasks<T> listener) {
        refreshListener = listener;
    }

    /** Listener of a page's pull-to-refresh: a pull from the top asks for a refresh. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);

        default void onLoadMore(PullToRefreshBase<V> refreshView) {
        }

        default void onRefreshComplete(PullToRefreshBase<V> refreshView) {
        }
    }

    /**
     * Adapts the simpler listener: both refresh callbacks go to onRefresh, and a footer pull goes
     * to onLoadMore, which does nothing unless overridden. Passing null clears the listener.
     */
    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        refreshListener = listener == null ? null : new AsyncTasks<T>() {
            @Override
            public void onRefresh(PullToRefreshBase<T> refreshView) {
                listener.onRefresh(refreshView);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
                listener.onRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
                listener.onLoadMore(refreshView);
            }
        };
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateHeights();
        updateRefreshViewHeight(w, h);
        post(new LayoutRequester(this));
    }

    /**
     * refresh() calls onPullUpToRefresh after the settle delay.
     */
    public interface AsyncTasks<V extends View> {

        void onRefresh(PullToRefreshBase<V> refreshView);

        void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

        /** A pull at the end asks for more (a refresh unless the listener tells them apart). */
        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
            onRefresh(refreshView);
        }
    }

    public ViewCallback<T> getViewCallback() {
        return null;
    }

    public void setHeaderHeight(int height) {
        if (headerLayout != null) {
            // The value is passed through NovelUtils.dp2px before it reaches the header.
            headerLayout.setLayoutHeight(NovelUtils.dp2px(height));
        }
    }

    /**
     * Only Common_STYLE_HEADER selects a different header class; every other value builds
     * HeaderLoadingLayout.
     */
    public enum EncourageVideoData {
        STANDARD_HEADER,
        BIG_BG_HEADER,
        ROTATE_HEADER,
        Common_STYLE_HEADER,
        SWAN_APP_HEADER
    }


    // ---- the names the list subclasses use

    public boolean scrollingWhileRefreshingEnabled = true;

    /** Either end is refreshing. */
    public boolean isRefreshing() {
        return isHeaderRefreshing() || isFooterRefreshing();
    }

    /** Puts the header's or the footer's refresh state and shows it. */
    public void setState(EmotionType state, boolean isHeader) {
        // Unlike pullDown, nothing is checked here: any state, REFRESHING included, is written and
        // shown.
        if (isHeader) {
            headerState = state;
            if (headerLayout != null) {
                headerLayout.setState(state);
            }
        } else {
            footerState = state;
            if (footerLayout != null) {
                footerLayout.setState(state);
            }
        }
        // The hook runs after the layout has been updated.
        onStateChanged(state, isHeader);
    }

    /** How long the view waits (its settle scroll) before telling the listener. */
    public int getRefreshDelay() {
        return getSmoothScrollDuration();
    }

    /** A refresh ended: the header settles and touches are taken again. */
    public void finishRefreshing() {
        completeRefresh(true);
        // completeRefresh switches interception off when the header was refreshing; setting it
        // back right away means touches are taken again at once.
        interceptEnabled = true;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    /** Loading more at the end is switched on. */
    public boolean isFooterEnabled() {
        // Reads only the flag, unlike isFooterPullable, which also needs a footer layout.
        return loadEnabled;
    }

    public void setFooterEnabled(boolean enabled) {
        loadEnabled = enabled;
    }

    /** The end's loading layout. */
    public LoadingLayout getLoadingLayout() {
        return footerLayout;
    }

    /** A pull at the end asks for more (the footer refresh). */
    public void onPullUpToRefresh() {
        // Starts the footer refresh, or does nothing if the footer is already refreshing.
        refresh();
    }
}
