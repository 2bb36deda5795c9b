package com.baidu.searchbox.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The comment button of the reader's toolbar: an icon with a red count badge. */
public class CommentRedTipLayout extends FrameLayout {
    public final RedTipImageView iconView;
    public final TextView countView;
    public int count;

    public CommentRedTipLayout(Context context) {
        this(context, null);
    }

    public CommentRedTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new RedTipImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        countView = new TextView(context);
        countView.setTextSize(9f);
        countView.setTextColor(0xFFFFFFFF);
        countView.setBackgroundColor(0xFFF43531);
        countView.setVisibility(GONE);
        addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.TOP | android.view.Gravity.END));
    }

    public void setCount(int count) {
        this.count = count;
        countView.setText(count > 999 ? "999+" : String.valueOf(count));
        countView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /** Shows the tip: nothing, the red dot on the icon, or the text badge. */
    public void updateTip(android.view.View toolbar, app.toolbar.CommentTipState state, String text) {
        app.toolbar.CommentTipState st = state == null ? app.toolbar.CommentTipState.NO_TIP : state;
        iconView.setRedTipVisible(st == app.toolbar.CommentTipState.DOT_TIP);
        if (st == app.toolbar.CommentTipState.STRING_TIP && text != null && !text.isEmpty()) {
            countView.setText(text);
            countView.setVisibility(VISIBLE);
        } else {
            countView.setVisibility(GONE);
        }
    }

    public RedTipImageView getIconView() {
        return iconView;
    }

    public RedTipImageView getRedTipImageView() {
        return iconView;
    }

    public TextView getTipTextView() {
        return countView;
    }

    public void setIcon(int resId) {
        iconView.setIcon(resId);
    }

    public void setIconLayoutParams(android.view.ViewGroup.LayoutParams params) {
        iconView.setLayoutParams(params);
    }

    /** Told when the button is clicked. */
    public OnClickListener redTipClickListener;

    public void setRedTipClickListener(OnClickListener l) {
        redTipClickListener = l;
    }

    public static OnClickListener getRedTipClickListener(CommentRedTipLayout layout) {
        return layout.redTipClickListener != null ? layout.redTipClickListener : v -> { };
    }
}
