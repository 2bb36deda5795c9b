/*
 * Builds one child view per adapter position inside a LinearLayout, rebuilding every child
 * whenever the adapter reports a change. It draws dividers in the gaps between items and a
 * selector behind the pressed item. Touches go from dispatchTouchEvent and onTouchEvent into a
 * GestureDetector, whose callbacks call handleDown and handleSingleTapUp. Those methods share
 * downY, tapPending and pressedIndex with handleUp and cancelTapIfMoved. The press highlight is
 * delayed by the tap timeout, and a tap posts an item click after the pressed-state duration.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;

import java.util.Objects;

import common.base.ui.widget.view.support.layout.adapter.touch.ItemClickRunnable;
import common.base.ui.widget.view.support.layout.adapter.touch.TapReleaseRunnable;
import common.base.ui.widget.view.support.recycler.pool.ViewPool;

/**
 * Child views come only from the adapter; spacing is applied as a right or bottom margin on each
 * child, and dispatchDraw paints the divider inside that gap.
 */
public class AdapterLinearLayout extends LinearLayout {
    /**
     * Gap in pixels between adjacent items. It is set through a margin in rebuildViews, so a
     * change only takes effect after a rebuild.
     */
    public int spacing = 0;
    /**
     * Thickness of the painted divider. dispatchDraw centres it within the spacing gap.
     */
    public int dividerSize = 0;

    /**
     * Child index the selector is drawn behind; -1 means none, and getChildAt(-1) then yields
     * null, so nothing is drawn.
     */
    public int pressedIndex = -1;
    public int touchSlop;
    public int downY = 0;
    public int upY = 0;
    /**
     * Persisted selection, re-applied to the new children on each rebuild, unlike the transient
     * pressedIndex.
     */
    public int selectedIndex = -1;

    /**
     * True from a down event until either the delayed press highlight runs or the finger lifts;
     * handleUp uses it to choose between delaying and running the release at once.
     */
    public boolean tapPending = false;
    /**
     * Reused for divider and selector bounds so drawing allocates no Rect per frame.
     */
    public final Rect drawRect = new Rect();
    public final Rect hitRect = new Rect();

    public Drawable dividerDrawable = null;
    public Drawable selectorDrawable = null;
    public Adapter adapter = null;
    /**
     * Created lazily and reused for every down; it is reposted with a new index each time.
     */
    public LongPressRunnable longPressRunnable = null;
    public Runnable releaseRunnable = null;
    public AdapterDataObserver dataObserver = new AdapterDataObserver();
    /**
     * Holds the removed children only during rebuildViews, so the adapter can receive one of them
     * as its convert view.
     */
    public ViewPool<View> viewRecycler = new ViewPool<View>(100);
    public GestureDetector gestureDetector = null;
    public OnItemTapListener onItemTapListener = null;
    
    public boolean showLastDivider = false;

    /**
     * Receives taps on items identified by child index, which equals the adapter position because
     * children are added in adapter order.
     */
    public interface OnItemTapListener {
        /** The item at index (its view) was tapped. */
        void onItemTap(AdapterLinearLayout parent, View view, int index);
    }

