package com.baidu.searchbox.reader.litereader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.data2.ReaderViewHost;
import app.reader.data2.ReaderManager;

import novel.ui.list.prefetch.PrefetchScheduler;

/**
 * 作用：横向滑动超过容忍度时交给阅读器处理手势的 RecyclerView
 */
public class GestureClickRecyclerView extends RecyclerView {

    /**
     * Fetched from ReaderManager on first need; set it beforehand to use another host.
     */
    public ReaderViewHost gestureHelper;
    public int touchSlop;
    public float downX,downY,deltaX = 0,deltaY = 0;

    public GestureClickRecyclerView(Context context) {
        super(context,null);
        initTouchSlop();
    }

    public GestureClickRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public GestureClickRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    /**
     * Final because every constructor calls it; the scaled slop is in pixels for the display
     * density.
     */
    public final void initTouchSlop(){
        ViewConfiguration config = ViewConfiguration.get(getContext());
        touchSlop = config.getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reset on each DOWN so onTouchEvent never sees deltas left over from an earlier gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            downX = ev.getX();
            downY = ev.getY();
            deltaX = 0f;
            deltaY = 0f;
        }else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
            // Truncated to whole pixels: a 12.7 px move counts as 12.
            deltaX = (int) Math.abs(ev.getX() - downX);
            deltaY = (int) Math.abs(ev.getY() - downY);
            // Both tests are strict: with touchSlop 8, deltaX 20 and deltaY 5 go to the reader,
            // but deltaY 8 does not.
            if (deltaY < touchSlop && deltaX > touchSlop){//如果滑动方向偏差在容忍度内，认为横向滑动
                if (gestureHelper == null){
                    gestureHelper = ReaderManager.getInstance(getContext()).launcher;
                }
                // Returning here skips super.dispatchTouchEvent, so RecyclerView gets no UP or
                // CANCEL for this swipe.
                return gestureHelper.isInsideBounds(deltaX,deltaY);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Runs after dispatchTouchEvent for the same event, so deltaX and deltaY are already set;
        // the return value is not used.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
            if (gestureHelper == null){
                gestureHelper = ReaderManager.getInstance(getContext()).launcher;
            }
            gestureHelper.isInsideBounds(deltaX,deltaY);
        }
        // 以下为 RecyclerView 自身的触摸滚动处理
        if (H || I) {
            return false;
        }
        boolean handledByListener;
        RecyclerView.OnItemTouchListener listener = A;
        if (listener == null) {
            // DOWN is never passed to a(ev) here.
            handledByListener = ev.getAction() != MotionEvent.ACTION_DOWN && a(ev);
        } else {
            listener.onTouchEvent(this, ev);
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                // Cleared at the end of the gesture so the next gesture does not reach this
                // listener.
                A = null;
            }
            handledByListener = true;
        }
        if (handledByListener) {
            a();
            return true;
        }
        RecyclerView.LayoutManager layoutManager = v;
        if (layoutManager == null) {
            return false;
        }
        boolean canScrollHorizontally = layoutManager.canScrollHorizontally();
        boolean canScrollVertically = layoutManager.canScrollVertically();
        if (ca == null) {
            ca = VelocityTracker.obtain();
        }
        boolean eventAddedToVelocityTracker = false;
        int actionMasked = ev.getActionMasked();
        int actionIndex = ev.getActionIndex();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // Cleared on DOWN so offsets from the previous gesture do not shift the velocity
            // sample.
            Da[0] = 0;
            Da[1] = 0;
        }
        // A copy, so offsetLocation leaves ev untouched; it is recycled at the end of the method.
        MotionEvent velocityEvent = MotionEvent.obtain(ev);
        velocityEvent.offsetLocation(Da[0], Da[1]);
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                ba = ev.getPointerId(0);
                // Adding 0.5 before the cast rounds non-negative coordinates: 10.6 becomes 11.
                da = fa = (int) (ev.getX() + 0.5F);
                ea = ga = (int) (ev.getY() + 0.5F);
                // 嵌套滚动方向：1 为水平，2 为垂直
                int axes = canScrollHorizontally ? 1 : 0;
                if (canScrollVertically) {
                    axes |= 2;
                }
                j(axes, 0);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                ba = ev.getPointerId(actionIndex);
                da = fa = (int) (ev.getX(actionIndex) + 0.5F);
                ea = ga = (int) (ev.getY(actionIndex) + 0.5F);
                break;
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = ev.findPointerIndex(ba);
                if (pointerIndex < 0) {
                    Log.e("RecyclerView", "Error processing scroll; pointer index for id " + ba
                            + " not found. Did any MotionEvents get skipped?");
                    return false;
                }
                int x = (int) (ev.getX(pointerIndex) + 0.5F);
                int y = (int) (ev.getY(pointerIndex) + 0.5F);
                // Start minus current, so moving the finger left or up gives a positive value.
                int dx = fa - x;
                int dy = ga - y;
                // 滚动状态 1 为拖动中，未拖动时超过 touch slop 才开始拖动
                if (aa != 1) {
                    boolean startScroll = false;
                    if (canScrollHorizontally) {
                        if (dx > 0) {
                            // ha is taken off once: dx 20 with ha 8 leaves 12, and dx 5 leaves 0.
                            dx = Math.max(0, dx - ha);
                        } else {
                            dx = Math.min(0, dx + ha);
                        }
                        if (dx != 0) {
                            startScroll = true;
                        }
                    }
                    if (canScrollVertically) {
                        if (dy > 0) {
                            dy = Math.max(0, dy - ha);
                        } else {
                            dy = Math.min(0, dy + ha);
                        }
                        if (dy != 0) {
                            startScroll = true;
                        }
                    }
                    if (startScroll) {
                        setScrollState(1);
                    }
                }
                if (aa == 1) {
                    Ea[0] = 0;
                    Ea[1] = 0;
                    if (a(canScrollHorizontally ? dx : 0, canScrollVertically ? dy : 0, Ea, Ca, 0)) {
                        dx -= Ea[0];
                        dy -= Ea[1];
                        Da[0] += Ca[0];
                        Da[1] += Ca[1];
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Shifted by Ca so the next MOVE measures from the adjusted position.
                    fa = x - Ca[0];
                    ga = y - Ca[1];
                    if (a(canScrollHorizontally ? dx : 0, canScrollVertically ? dy : 0, ev, 0)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    PrefetchScheduler prefetchScheduler = pa;
                    if (prefetchScheduler != null && (dx != 0 || dy != 0)) {
                        prefetchScheduler.schedulePrefetch(this, dx, dy);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                b(ev);
                break;
            case MotionEvent.ACTION_UP: {
                // Added before computing velocity so the release point counts; the flag stops a
                // second add below.
                ca.addMovement(velocityEvent);
                eventAddedToVelocityTracker = true;
                // Units of 1000 give pixels per second, capped at ka.
                ca.computeCurrentVelocity(1000, ka);
                // Negated to match the dx sign, where a leftward swipe is positive.
                float xVelocity = canScrollHorizontally ? -ca.getXVelocity(ba) : 0.0F;
                float yVelocity = canScrollVertically ? -ca.getYVelocity(ba) : 0.0F;
                if ((xVelocity == 0.0F && yVelocity == 0.0F) || !e((int) xVelocity, (int) yVelocity)) {
                    setScrollState(0);
                }
                A();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                a();
                break;
        }
        if (!eventAddedToVelocityTracker) {
            ca.addMovement(velocityEvent);
        }
        velocityEvent.recycle();
        return true;
    }
}
