package com.hz.wzsdk.nodes.common.ui.lastplay.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drags an item of a list out onto a drop area. While dragging, the listener hears whether the
 * item is over the area (onDragEnter); on release it hears onDragExit and, when released over the
 * area, onItemDrop.
 */
public class DragCallBack extends ItemTouchHelper.Callback {

    private final RecyclerView.Adapter<?> adapter;
    private final View sourceView;
    private final View dropView;
    private DragListener dragListener;
    private boolean hasDrop;
    private boolean released;

    public DragCallBack(RecyclerView.Adapter<?> adapter, View sourceView, View dropView) {
        this.adapter = adapter;
        this.sourceView = sourceView;
        this.dropView = dropView;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags are started by the page's long-press listener.
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            hasDrop = false;
            released = false;
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG || dragListener == null) {
            return;
        }
        if (isCurrentlyActive) {
            hasDrop = isOver(viewHolder.itemView, dropView);
            dragListener.onDragEnter(hasDrop);
        } else if (!released) {
            // The finger lifted: report once, then let the item fly back.
            released = true;
            dragListener.onDragExit(hasDrop);
            if (hasDrop) {
                dragListener.onItemDrop(viewHolder);
            }
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        hasDrop = false;
        if (dragListener != null) {
            dragListener.clearView();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Whether the dragged item's on-screen bounds meet the drop area's.
     */
    static boolean isOver(View item, View area) {
        int[] itemPos = new int[2];
        int[] areaPos = new int[2];
        item.getLocationOnScreen(itemPos);
        area.getLocationOnScreen(areaPos);
        Rect itemRect = new Rect(itemPos[0], itemPos[1], itemPos[0] + item.getWidth(), itemPos[1] + item.getHeight());
        Rect areaRect = new Rect(areaPos[0], areaPos[1], areaPos[0] + area.getWidth(), areaPos[1] + area.getHeight());
        return Rect.intersects(itemRect, areaRect);
    }

    public interface DragListener {
        void onItemDrop(RecyclerView.ViewHolder vh);

        void onDragEnter(boolean hasDrop);

        void onDragExit(boolean hasDrop);

        void clearView();
    }
}
