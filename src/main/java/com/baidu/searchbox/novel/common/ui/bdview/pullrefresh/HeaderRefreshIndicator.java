/*
 * Shows a refresh-result tip: a text view with a centered icon whose background, text colour and
 * icon come from the three success* resource ids. init() styles it once, guarded by the
 * initialized flag. It stores the SdkRegistry.isEnabled() result in nightMode and calls
 * applyTheme(). Each later attach compares that stored value with a fresh call and reapplies the
 * theme only when they differ.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import app.ubc.sdk.union.context.SdkRegistry;
import app.novel.util.DisplayUtils;
import app.novel.util.NovelUtils;
import app.novel.reader2.ViewUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.example.novelaarmerge.R;

public class HeaderRefreshIndicator extends DrawableCenterTextView {
    /**
     * Set on the first init() call; later calls return at once, so text size, padding and theme
     * are not applied again.
     */
    public boolean initialized = false;
    public boolean nightMode = false;

    public int successBackgroundRes = R.drawable.novel_pullrefresh_pull_refresh_success_tip_bg;
    public int successTextColorRes = R.color.pull_refresh_result_text_color;
    public int successIconRes = R.drawable.novel_pullrefresh_pull_refresh_success_tip_icon;

    public int iconSize;

    public HeaderRefreshIndicator(Context context) {
        this(context, null);
    }

    public HeaderRefreshIndicator(Context context, boolean createByName) {
        this(context, null, createByName);
    }

    public HeaderRefreshIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconSize = DisplayUtils.dpToPx(11);
    }

    public HeaderRefreshIndicator(Context context, AttributeSet attrs, boolean createByName) {
        super(context, attrs);
        getContext();
        iconSize = DisplayUtils.dpToPx(11);
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        nightMode = SdkRegistry.isEnabled();
        applyTheme();
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        getContext();
        setCompoundDrawablePadding(DisplayUtils.dpToPx(5));
        setDrawableGravity(0);
    }

    /**
     * Sums the icon size, the width ViewUtils.getDrawableWidth reports for this view and the
     * compound padding; e.g. if 11dp is 33px, the 5dp padding is 15px and the reported width is
     * 33, the result is 81.
     */
    public int getIconSpacing() {
        int width = ViewUtils.getDrawableWidth(this);

        return iconSize + width + getCompoundDrawablePadding();
    }

    public void checkNightModeChanged() {
        boolean nightMode = SdkRegistry.isEnabled();
        // The theme is applied before the stored flag is updated; the local variable shadows the
        // field of the same name.
        if (this.nightMode != nightMode) {
            applyTheme();
            this.nightMode = nightMode;
        }
    }

    public void applyTheme() {
        setBackground(getResources().getDrawable(successBackgroundRes));
        setTextColor(NovelUtils.getColor(successTextColorRes));

        Drawable icon = getResources().getDrawable(successIconRes);
        getContext();
        setDrawableAt(icon, 0, iconSize, DisplayUtils.dpToPx(11));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkNightModeChanged();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int drawableGravity;

    public void setDrawableGravity(int value) {
    }
}
