/*
 * A horizontally scrolling tab strip that lays out one view per ReaderTtsHolder, using an
 * AdapterLinearLayout fed by a TabAdapter. Style settings are stored on the bar and only reach the
 * tabs when applyTabStyles copies them into every holder, works out tab widths from the bar's
 * current width and tells the adapter to rebuild its views. Taps on tab views are passed to a
 * TabSelectedListener by index. dispatchDraw adds gradient shadows on the edges that still hide
 * scrolled-out tabs. NewTipsTabAdapter swaps in items that can also show a dot or a badge count.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.novel.util.DisplayUtils;
import app.novel.util.ResourceUtils;
import novel.sdk.common.res.lookup.ResourceIdLookup;
import novel.sdk.common.ui.widget.pager.tab.bar.support.AnimatorCallbackAdapter;
import novel.sdk.common.ui.widget.pager.tab.bar.support.ReaderTtsHolder;

public class NovelBdPagerTabBar extends HorizontalScrollView {
    /**
     * Created in init before setAdapter, because setAdapter and most getters dereference it.
     */
    public AdapterLinearLayout tabLayout = null;
    /**
     * Kept in step with the tab layout's adapter by setAdapter; getTabCount and getTab read this
     * copy, while addTab and applyTabStyles read the layout's.
     */
    public Adapter adapter = null;
    // -1 means no explicit color is set
    public int normalTextColor = Color.WHITE;
    public int selectedTextColor = Color.WHITE;
    /**
     * When non-null this state list wins over normalTextColor and selectedTextColor in
     * PagerTabBarItem.setBdPagerTab.
     */
    public ColorStateList textColorStateList = null;
    /**
     * Starts at -1 but init replaces it at once with the pager_tab_item_textsize dimension, in
     * pixels.
     */
    public int textSize = -1;
    /**
     * Zero means tabs keep whatever background their view already has.
     */
    public int tabBackgroundRes = 0;

    public boolean boldOnSelect;
    public boolean showEdgeShadows = false;
    /**
     * Shared colour stops for both edge shadows; the two GradientDrawables only differ in
     * orientation, so the right shadow mirrors the left.
     */
    public static final int[] GRADIENT_COLORS = new int[] {0x99999999, 0x00AAAAAA, 0x00AAAAAA};
    public Drawable leftShadow = null;
    public Drawable rightShadow = null;

    /**
     * Lower bound handed to TabAdapter.setTabSizes; tabs narrower than this make the strip scroll
     * instead of shrinking further.
     */
    public int minTabWidth = DisplayUtils.dp(50);

    public NovelBdPagerTabBar(Context context) {
        this(context, null);
    }

    public NovelBdPagerTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelBdPagerTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Only stores the flag and does not invalidate, so the change shows on the next draw pass.
     */
    public void setShowEdgeShadows(boolean show) {
        showEdgeShadows = show;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setDividerDrawable(Drawable drawable) {
        // A null layout makes the call a no-op.
        if (null != tabLayout) {
            tabLayout.setDividerDrawable(drawable);
        }
    }

    public int getTabCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    /**
     * With animate false the styles are applied at once; with true the work is deferred by posting
     * an AnimatorCallbackAdapter to this view's message queue.
     */
    public void refreshTabs(boolean animate) {
        if (animate) {
            post(new AnimatorCallbackAdapter(this));
        } else {
            applyTabStyles();
        }
    }

    /**
     * The holder's textSize is set from the dimension here, yet applyTabStyles later overwrites it
     * with the bar's textSize. The tab is dropped silently unless the adapter is a TabAdapter, and
     * nothing is redrawn until notifyTabsChanged or refreshTabs runs.
     */
    public void addTab(ReaderTtsHolder tab) {
        if (tab != null) {
            tab.textSize = (int) this.getResources().getDimension(R.dimen.pager_tab_item_textsize);
            Adapter adapter = getAdapter();
            if (adapter != null && adapter instanceof TabAdapter) {
                ((TabAdapter) adapter).addTab(tab);
            }
        }
    }

    public void setSelectedIndex(int index) {
        if (null != this.tabLayout) {
            this.tabLayout.setSelectedIndex(index);
        }
    }

    /**
     * The listener field is read at tap time, so passing null later silences callbacks while the
     * tap hook stays installed.
     */
    public void setTabListener(TabSelectedListener listener) {
        this.tabListener = listener;
        this.tabLayout.setOnItemTapListener(new AdapterLinearLayout.OnItemTapListener() {
            @Override
            public void onItemTap(AdapterLinearLayout parent, View view, int index) {
                if (tabListener != null) {
                    tabListener.onTabSelected(index);
                }
            }
        });
    }

    public interface TabSelectedListener {
        void onTabSelected(int position);
    }

    /**
     * Order matters: the layout must exist before setAdapter, which forwards the adapter to it.
     */
    public final void init(Context context) {
        this.tabLayout = new AdapterLinearLayout(context);
        this.tabLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        this.tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        setAdapter(new TabAdapter(getContext()));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(tabLayout, params);
        this.leftShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, GRADIENT_COLORS);
        this.rightShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, GRADIENT_COLORS);

        // Stretches the tab layout to at least this view's width, so weighted tabs can share the
        // full width when they fit.
        setFillViewport(true);
        setTextSize2((int) getResources().getDimension(R.dimen.pager_tab_item_textsize));

    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        this.tabLayout.setAdapter(adapter);
    }

    public Adapter getAdapter() {
        return this.tabLayout.getAdapter();
    }

    /**
     * Positions outside 0 to count minus one return null instead of throwing.
     */
    public ReaderTtsHolder getTab(int position) {
        ReaderTtsHolder pagerTab = null;
        int tabSize = getTabCount();
        if(position >= 0 && position < tabSize) {
            if(this.adapter != null) {
                pagerTab = (ReaderTtsHolder) this.adapter.getItem(position);
            }
        }
        return pagerTab;
    }

    public void notifyTabsChanged() {
        refreshTabs(false);
    }

    public int getSelectedTabIndex() {
        return this.tabLayout.getSelectedIndex();
    }

    public void setSelectedTab(int position) {
        if(this.tabLayout != null) {
            this.tabLayout.setSelectedIndex(position);
        }
    }

    /**
     * This and the other plain style setters below only store values; they reach the tabs on the
     * next applyTabStyles.
     */
    public void setBoldOnSelect(boolean bold) {
        this.boldOnSelect = bold;
    }

    public void setTextColor2(ColorStateList color) {
        textColorStateList = color;
    }

    public void setTextSize2(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Overwrites every holder's colours, size, bold flag and background with the bar's settings,
     * discarding per-tab values. Because it uses getWidth, a call before layout passes 0, which
     * makes every tab weighted rather than fixed.
     */
    public final void applyTabStyles() {
        Adapter adapter = getAdapter();
        if (adapter != null && adapter instanceof TabAdapter) {
            TabAdapter tabAdapter = (TabAdapter) adapter;
            ArrayList<ReaderTtsHolder> tabs = tabAdapter.tabs;
            if (tabs != null) {
                for (ReaderTtsHolder tab : tabs) {
                    tab.textColors = textColorStateList;
                    tab.normalColor = normalTextColor;
                    tab.selectedColor = selectedTextColor;
                    tab.textSize = textSize;
                    tab.boldOnSelect = boldOnSelect;
                    tab.backgroundRes = tabBackgroundRes;
                }
            }
            tabAdapter.setTabSizes(minTabWidth, getWidth());
            tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Each shadow is 45 dp wide; at density 2 that is 90 px, giving the left shadow bounds 0
        // to 90 and the right one w minus 90 to w.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int shadowWidth = (int) (45f * metrics.density);
        leftShadow.setBounds(0, 0, shadowWidth, h);
        rightShadow.setBounds(w - shadowWidth, 0, w, h);
    }

    /**
     * Despite the name, the value is passed to the tab layout as its divider size; a null layout
     * makes this a no-op.
     */
    public void setTabBackground(int size) {
        if (null != this.tabLayout) {
            this.tabLayout.setDividerSize(size);
        }
    }

    // Draws fading shadows on the edges that still have tabs scrolled out of view
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (showEdgeShadows) {
            int childCount = getChildCount();
            // Without a child there is no content to measure, so no shadows are drawn.
            if (childCount == 0) {
                return;
            }
            int width = getWidth();
            int scrollX = getScrollX();
            int tabbarWidth = tabLayout.getMeasuredWidth();

            // Example: width 400, tab layout 600 wide, scrollX 100 shows both shadows; at scrollX
            // 200 the right edge is reached (600 is not below 600), so only the left one shows.
            boolean leftVisible = scrollX > 0;
            boolean rightVisible = (scrollX + width) < tabbarWidth && tabbarWidth > width;

            if (leftVisible || rightVisible) {
                canvas.save();
                // The shadow bounds are in visible-area coordinates, so the canvas is shifted by
                // the scroll offset to keep them pinned to the on-screen edges.
                canvas.translate(scrollX, 0);
                if (leftVisible) {
                    leftShadow.draw(canvas);
                }
                if (rightVisible) {
                    rightShadow.draw(canvas);
                }
                canvas.restore();
            }
        }
    }

    public static class TabAdapter extends BaseAdapter {
        public Context context;
        /**
         * Public so applyTabStyles can restyle the holders directly; the list order is the display
         * order.
         */
        public ArrayList<ReaderTtsHolder> tabs = new ArrayList<ReaderTtsHolder>();
        /**
         * Zero means tabs get layout weight 1 and share the width; a non-zero value is a fixed
         * pixel width per tab.
         */
        public int fixedWidth;
        public int maxWidth;
        public int minWidth;

        public TabAdapter(Context context) {
            this.context = context;
        }

        /**
         * Subclasses overriding this must also override bindView, which casts the view to the type
         * created here.
         */
        public View createItemView(Context context, ViewGroup parent){
            return new PagerTabBarItem(context, minWidth, maxWidth);
        }

        public void addTab(ReaderTtsHolder tab) {
            this.tabs.add(tab);
        }

        /**
         * Example with minTabWidth 50: totalWidth 300 and 4 tabs gives 75 each, so fixedWidth 0
         * and maxWidth 75; with 8 tabs 37 is below 50, so each tab is fixed at 50 and the 400 px
         * strip scrolls. A zero totalWidth clears fixedWidth but keeps maxWidth, and an empty list
         * leaves both unchanged; minWidth is updated in every case.
         */
        public void setTabSizes(int minTabWidth, int totalWidth) {
            minWidth = minTabWidth;
            if (totalWidth == 0) {
                fixedWidth = 0;
                return;
            }

            int count = getCount();
            if (count == 0) {
                return;
            }

            int tabWidth = totalWidth / count;
            if (tabWidth < minTabWidth) {
                fixedWidth = minTabWidth;
                maxWidth = minTabWidth;
            } else {
                fixedWidth = 0;
                maxWidth = tabWidth;
            }
        }

        @Override
        public int getCount() {
            return this.tabs.size();
        }

        @Override
        public Object getItem(int position) {
            return tabs.get(position);
        }

        /**
         * Every item reports id 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * New views get width fixedWidth and, when it is 0, weight 1. Reused views have their
         * width reset to fixedWidth and get weight 1 only when fixedWidth is 0. In both cases a
         * zero backgroundRes leaves the current background in place.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            ReaderTtsHolder tab = tabs.get(position);

            View view;
            if (null == convertView){
                LinearLayout.LayoutParams params = new TabLayoutParams(fixedWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                if (fixedWidth == 0) {
                    params.weight = 1.f;
                }

                view = createItemView(context, parent);
                view.setLayoutParams(params);
                if(tab.backgroundRes != 0) {
                    view.setBackgroundResource(tab.backgroundRes);
                }
            } else {
                view = convertView;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null) {
                    params.width = fixedWidth;
                    if (fixedWidth == 0 && params instanceof TabLayoutParams) {
                        ((TabLayoutParams) params).weight = 1.f;
                    }
                }
                if(tab.backgroundRes != 0) {
                    view.setBackgroundResource(tab.backgroundRes);
                }
            }

            bindView(context, position, view);

            return view;
        }

        /**
         * Pushes the current width bounds again on every bind, since setTabSizes may have changed
         * them after the view was created.
         */
        public void bindView(Context context, int position, View view) {
            ReaderTtsHolder tab = this.tabs.get(position);
            PagerTabBarItem tabBar = (PagerTabBarItem) view;
            tabBar.setMinWidth(minWidth);
            tabBar.setMaxWidth(maxWidth);
            tabBar.setBdPagerTab(tab);

        }
    }

    /**
     * Single-line, centred text that ellipsizes at the end when limited by maxWidth.
     */
    public static class PagerTabBarItem extends AppCompatTextView {
        public boolean boldWhenSelected;
        // -1 means no explicit color is set
        public int normalColor = Color.WHITE;
        public int selectedColor = Color.WHITE;

        public PagerTabBarItem(Context context) {
            super(context, null, android.R.attr.textViewStyle);
            setGravity(Gravity.CENTER);
            setSingleLine(true);
            setEllipsize(TextUtils.TruncateAt.END);
        }

        public PagerTabBarItem(Context context, int minWidth, int maxWidth) {
            super(context, null, android.R.attr.textViewStyle);
            setGravity(Gravity.CENTER);
            setSingleLine(true);
            setEllipsize(TextUtils.TruncateAt.END);
            setMinWidth(minWidth);
            setMaxWidth(maxWidth);
        }

        /**
         * Text size is applied in raw pixels. When a colour state list is given, both colours are
         * reset to WHITE so setSelected will not override the state list.
         */
        public void setBdPagerTab(ReaderTtsHolder pagerTab) {
            setText(pagerTab.title);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, pagerTab.textSize);
            setBoldWhenSelect(pagerTab.boldOnSelect);

            ColorStateList textColors = pagerTab.textColors;
            if (null != textColors) {
                setTextColor(textColors);
                this.normalColor = Color.WHITE;
                this.selectedColor = Color.WHITE;
            } else {
                this.normalColor = pagerTab.normalColor;
                this.selectedColor = pagerTab.selectedColor;
            }
        }

        public void setBoldWhenSelect(boolean bold) {
            boldWhenSelected = bold;
        }

        /**
         * Explicit colours are applied only when neither of them is WHITE; otherwise the text
         * colour set earlier stays. The bold flag switches the typeface between bold and normal
         * with the selection.
         */
        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);

            if (Color.WHITE != selectedColor && Color.WHITE != normalColor) {
                setTextColor(selected ? selectedColor : normalColor);
            }
            if (boldWhenSelected) {
                setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
            }
            invalidate();
        }
    }

    /**
     * Same sizing as TabAdapter, but each item wraps the tab text with a dot and a badge count
     * anchored to it.
     */
    public static class NewTipsTabAdapter extends TabAdapter {
        public NewTipsTabAdapter(Context context) {
            super(context);
        }

        @Override
        public View createItemView(Context context, ViewGroup parent){
            return new PagerNewTipsTabBarItem(context, minWidth, maxWidth);
        }

        @Override
        public void bindView(Context context, int position, View view) {
            ReaderTtsHolder tab = this.tabs.get(position);
            PagerNewTipsTabBarItem item = (PagerNewTipsTabBarItem) view;
            item.setTabWidths(minWidth, maxWidth);
            item.setTab(tab);
        }
    }

    public static class PagerNewTipsTabBarItem extends RelativeLayout {
        public PagerTabBarItem tabView;
        public ImageView dotView;
        public TextView countView;

        public PagerNewTipsTabBarItem(Context context) {
            super(context);
            init(context);
        }

        public PagerNewTipsTabBarItem(Context context, int minWidth, int maxWidth) {
            super(context);
            init(context);
            tabView.setMinWidth(minWidth);
            tabView.setMaxWidth(maxWidth);
        }

        /**
         * Badge text takes priority over the dot: a non-empty badgeText shows the count and hides
         * the dot, showDot alone shows the dot, and otherwise both are hidden.
         */
        public void setTab(ReaderTtsHolder tab) {
            tabView.setBdPagerTab(tab);
            if (!TextUtils.isEmpty(tab.badgeText)) {
                countView.setVisibility(View.VISIBLE);
                countView.setBackground(getResources().getDrawable(R.drawable.novel_common_badge_default_bg));
                countView.setTextColor(ResourceUtils.novel_common_getColor(R.color.badge_text_color));
                dotView.setVisibility(View.GONE);
                countView.setText(tab.badgeText);
            } else if (tab.showDot) {
                countView.setVisibility(View.GONE);
                dotView.setVisibility(View.VISIBLE);
                dotView.setImageDrawable(getResources().getDrawable(R.drawable.novel_customs_new_dot));
            } else {
                countView.setVisibility(View.GONE);
                dotView.setVisibility(View.GONE);
            }
        }

        /**
         * Only the inner text view is bounded; this RelativeLayout's own layout params are left to
         * the adapter.
         */
        public void setTabWidths(int minWidth, int maxWidth) {
            tabView.setMinWidth(minWidth);
            tabView.setMaxWidth(maxWidth);
        }

        /**
         * The text view needs an id before the dot and count are added, because their RIGHT_OF and
         * ABOVE rules anchor to it, placing both above its top right corner.
         */
        public final void init(Context context) {
            tabView = new PagerTabBarItem(context);
            tabView.setId(ResourceIdLookup.getId("R.id.msg_center_tab_title_id"));
            LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(tabView, textParams);
            Resources res = context.getResources();
            dotView = new ImageView(context);
            LayoutParams dotParams = new LayoutParams(
                    res.getDimensionPixelSize(R.dimen.novel_dimens_7dp),
                    res.getDimensionPixelSize(R.dimen.novel_dimens_7dp));
            dotParams.addRule(RelativeLayout.RIGHT_OF, tabView.getId());
            dotParams.addRule(RelativeLayout.ABOVE, tabView.getId());
            dotParams.leftMargin = (int) context.getResources().getDimension(R.dimen.novel_dimens_10dp);
            dotParams.bottomMargin = (int) res.getDimension(R.dimen.novel_dimens_4dp);
            dotView.setVisibility(View.GONE);
            dotView.setImageResource(R.drawable.novel_customs_new_dot);
            addView(dotView, dotParams);
            countView = new TextView(context);
            LayoutParams countParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            countParams.addRule(RelativeLayout.RIGHT_OF, tabView.getId());
            countParams.addRule(RelativeLayout.ABOVE, tabView.getId());
            countParams.leftMargin = (int) res.getDimension(R.dimen.novel_dimens_10dp);
            // The negative bottom margin pulls the count down toward the text.
            countParams.bottomMargin = (int) res.getDimension(R.dimen.novel_dimens_negative_10dp);
            countView.setVisibility(View.GONE);
            countView.setGravity(Gravity.CENTER);
            countView.setIncludeFontPadding(false);
            countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            countView.setBackground(getResources().getDrawable(R.drawable.novel_common_badge_default_bg));
            countView.setTextColor(ResourceUtils.novel_common_getColor(R.color
                    .badge_text_color));
            // Padding follows the resolved pixel text size: at 9 dip on a density 2 screen that is
            // 18 px, giving 9 px left and right and 1 px (1.26 truncated) at the bottom.
            double textSize = countView.getTextSize();
            countView.setPadding((int) (textSize * 0.5), 0, (int) (textSize * 0.5), (int) (textSize * 0.07));
            addView(countView, countParams);
        }

        public PagerTabBarItem getTabView() {
            return tabView;
        }
    }

    /**
     * Its own type lets getView recognise params it created with instanceof before setting the
     * weight on a reused view.
     */
    public static class TabLayoutParams extends AdapterLinearLayout.ItemLayoutParams {

        public TabLayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /**
     * Read on each tap by the callback installed in setTabListener.
     */
    public TabSelectedListener tabListener = null;

    public void setMinTabWidth(int minTabWidth) {
        this.minTabWidth = minTabWidth;
    }

    public void setTabBackgroundRes(int drawableId) {
        this.tabBackgroundRes = drawableId;
    }

    /** The selected tab's position. */
    public int getSelectedTab() {
        return getSelectedTabIndex();
    }
}
