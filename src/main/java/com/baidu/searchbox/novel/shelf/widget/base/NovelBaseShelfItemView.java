package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import app.novel.shelf.group.ShelfGroupItemBase;

/**
 * A row of the bookshelf: it shows one entry (a book or a group). A click reports the entry; in
 * edit mode a click ticks or unticks it and reports the change instead.
 */
public abstract class NovelBaseShelfItemView extends FrameLayout
        implements app.novel.ui.list.shelf.pull.BackgroundColorUpdater {

    /** Told of clicks on the shelf's rows. */
    public interface ItemViewListener {
        void onItemClick(NovelBaseShelfItemView itemView, ShelfGroupItemBase item);

        void onItemStateChanged(NovelBaseShelfItemView itemView, ShelfGroupItemBase item);
    }

    /** The same listener under the names its owners use. */
    public interface ItemCallback extends ItemViewListener {
    }

    public interface OnShelfItemListener extends ItemCallback {
    }

    public ShelfGroupItemBase data;
    public ItemViewListener itemViewListener;
    public boolean editMode;
    public boolean checkMode;
    public boolean lastItem;
    public final CheckBox checkBox;
    public final View divider;

    public NovelBaseShelfItemView(Context context) {
        this(context, null);
    }

    public NovelBaseShelfItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setVisibility(GONE);
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClicked();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, rowHeightSpec(this, heightMeasureSpec));
    }

    /** A hidden row of the shelf's list takes no room: the list lays out its rows whatever their visibility. */
    public static int rowHeightSpec(View row, int heightMeasureSpec) {
        return row.getVisibility() == GONE ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY) : heightMeasureSpec;
    }

    /** Places the tick box and the divider of the row; subclasses call it after their own views. */
    protected final void addRowDecor() {
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL));
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, android.view.Gravity.BOTTOM));
    }

    private void onRowClicked() {
        if (data == null) {
            return;
        }
        if (editMode) {
            data.setSelected(!data.selected);
            checkBox.setChecked(data.selected);
            if (itemViewListener != null) {
                itemViewListener.onItemStateChanged(this, data);
            }
        } else if (itemViewListener != null) {
            itemViewListener.onItemClick(this, data);
        }
    }

    public void setItemViewListener(ItemViewListener listener) {
        this.itemViewListener = listener;
    }

    /** Binds the entry; a null entry clears the row. */
    public void setData(ShelfGroupItemBase item) {
        this.data = item;
        checkBox.setChecked(item != null && item.selected);
        bind(item);
    }

    /** Shows the entry's content. */
    protected abstract void bind(ShelfGroupItemBase item);

    /** The edit screen slides in: the check box fades in with it. */
    @Override
    public void updateProgress(float progress) {
        checkBox.setAlpha(progress);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        checkBox.setVisibility(editMode ? VISIBLE : GONE);
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible && !lastItem ? VISIBLE : GONE);
    }

    /** Refreshes the time shown on the row (last read or update). */
    public void updateTime() {
        bind(data);
    }

    /** Clears what the row showed before it is bound again. */
    public void resetView() {
        data = null;
        checkBox.setChecked(false);
    }

    public boolean onLongClick(View v) {
        return false;
    }

    public void remark(ShelfGroupItemBase shelfItem) {
    }
}
