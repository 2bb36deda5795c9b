/*
 * Shows a horizontal row of up to four text choices inside a vertical wrapper and keeps exactly
 * one of them marked as selected. addItem builds a TextView for each choice, gives it
 * selection-dependent colors and background, and attaches a ChoiceClickListener that holds this
 * view and the item. selectItem marks one child, clears the rest, stores the matching ChoiceItem
 * and calls the item listeners. onMeasure spreads the children across the measured width. The
 * static helpers give code outside the instance access to the list, the container, unselecting and
 * the selected item.
 */
package com.baidu.searchbox.novel.common.widget;

import app.novel.util.NovelUtils;
import novellib.reader.common.ui.widget.choice.ChoiceClickListener;
import novellib.reader.common.ui.widget.choice.OnChoiceSelectListener;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.core.ui.common.widget.custom.dialog.box.alert.ChoiceItem;

public class NovelSingleChoiceView extends LinearLayout {
    /**
     * Holds one TextView per added choice; the position of a child here is the position that
     * selectItem and unselectOthers receive.
     */
    public LinearLayout itemContainer;
    /**
     * Choices in the order they were added; findItem matches them by item.index, not by their
     * place in this list.
     */
    public ArrayList<ChoiceItem> items;
    public LinearLayout.LayoutParams containerParams;
    public Resources res;
    /**
     * Replaced by each addItem call, so the spacing in onMeasure uses the width of the most
     * recently added item for every child.
     */
    public int itemWidth;
    public int itemHeight;
    /**
     * Null until selectItem finds a match or the static setter assigns it.
     */
    public ChoiceItem selectedItem;

    public NovelSingleChoiceView(Context context) {
        super(context);
        this.items = new ArrayList<>();
        init();
    }

