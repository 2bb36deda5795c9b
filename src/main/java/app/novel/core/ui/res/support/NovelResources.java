package app.novel.core.ui.res.support;

import android.graphics.drawable.Drawable;

import app.novel.util.NovelUtils;

/**
 * Colours and drawables of the novel pages, read from the app's resources.
 */
public class NovelResources {

    public static int getColor(int resId) {
        return NovelUtils.getContext().getResources().getColor(resId);
    }

    /** A fresh (mutable) copy, so callers may recolour it. */
    public static Drawable loadDrawable(int resId) {
        Drawable drawable = NovelUtils.getContext().getResources().getDrawable(resId);
        return drawable == null ? null : drawable.mutate();
    }
}
