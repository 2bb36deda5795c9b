package com.hz.wzsdk.core.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of small tag labels (an app's tags).
 */
public class TagListView extends LinearLayout {

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<String> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv.setTextColor(Color.parseColor("#FF6D24"));
            tv.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(2 * density);
            bg.setStroke(Math.max(1, (int) (0.5f * density)), Color.parseColor("#FF6D24"));
            tv.setBackground(bg);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = (int) (4 * density);
            addView(tv, lp);
        }
    }
}
