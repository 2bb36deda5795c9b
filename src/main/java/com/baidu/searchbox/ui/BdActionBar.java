package com.baidu.searchbox.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The novel pages' title bar: a back icon on the left, a title (with an optional subtitle or hint)
 * in the middle and an icon on the right. Members carry the names the title bar's callers use.
 */
public class BdActionBar extends RelativeLayout {

    /** Colour templates of the bar. */
    public enum a_2 {
        WHITE_TITLE_TEMPLATE,
        BALCK_TITLE_TEMPLATE
    }

    /** Hears an action on the bar: a(view) gets the view acted on (the tool panel's ToolbarActionListener). */
    public interface OnActionListener {
        void a(View view);
    }

    private final ImageView leftIcon;
    private final ImageView rightIcon;
    private final TextView titleView;
    private final TextView subtitleView;
    private View customView;
    private a_2 template = a_2.BALCK_TITLE_TEMPLATE;
    /** The bar's mode (0 = plain title) and its selected tab index (light browser pages). */
    public int mode;
    public int selectedIndex;

    public BdActionBar(Context context) {
        this(context, null);
    }

    public BdActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        leftIcon = new ImageView(context);
        leftIcon.setId(View.generateViewId());
        leftIcon.setPadding(pad, pad, pad, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(leftIcon, lp);
        rightIcon = new ImageView(context);
        rightIcon.setPadding(pad, pad, pad, pad);
        LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(ALIGN_PARENT_RIGHT);
        rp.addRule(CENTER_VERTICAL);
        addView(rightIcon, rp);
        titleView = new TextView(context);
        titleView.setId(View.generateViewId());
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tp.addRule(CENTER_HORIZONTAL);
        tp.topMargin = pad;
        addView(titleView, tp);
        subtitleView = new TextView(context);
        subtitleView.setVisibility(GONE);
        LayoutParams sp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sp.addRule(CENTER_HORIZONTAL);
        sp.addRule(BELOW, titleView.getId());
        addView(subtitleView, sp);
        applyTemplate();
    }

    private void applyTemplate() {
        boolean white = template == a_2.WHITE_TITLE_TEMPLATE;
        setBackgroundColor(white ? Color.WHITE : Color.BLACK);
        titleView.setTextColor(white ? Color.BLACK : Color.WHITE);
        subtitleView.setTextColor(white ? Color.DKGRAY : Color.LTGRAY);
    }

    public void setTemplate(a_2 template) {
        setColorTemplate(template);
    }

    /** Sets the colour template. */
    public void setColorTemplate(a_2 template) {
        this.template = template == null ? a_2.BALCK_TITLE_TEMPLATE : template;
        applyTemplate();
    }

    /** Shows or hides the bar. */
    public void setBarVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /** The custom view put in the bar, or null. */
    public View getCustomView() {
        return customView;
    }

    /** Sets the title from a string resource (0 clears it). */
    public void setTitleResId(int resId) {
        titleView.setText(resId == 0 ? "" : getContext().getText(resId));
    }

    /** Sets the title. */
    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    /** Sets the subtitle from a string resource (0 hides it). */
    public void setSubtitleResId(int resId) {
        subtitleView.setVisibility(resId == 0 ? GONE : VISIBLE);
        if (resId != 0) {
            subtitleView.setText(resId);
        }
    }

    /** Sets the left (back) icon (0 hides it). */
    public void setBackIconResId(int resId) {
        setIcon(leftIcon, resId);
    }

    /** Sets the right icon (0 hides it). */
    public void setRightIconResId(int resId) {
        setIcon(rightIcon, resId);
    }

    /** Sets the left icon (0 hides it). */
    public void setLeftIconResId(int resId) {
        setIcon(leftIcon, resId);
    }

    /** Shows a hint text below the title. */
    public void setSearchHint(String hint) {
        subtitleView.setVisibility(hint == null ? GONE : VISIBLE);
        subtitleView.setText(hint);
    }

    private static void setIcon(ImageView view, int resId) {
        view.setVisibility(resId == 0 ? GONE : VISIBLE);
        if (resId != 0) {
            view.setImageResource(resId);
        }
    }

    public void setBarBackground(int color) {
        setBackgroundColor(color);
    }

    public void setBackClickListener(OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /** A click on the bar's back icon. */
    public void setClickListener(OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    /** The menu key: the bar has no menu of its own, so it is not used. */
    public boolean onMenuKey() {
        return false;
    }
}
