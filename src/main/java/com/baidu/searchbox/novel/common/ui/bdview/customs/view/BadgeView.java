package com.baidu.searchbox.novel.common.ui.bdview.customs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red badge (a dot, or a count) put on the top right corner of another view.
 */
public class BadgeView extends TextView {

    public enum BadgeType {
        DOT, SMALL_TEXT, BIG_TEXT
    }

    public BadgeType type = BadgeType.DOT;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.RED);
        setBackground(bg);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setTextSize(9);
    }

    /** Puts the badge on the target's top right corner (in a frame that takes the target's place). */
    public void attachTo(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        ViewGroup.LayoutParams own = getLayoutParams();
        FrameLayout.LayoutParams badge = new FrameLayout.LayoutParams(
                own != null ? own.width : FrameLayout.LayoutParams.WRAP_CONTENT,
                own != null ? own.height : FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        frame.addView(this, badge);
        parent.addView(frame, index, lp);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
