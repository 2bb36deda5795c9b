package com.hz.wzsdk.common.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hz.wzsdk.common.widget.tablayout.listener.OnTabSelectListener;

/**
 * A row of text tabs with an indicator under the selected one. Bound to a ViewPager it takes the
 * pager's page titles and follows (and drives) the pager's page.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnderlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<OnClickListener> mTabClickListeners = new SparseArray<>();
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private float mIndicatorHeight;
    private float mUnderlineHeight;
    private int mSelectColor = Color.parseColor("#191919");
    private int mUnselectColor = Color.parseColor("#999999");

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        mIndicatorHeight = 3 * density;
        mUnderlineHeight = 0.5f * density;
        mIndicatorPaint.setColor(Color.parseColor("#FF6D24"));
        mUnderlinePaint.setColor(Color.parseColor("#EEEEEE"));
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        String[] titles = new String[count];
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles[i] = title == null ? "" : title.toString();
        }
        setupTitle(titles);
        setCurrentTab(viewPager.getCurrentItem());
    }

    /**
     * Shows these titles as the tabs (without a pager, or replacing the pager's titles).
     */
    public void setupTitle(String[] titles) {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnClickListener extra = mTabClickListeners.get(position);
                    if (extra != null) {
                        extra.onClick(v);
                    }
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (mCurrentTab >= titles.length) {
            mCurrentTab = 0;
        }
        updateTabStyles();
    }

    public int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= getTabCount()) {
            return;
        }
        mCurrentTab = currentTab;
        if (mViewPager != null && mViewPager.getCurrentItem() != currentTab) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabStyles();
        if (mListener != null) {
            mListener.onTabSelect(currentTab);
        }
    }

    public TextView getTitleView(int position) {
        return (TextView) mTabsContainer.getChildAt(position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * An extra click action of one tab, run before the tab is selected.
     */
    public void setOnTabClickListener(int position, OnClickListener listener) {
        mTabClickListeners.put(position, listener);
    }

    public void setUnderlineHeight(float underlineHeight) {
        this.mUnderlineHeight = underlineHeight;
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < getTabCount(); i++) {
            TextView tab = getTitleView(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(selected ? mSelectColor : mUnselectColor);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (mUnderlineHeight > 0) {
            canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mUnderlinePaint);
        }
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current != null) {
            float inset = current.getWidth() / 4f;
            canvas.drawRect(current.getLeft() + inset, height - mIndicatorHeight, current.getRight() - inset, height, mIndicatorPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position != mCurrentTab) {
            setCurrentTab(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
