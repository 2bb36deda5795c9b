/*
 * Turns touches on a RecyclerView into item tap and long-press callbacks. Every touch event,
 * whether in the intercept pass or the touch pass, is fed to one gesture detector. Its listener
 * finds the child under the touch point and passes that child's ViewHolder to onItemClick or
 * onItemLongClick, which subclasses implement. Touches are never consumed, so the list still
 * scrolls and its children still get their own events.
 */
package com.hz.wzsdk.common.base;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetectorCompat mGestureDetector;
    private RecyclerView recyclerView;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false leaves the event to RecyclerView and its children; the detector only
        // watches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            // A press between items or past the last one finds no child, and no callback runs.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                OnRecyclerItemClickListener.this.onItemLongClick(vh);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                OnRecyclerItemClickListener.this.onItemClick(vh);
            }
            // Reports the tap as handled even when no child was under it.
            return true;
        }
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);
}
