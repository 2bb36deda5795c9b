package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.hz.wzsdk.common.R;

/**
 * Title bar of the pages: a back button on the left, the title in the middle, an optional text
 * button on the right and a thin line at the bottom.
 */
public class CustomToolBar extends RelativeLayout {

    private final ImageView mBack;
    private final TextView mTitle;
    private final TextView mRight;
    private final View mBottomLine;

    public CustomToolBar(Context context) {
        this(context, null);
    }

    public CustomToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        int barHeight = (int) (48 * density);

        mBack = new ImageView(context);
        mBack.setId(R.id.iv_tool_bar_back);
        mBack.setScaleType(ImageView.ScaleType.CENTER);
        mBack.setImageResource(R.drawable.ic_black_left_back);
        LayoutParams backParams = new LayoutParams(barHeight, barHeight);
        backParams.addRule(CENTER_VERTICAL);
        addView(mBack, backParams);

        mTitle = new TextView(context);
        mTitle.setId(R.id.tv_tool_bar_title);
        mTitle.setTextSize(17);
        mTitle.setTextColor(Color.parseColor("#191919"));
        mTitle.setSingleLine(true);
        mTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);

        mRight = new TextView(context);
        mRight.setId(R.id.tv_tool_bar_right);
        mRight.setTextSize(14);
        mRight.setGravity(Gravity.CENTER);
        mRight.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        mRight.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRight, rightParams);

        mBottomLine = new View(context);
        mBottomLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density)));
        lineParams.addRule(BELOW, R.id.tv_tool_bar_title);
        addView(mBottomLine, lineParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomToolBar);
            mTitle.setText(a.getString(R.styleable.CustomToolBar_ctb_title));
            // the right word of a page whose code shows the right side without setting one
            mRight.setText(a.getString(R.styleable.CustomToolBar_ctb_rightText));
            a.recycle();
        }
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitle(@StringRes int title) {
        mTitle.setText(title);
    }

    public TextView getTitleView() {
        return mTitle;
    }

    public void setBackIconDrawable(Drawable drawable) {
        mBack.setImageDrawable(drawable);
    }

    public void setBottomLineHeight(int height) {
        LayoutParams params = (LayoutParams) mBottomLine.getLayoutParams();
        params.height = height;
        mBottomLine.setVisibility(height > 0 ? VISIBLE : GONE);
        mBottomLine.setLayoutParams(params);
    }

    public void setRightText(CharSequence text) {
        mRight.setText(text);
        mRight.setVisibility(VISIBLE);
    }

    public void setRightTextColor(@ColorRes int color) {
        mRight.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    /** Right side as an icon (drawn at the end of the right text view). */
    public void setRightImage(int drawableRes) {
        mRight.setText("");
        mRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        mRight.setVisibility(VISIBLE);
    }

    public void setRightImageVisible(int visibility) {
        mRight.setVisibility(visibility);
    }

    public void setRightVisible(int visibility) {
        mRight.setVisibility(visibility);
    }

    public void setOnBackClickListener(final OnBackClickListener listener) {
        mBack.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(mBack);
            }
        });
    }

    public void setOnRightClickListener(final OnRightClickListener listener) {
        mRight.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public interface OnBackClickListener {
        void onClick(ImageView view);
    }

    public interface OnRightClickListener {
        void onClick(View view);
    }
}
