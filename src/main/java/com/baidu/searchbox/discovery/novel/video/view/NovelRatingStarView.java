package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Five-star score of an ad's app (0 to 5, halves allowed).
 */
public class NovelRatingStarView extends RatingBar {

    public NovelRatingStarView(Context context) {
        this(context, null);
    }

    public NovelRatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setStepSize(0.5f);
        setIsIndicator(true);
    }

    public NovelRatingStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public android.graphics.drawable.Drawable emptyStar;
    public android.graphics.drawable.Drawable fullStar;

    public void setEmptyStarDrawable(android.graphics.drawable.Drawable drawable) {
        this.emptyStar = drawable;
    }

    public void setStarGray(android.graphics.drawable.Drawable drawable) {
        setEmptyStarDrawable(drawable);
    }

    public void setFullStarDrawable(android.graphics.drawable.Drawable drawable) {
        this.fullStar = drawable;
    }

    public void setFilledStarDrawable(android.graphics.drawable.Drawable drawable) {
        setFullStarDrawable(drawable);
    }

    public void setStarColor(android.graphics.drawable.Drawable drawable) {
        setFullStarDrawable(drawable);
    }
}
