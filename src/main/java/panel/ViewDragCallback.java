/*
 * Base for drag handling of a panel child. Subclasses must decide whether dragging is allowed,
 * clamp horizontal moves, and react to moves and release. By default there is no horizontal drag
 * range, the vertical position stays at 0, child order is kept and edge events are ignored.
 */
package panel;

import android.view.View;

public abstract class ViewDragCallback {

    public abstract boolean canDragView();

    /**
     * 获取水平拖动范围
     */
    public int getViewHorizontalDragRange(View view) {
        return 0;
    }

    public abstract int clampViewPositionHorizontal(View view, int left, int dx);

    public int getOrderedChildIndex(int index) {
        return index;
    }

    public int clampViewPositionVertical(View view, int top, int dy) {
        return 0;
    }

    public abstract void onViewPositionChanged(View changedView, int left, int top, int dx, int dy);

    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

    public boolean onEdgeLock(int edgeFlags) {
        return false;
    }

    public void onEdgeTouched(int edgeFlags, int pointerId) {

    }
}
