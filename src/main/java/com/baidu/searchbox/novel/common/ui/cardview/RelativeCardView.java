package com.baidu.searchbox.novel.common.ui.cardview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout drawn as a card: a solid background with rounded corners.
 */
public class RelativeCardView extends RelativeLayout {
    public float cornerRadius;
    public int cardBackgroundColor;

    public RelativeCardView(Context context) {
        super(context);
    }

    public RelativeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(float radius) {
        this.cornerRadius = radius;
        applyCard();
    }

    public void setCardBackgroundColor(int color) {
        this.cardBackgroundColor = color;
        applyCard();
    }

    public final void applyCard() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(cardBackgroundColor);
        bg.setCornerRadius(cornerRadius);
        setBackground(bg);
    }

    public void setCardColor(int color) {
        setCardBackgroundColor(color);
    }

    /** A card background in the given colour, for a progress button's track. */
    public GradientDrawable getProgressBackground(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(cornerRadius);
        return bg;
    }
}
