package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling strip of adapter items with the selected one in the middle (the wheel of the time
 * picker). Vertical (orientation 2) or horizontal (1); circular when asked. A drag moves the strip,
 * a fling keeps it going, and it always comes to rest with an item in the middle, which becomes the
 * selected item.
 */
public class BdGallery extends BdAdapterView<SpinnerAdapter> {
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    /** Item layout params (the adapter's views carry them). */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    protected int orientation = VERTICAL;
    /** The view's height at the last layout. */
    protected int viewHeight;
    /** True while a layout pass repositions the children (no selection change is reported). */
    protected boolean contentView;
    protected boolean circular;
    protected int itemAlignment;
    protected float spacingRatio = 1f;
    protected boolean wheelEnabled = true;

    /** Scroll offset along the strip in pixels: item i is in the middle at i * itemSize. */
    private float offset;
    private int itemSize;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastTouch;
    private boolean dragging;
    private final int touchSlop;
    private final int minFling;
    private final List<View> recycled = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemSize = 0;
            clampOffset();
            // the middle item (-1: none); the listener is not told (BdTimePicker fills its wheels,
            // then sets them)
            selectedPosition = nearestPosition();
            requestLayout();
            invalidate();
        }
    };

    public BdGallery(Context context) {
        this(context, null);
    }

    public BdGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BdGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        removeAllViewsInLayout();
        recycled.clear();
        itemSize = 0;
        offset = 0;
        selectedPosition = getCount() > 0 ? 0 : -1;
        requestLayout();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    public boolean isCircular() {
        return circular;
    }

    public void setItemAlignment(int alignment) {
        this.itemAlignment = alignment;
    }

    public void setSpacingRatio(float ratio) {
        this.spacingRatio = ratio <= 0 ? 1f : ratio;
    }

    /** Whether drags move the wheel. */
    public void setWheelEnabled(boolean enabled) {
        this.wheelEnabled = enabled;
    }

    /** Puts item position in the middle (no animation) and selects it. */
    public void setCurrentItem(int position) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        position = Math.max(0, Math.min(count - 1, position));
        scroller.forceFinished(true);
        offset = position * (float) itemSize();
        scrollToPosition(0, false);
        setSelectedPositionInternal(position);
    }

    public int getCurrentItem() {
        return getSelectedItemPosition();
    }

    /** The middle of the strip across its length (where the selected item is drawn). */
    public int getCenterPosition() {
        if (orientation == HORIZONTAL) {
            return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        }
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }

    /** Moves the strip by delta pixels (0: lays the items out again where they are). */
    public void scrollToPosition(int delta, boolean animate) {
        if (animate && delta != 0) {
            scroller.startScroll(0, Math.round(offset), 0, delta, 250);
            invalidate();
            return;
        }
        offset += delta;
        clampOffset();
        layoutItems();
    }

    /** The strip came to rest (a selection was made). */
    public void onScrollStopped() {
    }

    private int itemSize() {
        if (itemSize > 0) {
            return itemSize;
        }
        int size = 0;
        if (getCount() > 0) {
            View probe = obtainView(0);
            measureItem(probe);
            size = orientation == HORIZONTAL ? probe.getMeasuredWidth() : probe.getMeasuredHeight();
            recycled.add(probe);
        }
        if (size <= 0) {
            size = (int) (50 * getResources().getDisplayMetrics().density);
        }
        itemSize = Math.round(size * spacingRatio);
        return itemSize;
    }

    private View obtainView(int position) {
        View convert = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        return adapter.getView(position, convert, this);
    }

    private void measureItem(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int width = getWidth() > 0 ? getWidth() - getPaddingLeft() - getPaddingRight() : getMeasuredWidth();
        int wSpec;
        int hSpec;
        if (lp != null && lp.width > 0) {
            wSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        } else if (lp != null && lp.width == ViewGroup.LayoutParams.MATCH_PARENT && width > 0) {
            wSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else {
            wSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        if (lp != null && lp.height > 0) {
            hSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            hSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(wSpec, hSpec);
    }

    private void clampOffset() {
        int count = getCount();
        if (count == 0) {
            offset = 0;
            return;
        }
        float length = count * (float) itemSize();
        if (circular) {
            offset = ((offset % length) + length) % length;
        } else {
            offset = Math.max(0, Math.min(length - itemSize(), offset));
        }
    }

    /** The item whose slot is nearest the middle now. */
    private int nearestPosition() {
        int count = getCount();
        if (count == 0) {
            return -1;
        }
        int index = Math.round(offset / itemSize());
        if (circular) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = getCount() > 0 ? itemSize() : 0;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && orientation == VERTICAL) {
            int wanted = size * 5 + getPaddingTop() + getPaddingBottom();
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(height, wanted) : wanted;
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = orientation == HORIZONTAL ? size * 5 : (int) (80 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        viewHeight = getHeight();
        scrollToPosition(0, false);
    }

    /** Places the visible items around the middle at the current offset. */
    private void layoutItems() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = getCount();
        if (count == 0 || getWidth() == 0 && getHeight() == 0) {
            return;
        }
        int size = itemSize();
        int center = getCenterPosition();
        int length = orientation == HORIZONTAL ? getWidth() : getHeight();
        int first = (int) Math.floor((offset - center) / size) - 1;
        int last = (int) Math.ceil((offset + (length - center)) / size) + 1;
        for (int slot = first; slot <= last; slot++) {
            int position = slot;
            if (circular) {
                position = ((slot % count) + count) % count;
            } else if (slot < 0 || slot >= count) {
                continue;
            }
            View child = obtainView(position);
            if (child.getLayoutParams() == null) {
                child.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            }
            addViewInLayout(child, -1, child.getLayoutParams(), true);
            measureItem(child);
            int start = Math.round(center + slot * size - offset - size / 2f);
            if (orientation == HORIZONTAL) {
                int top = getPaddingTop();
                child.layout(start, top, start + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            } else {
                int left = getPaddingLeft();
                int w = getWidth() - getPaddingLeft() - getPaddingRight();
                int childLeft = left + Math.max(0, (w - child.getMeasuredWidth()) / 2);
                child.layout(childLeft, start, childLeft + child.getMeasuredWidth(), start + child.getMeasuredHeight());
            }
        }
        invalidate();
    }

    // ---- touch: drag, fling, snap ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return wheelEnabled && getCount() > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!wheelEnabled || getCount() == 0) {
            return false;
        }
        float position = orientation == HORIZONTAL ? event.getX() : event.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouch = position;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = lastTouch - position;
                if (!dragging && Math.abs(delta) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    lastTouch = position;
                    scrollToPosition(Math.round(delta), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = orientation == HORIZONTAL ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (!dragging) {
                    // a tap on an item above or below the middle moves it into the middle
                    int center = getCenterPosition();
                    int steps = event.getActionMasked() == MotionEvent.ACTION_UP
                            ? Math.round((position - center) / itemSize()) : 0;
                    snapTo(Math.round(offset / itemSize()) + steps);
                } else if (Math.abs(velocity) > minFling) {
                    int count = getCount();
                    int maxTravel = itemSize() * count;
                    scroller.fling(0, Math.round(offset), 0, Math.round(-velocity), 0, 0,
                            circular ? -maxTravel * 4 : 0, circular ? maxTravel * 4 : maxTravel);
                    invalidate();
                } else {
                    snapTo(Math.round(offset / itemSize()));
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void snapTo(int slot) {
        int target = slot * itemSize();
        if (!circular) {
            target = Math.max(0, Math.min((getCount() - 1) * itemSize(), target));
        }
        int delta = target - Math.round(offset);
        if (delta == 0) {
            settle();
            return;
        }
        scroller.startScroll(0, Math.round(offset), 0, delta, 200);
        invalidate();
    }

    private boolean snapping;

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            clampOffset();
            layoutItems();
            if (scroller.isFinished()) {
                if (!snapping) {
                    snapping = true;
                    snapTo(Math.round(offset / itemSize()));
                } else {
                    snapping = false;
                    settle();
                }
            }
            postInvalidateOnAnimation();
        }
    }

    /** At rest: the middle item is the selection. */
    private void settle() {
        snapping = false;
        int position = nearestPosition();
        if (position >= 0) {
            offset = Math.round(offset / itemSize()) * (float) itemSize();
            clampOffset();
            layoutItems();
            setSelectedPositionInternal(position);
            onScrollStopped();
        }
    }
}