    public NovelSingleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.items = new ArrayList<>();
        init();
    }

    @TargetApi(11)
    @SuppressLint({"NewApi"})
    public NovelSingleChoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.items = new ArrayList<>();
        init();
    }

    public static ArrayList itemsOf(NovelSingleChoiceView view) {
        return view.items;
    }

    public static LinearLayout containerOf(NovelSingleChoiceView view) {
        return view.itemContainer;
    }

    public static void unselectOthersOf(NovelSingleChoiceView view, int position) {
        view.unselectOthers(position);
    }

    /**
     * Returns the item so a caller can assign it and use it in the same expression.
     */
    public static ChoiceItem setSelectedItem(NovelSingleChoiceView view, ChoiceItem item) {
        view.selectedItem = item;
        return item;
    }

    public final void init() {
        // Full parent width, height of the row.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.res = getResources();
        this.itemWidth = this.res.getDimensionPixelSize(R.dimen.novel_dimens_80dp);
        this.itemHeight = this.res.getDimensionPixelSize(R.dimen.novel_dimens_31_3dp);
        // Must run before addView, because it creates both itemContainer and containerParams.
        initContainer();
        addView(this.itemContainer, this.containerParams);
    }

    @SuppressLint({"PrivateResource"})
    public final void initContainer() {
        // The guard means a second call keeps the existing container instead of building a new
        // one.
        if (this.itemContainer == null) {
            this.itemContainer = new LinearLayout(getContext());
            this.itemContainer.setOrientation(LinearLayout.HORIZONTAL);
            this.itemContainer.setBackgroundColor(NovelUtils.getColor(R.color.GC9));
            setFocusable(true);
            setFocusableInTouchMode(true);
            this.containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.itemContainer.setLayoutParams(this.containerParams);
        }
    }

    public LinearLayout getItemContainer() {
        return this.itemContainer;
    }

    public void addItem(ChoiceItem item, int itemWidthResId) {
        // Once four children exist, further calls do nothing, and the item is not added to items
        // either.
        if (this.itemContainer.getChildCount() >= 4) {
            return;
        }
        // The width is read even when item is null, so a null item still changes the spacing
        // width.
        this.itemWidth = this.res.getDimensionPixelSize(itemWidthResId);
        if (item != null) {
            TextView text = new TextView(getContext());
            text.setText(item.text);
            text.setGravity(Gravity.CENTER);
            int[] colorarray = {NovelUtils.getColor(R.color.NC67), NovelUtils.getColor(R.color.GC1)};
            // Pairs with colorarray by index: a view in the first state set gets NC67, and the
            // empty set matches every other state and gets GC1.
            int[][] states = {new int[]{16842913}, new int[0]};
            text.setTextColor(new ColorStateList(states, colorarray));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight);
            this.itemContainer.addView(text, lp);
            this.items.add(item);
            GradientDrawable pressedBg = (GradientDrawable) NovelUtils.getDrawable(R.drawable.novel_reader_set_preference_single_item_s);
            pressedBg.setColor(NovelUtils.getColor(R.color.GC54));
            GradientDrawable normalBg = (GradientDrawable) NovelUtils.getDrawable(R.drawable.novel_reader_set_preference_single_item_n);
            // Fresh drawables are fetched for each item, and the same two state sets as the text
            // color decide which shape is shown.
            StateListDrawable bg = (StateListDrawable) NovelUtils.getDrawable(R.drawable.novel_reader_set_preference_single_item_selector_bg);
            bg.addState(new int[]{16842913}, pressedBg);
            bg.addState(new int[0], normalBg);
            // Styles the child at item.index, so this hits the new TextView only when indexes
            // follow the add order, for example index 2 for the third added item.
            this.itemContainer.getChildAt(item.index).setBackgroundDrawable(bg);
            // An item that starts out selected is only marked; other children are not cleared and
            // no listener is called.
            if (item.selected) {
                this.itemContainer.getChildAt(item.index).setSelected(true);
            }
            text.setOnClickListener(new ChoiceClickListener(this, item));
        }
    }

    public void selectItem(int position) {
        // Negative positions are ignored; there is no upper bound check before getChildAt.
        if (position >= 0) {
            this.itemContainer.getChildAt(position).setSelected(true);
            unselectOthers(position);
            ChoiceItem found = findItem(position);
            if (found != null) {
                this.selectedItem = found;
                OnChoiceSelectListener callback = this.selectedItem.listener;
                // The other items' onUnselected callbacks run only when the newly selected item
                // has a listener of its own.
                if (callback != null) {
                    callback.onSelected(position);
                    for (int i = 0; i < this.items.size(); i++) {
                        if (this.items.get(i).index != position && this.items.get(i).listener != null) {
                            this.items.get(i).listener.onUnselected();
                        }
                    }
                }
            }
        }
    }

    public final void unselectOthers(int position) {
        if (position >= 0) {
            for (int i = 0; i < this.itemContainer.getChildCount(); i++) {
                if (i != position) {
                    this.itemContainer.getChildAt(i).setSelected(false);
                }
            }
            // Redraws after the selection flags change.
            invalidate();
        }
    }

    public final ChoiceItem findItem(int pos) {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).index == pos) {
                return this.items.get(i);
            }
        }
        return null;
    }

    private int getTwoItemMargin() {
        // Half of the width left over by two items, for example (400 - 2*80) / 2 = 120.
        return (getWidth() - (this.itemWidth * 2)) / 2;
    }

    // Even gap between items spread across the full measured width.
    private int getItemSpacing() {
        int count = this.itemContainer.getChildCount();
        // Example: measured width 1080, itemWidth 240 and 4 children give (1080 - 960) / 3 = 40.
        return (getMeasuredWidth() - (this.itemWidth * count)) / (count - 1);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first child gets no left margin and each later child gets the spacing as its left
        // margin, so in the example every gap between neighbors is 40 and the last item ends at
        // the right edge.
        for (int i = 0; i < this.itemContainer.getChildCount(); i++) {
            if (i == 0) {
                ((LinearLayout.LayoutParams) this.itemContainer.getChildAt(i).getLayoutParams()).leftMargin = 0;
            } else if (i == this.itemContainer.getChildCount() - 1) {
                ((LinearLayout.LayoutParams) this.itemContainer.getChildAt(i).getLayoutParams()).leftMargin = getItemSpacing();
                ((LinearLayout.LayoutParams) this.itemContainer.getChildAt(i).getLayoutParams()).rightMargin = 0;
            } else {
                ((LinearLayout.LayoutParams) this.itemContainer.getChildAt(i).getLayoutParams()).leftMargin = getItemSpacing();
            }
        }
    }

}
