/*
 * Shows a row of single-choice options: a vertical layout wraps one horizontal container whose
 * children are the option views; this class does not create those children, and getContainer
 * exposes the row. selectItem treats its argument both as the index of the child view to mark
 * selected, with every other child unselected, and as the id looked up in items, whose matching
 * entry's item receives onOptionSelected. onMeasure spreads the children across the measured width
 * through their margins, using the itemWidth that init reads from resources. All three
 * constructors call init, which builds the container and adds it.
 */
package com.baidu.searchbox.story.widget.setting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.preference.CatalogLoadParams;

/**
 * 单选控件的视图
 */
public class SingleChoiceView extends LinearLayout {

    public LinearLayout.LayoutParams containerParams;
    public LinearLayout container;
    public Resources resources;

    public CatalogLoadParams selectedItem;
    /**
     * Options that findItem and selectItem match against by id.
     */
    public ArrayList<CatalogLoadParams> items = new ArrayList<CatalogLoadParams>();// 关联选项

    public int itemWidth;

    /**
     * Linear scan that returns the first option whose id equals value, or null when none matches
     * or items is empty.
     */
    public final CatalogLoadParams findItem(int value) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == value) {
                return items.get(i);
            }
        }
        return null;
    }

    public void selectItem(int value) {
        // A negative value changes no selection and fires no callback.
        if (value >= 0) {
            container.getChildAt(value).setSelected(true);

            if (value >= 0) {
                // Example: with three children and value 1, child 1 stays selected while children
                // 0 and 2 are unselected.
                for (int i = 0; i < container.getChildCount(); i++) {
                    if (i != value) {
                        container.getChildAt(i).setSelected(false);
                    }
                }
                invalidate();
            }

            // The callback runs only when an item has this id and a listener.
            if (findItem(value) != null) {

                selectedItem = findItem(value);
                if (selectedItem.item != null) {// 回调onOptionSelected
                    selectedItem.item.onOptionSelected(value);
                    // The preference keeps one chosen index (stored by onOptionSelected), so the
                    // options not chosen need no call of their own; their views were redrawn above.
                }
            }
        }
    }

    public SingleChoiceView(Context context) {
        super(context);
        init();
    }

    public SingleChoiceView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("NewApi")
    @TargetApi(11)
    public SingleChoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Centres exactly three items: a width of 1000 px with itemWidth 240 gives (1000 - 720) / 2 =
     * 140 px on each side.
     */
    private int computeSidePadding() {
        int count = 3;
        int itemWidth = this.itemWidth * count;
        return (getWidth() - itemWidth) / 2;
    }

    /**
     * Splits the leftover width over the gaps between children: a measured width of 1000 px and
     * three children of 240 px give (1000 - 720) / 2 = 140 px per gap. onMeasure calls it only for
     * child indices of 1 or more, so count is at least 2 and the divisor is never zero.
     */
    private int computeItemSpacing() {
        int count = container.getChildCount();
        int sumWidth = itemWidth * count;
        return (getMeasuredWidth() - sumWidth) / (count - 1);
    }

    public LinearLayout getContainer() {
        return container;
    }

    public final void init() {
        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setFocusable(true);
        setFocusableInTouchMode(true);

        resources = getResources();
        // Fixed width of one option in pixels, shared by both spacing helpers.
        itemWidth = resources
            .getDimensionPixelSize(R.dimen.novel_dimens_80dp);
        int paddingLeft = resources
            .getDimensionPixelSize(R.dimen.bdreader_dimens_28dp);

        createContainer();
        addView(container, containerParams);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The normal measure runs first so getMeasuredWidth is current when computeItemSpacing
        // reads it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = container.getChildCount();
        LinearLayout.LayoutParams param = null;
        for (int i = 0; i < childCount; i++) {
            // The first child sits flush left, each later child takes one gap as its left margin,
            // and the last child gets no right margin, so space falls only between items.
            if (i == 0) {
                param = (LayoutParams) container.getChildAt(i).getLayoutParams();
                param.leftMargin = 0;
            } else if (i == container.getChildCount() - 1) {
                param = (LayoutParams) container.getChildAt(i).getLayoutParams();
                param.leftMargin = computeItemSpacing();
                param = (LayoutParams) container.getChildAt(i).getLayoutParams();
                param.rightMargin = 0;
            } else {
                param = (LayoutParams) container.getChildAt(i).getLayoutParams();
                param.leftMargin = computeItemSpacing();
            }

        }

    }

    public final void createContainer() {
        // The null check stops repeated calls from building a second container.
        if (container == null) {
            container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.HORIZONTAL);

            container.setBackgroundColor(resources.getColor(R.color.novel_color_f5f5f5));

            setFocusable(true);
            setFocusableInTouchMode(true);

            containerParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(containerParams);

        }
    }

}
