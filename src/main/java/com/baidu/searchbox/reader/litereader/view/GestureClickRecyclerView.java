/*
 * RecyclerView that watches each touch sequence and, when the finger lifts after moving more than
 * the touch slop sideways but less than it vertically, hands the distances to the reader's
 * ReaderViewHost instead of letting the list finish the gesture. dispatchTouchEvent records the
 * down point, measures the move on up or cancel, and for such a sideways swipe feeds the list a
 * synthetic cancel so it ends without a click or fling. The cancellingForReader flag lets
 * onTouchEvent tell that synthetic cancel apart from real up or cancel events, which also report
 * to the host.
 */
package com.baidu.searchbox.reader.litereader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.data2.ReaderViewHost;
import app.reader.data2.ReaderManager;


/**
 * 作用：横向滑动超过容忍度时交给阅读器处理手势的 RecyclerView
 */
public class GestureClickRecyclerView extends RecyclerView {

    public ReaderViewHost gestureHelper;
    public int touchSlop;
    /**
     * Down point of the current gesture and the absolute distance moved, truncated to whole pixels
     * and set on up or cancel.
     */
    public float downX,downY,deltaX = 0,deltaY = 0;
    private boolean cancellingForReader;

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
     * Runs from every constructor; the slop is the platform's density-scaled distance a finger may
     * drift before it counts as a move.
     */
    public final void initTouchSlop(){
        ViewConfiguration config = ViewConfiguration.get(getContext());
        touchSlop = config.getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            downX = ev.getX();
            downY = ev.getY();
            deltaX = 0f;
            deltaY = 0f;
        }else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
            deltaX = (int) Math.abs(ev.getX() - downX);
            deltaY = (int) Math.abs(ev.getY() - downY);
            // With a slop of 24, a lift 60 px right and 10 px down counts as a reader swipe, while
            // 60 right and 30 down does not.
            if (deltaY < touchSlop && deltaX > touchSlop){//如果滑动方向偏差在容忍度内，认为横向滑动
                if (gestureHelper == null){
                    // Fetched lazily from the ReaderManager singleton on first use and kept for
                    // later events.
                    gestureHelper = ReaderManager.getInstance(getContext()).launcher;
                }
                // RecyclerView gets a CANCEL in place of this event, so the swipe ends without a
                // click or fling.
                boolean handled = gestureHelper.isInsideBounds(deltaX,deltaY);
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                cancellingForReader = true;
                try {
                    super.dispatchTouchEvent(cancel);
                } finally {
                    cancellingForReader = false;
                    cancel.recycle();
                }
                return handled;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Skipped during the synthetic cancel, since dispatchTouchEvent already reported that
        // swipe to the host.
        if (!cancellingForReader && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)){
            if (gestureHelper == null){
                gestureHelper = ReaderManager.getInstance(getContext()).launcher;
            }
            // Reports the distances measured in dispatchTouchEvent, which runs first for the same
            // event, before normal scrolling handles it.
            gestureHelper.isInsideBounds(deltaX,deltaY);
        }
        // The rest is RecyclerView's own touch scrolling (the copy of it this class carried used RecyclerView's
        // private fields).
        return super.onTouchEvent(ev);
    }
}