    /**
     * Every data change rebuilds all children, not only the changed ones.
     */
    private class AdapterDataObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            rebuildViews();
        }

    }

    /**
     * The index field lets the one reused runnable know which child to highlight when it fires.
     */
    abstract class LongPressRunnable implements Runnable {
        public int index = -1;
    }

    public static class ItemLayoutParams extends LayoutParams {

        public ItemLayoutParams(int width, int height) {
            super(width, height);
        }

    }

    public AdapterLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public AdapterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AdapterLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Horizontal layouts fill the height and wrap the width of each item; vertical layouts do the
     * reverse.
     */
    private ViewGroup.LayoutParams createDefaultLayoutParams() {
        ViewGroup.LayoutParams lp = null;
        if (getOrientation() == HORIZONTAL) {
            lp = new ItemLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        } else {
            lp = new ItemLayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        }
        return lp;
    }

    /**
     * The previous adapter is unregistered first, so its later changes no longer trigger rebuilds
     * here; a null adapter leaves the layout empty.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }

        this.adapter = adapter;

        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }

        rebuildViews();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Removes every child into the pool, then asks the adapter for each position and offers it a
     * pooled view to reuse.
     */
    public void rebuildViews() {
        if (adapter == null) {
            removeAllViews();
            return;
        }

        // Starts from an empty pool so only the current children can be handed back to the
        // adapter.
        viewRecycler.pool.clear();

        // Recycle all children
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            viewRecycler.recycle(child);
        }
        removeAllViews();
        int size = adapter.getCount();
        int divSize = spacing;
        for (int i = 0; i < size; ++i) {
            View reuse = viewRecycler.obtain();
            // The pooled view is passed as the convert view; the adapter may return it or a new
            // one.
            View view = adapter.getView(i, reuse, AdapterLinearLayout.this);
            // A null view from the adapter fails the rebuild immediately instead of adding an
            // empty slot.
            Objects.requireNonNull(view, "The view can not be null.");
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = createDefaultLayoutParams();
            } else {
                // Margins are set below through a cast, so params of any other type are rejected
                // here.
                if (!(lp instanceof LayoutParams)) {
                    throw new IllegalArgumentException(
                            "The type of layout parameter must be LinearLayout.LayoutParams");
                }

            }
            
            
            // Example: with 3 items and showLastDivider false, items 0 and 1 get the spacing
            // margin and item 2 gets 0, matching the getChildCount() - 1 dividers drawn.
            if (!this.showLastDivider && i == size - 1) {
                divSize = 0;
            }
            
            // Add divider.
            if (getOrientation() == HORIZONTAL) {
                ((LayoutParams) lp).rightMargin = divSize;
            } else {
                ((LayoutParams) lp).bottomMargin = divSize;
            }
            
            // Re-applies the stored selection, since recycled views may carry a stale selected
            // state.
            view.setSelected(selectedIndex == i);

            addView(view, lp);
        }
        // Drops pooled views the adapter did not reuse so they are not kept past this rebuild.
        viewRecycler.pool.clear();
    }

    /**
     * Scans from the last child down, so where children overlap the one drawn on top wins; returns
     * -1 when no visible child contains the point.
     */
    public int getChildIndexAt(int x, int y) {
        final Rect childRect = hitRect;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);

            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(childRect);

                if (childRect.contains(x, y)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setTapPending(AdapterLinearLayout view, boolean state) {
        return view.tapPending = state;
    }

    public static void resetPressState(AdapterLinearLayout view) {
        setTapPending(view, false);
        view.setPressedIndex(-1);
    }

    public void setPressedIndex(int index) {
        pressedIndex = index;
    }

    public static OnItemTapListener getItemTapListener(AdapterLinearLayout owner) {
        return owner.onItemTapListener;
    }

    /**
     * Runs after handleUp for the same event, because onTouchEvent calls handleUp before passing
     * the event to the detector.
     */
    public boolean handleSingleTapUp(MotionEvent e) {
        int index = getChildIndexAt((int) e.getX(), (int) e.getY());
        if (index >= 0 && index < adapter.getCount()) {
            View child = getChildAt(index);
            // Waiting the pressed-state duration lets the press highlight show before the click is
            // delivered.
            int defDelay = ViewConfiguration.getPressedStateDuration();
            ItemClickRunnable task = new ItemClickRunnable(AdapterLinearLayout.this, index, child);
            postDelayed(task, defDelay);
        }

        return true;
    }

    /**
     * Records downY as the origin for the vertical-movement check, then schedules the press
     * highlight rather than showing it at once.
     */
    public boolean handleDown(MotionEvent e) {
        downY = (int) e.getY();
        int index = getChildIndexAt((int) e.getX(), (int) e.getY());
        if (index >= 0 && index < adapter.getCount()) {
            View child = getChildAt(index);

            if (null != child) {
                if (null == longPressRunnable) {
                    longPressRunnable = new LongPressRunnable() {

                        @Override
                        public void run() {
                            // Presses this layout itself; dispatchSetPressed is overridden to do
                            // nothing, so children are not pressed through this call.
                            setPressed(true);
                            setPressedIndex(this.index);
                            invalidate();

                            setTapPending(AdapterLinearLayout.this, false);
                        }
                    };
                }

                // Only the touched child is pressed directly; the selector waits for the runnable.
                child.setPressed(true);

                longPressRunnable.index = index;
                int delay = ViewConfiguration.getTapTimeout();
                postDelayed(longPressRunnable, delay);

                // Stays true until the runnable fires or the finger lifts, telling handleUp
                // whether the highlight has appeared yet.
                tapPending = true;
            }
        }

        return true;
    }

    /**
     * Only vertical movement counts. Example: with a touch slop of 16 px, a drag of 20 px cancels
     * the pending highlight and clears pressedIndex, while 10 px leaves it.
     */
    public void cancelTapIfMoved(int dy) {
        if (Math.abs(dy) > touchSlop) {
            removeCallbacks(longPressRunnable);
            setTapPending(AdapterLinearLayout.this, false);
            setPressedIndex(-1);
        }
    }

    /**
     * Up and cancel are handled before the detector sees the event, so the release logic has run
     * when onSingleTapUp fires.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            handleUp(event);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            handleCancel(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Clears the pressed state of every child and schedules the release runnable.
     */
    public void handleUp(MotionEvent e) {
        upY = (int) e.getY();
        int dy = upY - downY;
        if (Math.abs(dy) > touchSlop) {
            cancelTapIfMoved(dy);
        }

        // Created once and reused on every later release.
        if (null == releaseRunnable) {
            releaseRunnable = new TapReleaseRunnable(this);
        }

        // Reset all items's press state.
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View v = getChildAt(i);
            if (null != v) {
                v.setPressed(false);
            }
        }

        // If the highlight had not appeared yet, the release is delayed by the same tap timeout;
        // otherwise it runs immediately.
        if (tapPending) {
            int delay = ViewConfiguration.getTapTimeout();
            postDelayed(releaseRunnable, delay);
        } else {
            releaseRunnable.run();
        }

        setTapPending(AdapterLinearLayout.this, false);
    }

    public void handleCancel(MotionEvent e) {
        handleUp(e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before children receive the move, so a drag cancels the pending tap even when a
        // child handles the touch.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            cancelTapIfMoved((int) event.getY() - downY);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Draws in order: dividers, then the selector, then the children on top of both.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Draw the dividers.
        if (getOrientation() == HORIZONTAL) {
            int dvdCount = 0;
            if (this.showLastDivider) {
                dvdCount = getChildCount();
            } else {
                dvdCount = getChildCount() - 1;
            }

            if ((null != dividerDrawable) && dvdCount > 0) {
                // Centres the divider in the gap. Example: spacing 6 and dividerSize 2 give
                // padding 2, so a divider after a child ending at x=100 covers x 102 to 104 within
                // the 100 to 106 gap.
                final int horPadding = (spacing - dividerSize) / 2;
                final Rect rect = drawRect;
                rect.top = getPaddingTop();
                rect.bottom = getHeight() - getPaddingBottom();
                for (int i = 0; i < dvdCount; ++i) {
                    View child = getChildAt(i);
                    rect.left = child.getRight() + horPadding;
                    rect.right = rect.left + dividerSize;
                    drawDivider(canvas, rect);
                }
            }
        } else {
            int dvdCount = 0;
            if (this.showLastDivider) {
                dvdCount = getChildCount();
            } else {
                dvdCount = getChildCount() - 1;
            }
            
            if ((null != dividerDrawable) && dvdCount > 0) {
                final int verPadding = (spacing - dividerSize) / 2;
                final Rect rect = drawRect;
                rect.left = getPaddingLeft();
                rect.right = getWidth() - getPaddingRight();
                for (int i = 0; i < dvdCount; ++i) {
                    View child = getChildAt(i);
                    rect.top = child.getBottom() + verPadding;
                    rect.bottom = rect.top + dividerSize;
                    drawDivider(canvas, rect);
                }
            }
        }

        // Draw selector.
        if (selectorDrawable != null) {
            // Uses the pressed index, not the selected one, so the selector shows only during a
            // touch.
            final View selectedView = getChildAt(pressedIndex);
            if (null != selectedView) {
                final Rect selectedRect = drawRect;
                selectedRect.set(selectedView.getLeft(), selectedView.getTop(), selectedView.getRight(),
                        selectedView.getBottom());
                selectorDrawable.setBounds(selectedRect);
                selectorDrawable.draw(canvas);
            }
        }

        // Draw children..
        super.dispatchDraw(canvas);
    }

    /**
     * Clipping to the bounds keeps a drawable that paints past its bounds inside the gap; save and
     * restore undo the clip for later drawing.
     */
    public final void drawDivider(Canvas can, Rect bounds) {
        final Drawable drawable = dividerDrawable;
        if (null != drawable) {
            can.save();
            can.clipRect(bounds);
            drawable.setBounds(bounds);
            drawable.draw(can);
            can.restore();
        }
    }

    public void onDividerPaddingChanged(int dividerPadding) {

    }

    /**
     * Rebuilds only when the value actually changes, since the new margins require new layout
     * params.
     */
    public void setSpacing(int spacing) {
        if (this.spacing != spacing) {
            this.spacing = spacing;
            rebuildViews();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setDividerDrawable(Drawable drawable) {
        dividerDrawable = drawable;
        // Only a bitmap drawable supplies its intrinsic width or height as the divider size; any
        // other drawable keeps the current size.
        if (null != dividerDrawable && dividerDrawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) dividerDrawable;
            if (getOrientation() == HORIZONTAL) {
                setDividerSize(bd.getIntrinsicWidth());
            } else {
                setDividerSize(bd.getIntrinsicHeight());
            }
        }
        invalidate();
    }

    public void setOnItemTapListener(OnItemTapListener listener) {
        onItemTapListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        int childCount = getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (null != child) {
                child.setSelected(i == index);
            }
        }
    }

    /**
     * Also sets spacing to the same size, so a wider gap must be set with setSpacing after this
     * call.
     */
    public void setDividerSize(int size) {
        this.dividerSize = size;
        if (this.spacing != size) {
            this.spacing = size;
            rebuildViews();
        }
        invalidate();
    }

    public final void init(Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        // Both start at 1 dp truncated to pixels. Example: density 2.0 gives 2 px, density 0.75
        // gives 0 px.
        this.spacing = this.dividerSize = (int) (1.f * dm.density);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispatchSetPressed(boolean pressed) {
        // do not pass pressed to child.
    }

    /**
     * onDown returns true, so the detector keeps tracking the gesture and can report the single
     * tap.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return handleDown(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return handleSingleTapUp(e);
        }
    };

}
