package com.hz.wzsdk.core.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hz.wzsdk.core.R;

/**
 * A segmented switch of text buttons, one per page of the bound ViewPager; the selected one is
 * highlighted and follows the pager.
 */
public class SwitchButton extends LinearLayout {

    private ViewPager mViewPager;
    private String[] mTexts;
    private int mCurrentItem;
    private int mSelDrawable = R.drawable.shape_common_button_r12_bg6;
    private int mUnselectDrawable = R.drawable.shape_common_button_r12_bg9;
    private OnSwitchListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setmSelDrawable(@DrawableRes int selDrawable) {
        this.mSelDrawable = selDrawable;
        updateStyles();
    }

    public void setmUnselectDrawable(@DrawableRes int unselectDrawable) {
        this.mUnselectDrawable = unselectDrawable;
        updateStyles();
    }

    /**
     * The button texts; without them the pager's page titles are used.
     */
    public void updateText(String[] texts) {
        this.mTexts = texts;
        buildButtons();
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentItem = position;
                updateStyles();
            }
        });
        if (mTexts == null) {
            PagerAdapter adapter = viewPager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            String[] texts = new String[count];
            for (int i = 0; i < count; i++) {
                CharSequence title = adapter.getPageTitle(i);
                texts[i] = title == null ? "" : title.toString();
            }
            mTexts = texts;
        }
        buildButtons();
    }

    public void setCurrentItem(int item) {
        if (mTexts == null || item < 0 || item >= mTexts.length) {
            return;
        }
        mCurrentItem = item;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
        updateStyles();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.mListener = listener;
    }

    private void buildButtons() {
        removeAllViews();
        if (mTexts == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mTexts.length; i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(mTexts[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(13);
            tv.setPadding((int) (12 * density), (int) (4 * density), (int) (12 * density), (int) (4 * density));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                    if (mListener != null) {
                        mListener.onSwitch(v, position);
                    }
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        updateStyles();
    }

    private void updateStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean selected = i == mCurrentItem;
            tv.setBackgroundResource(selected ? mSelDrawable : mUnselectDrawable);
            tv.setTextColor(selected ? Color.WHITE : Color.parseColor("#666666"));
        }
    }

    public interface OnSwitchListener {
        void onSwitch(View view, int position);
    }
}
