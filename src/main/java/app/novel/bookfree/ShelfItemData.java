/*
 * Data for one shelf pop-up menu entry: action, label, icon and check and enabled flags, with a
 * drawable either set directly or loaded lazily from a resource id.
 */
package app.novel.bookfree;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.novel.util.ResourceUtils2;

public class ShelfItemData {
    public ShelfMenuAction actionType;
    public Context context;
    public String label;
    public Drawable drawable;
    public int drawableResId = 0;
    public int iconId;
    public boolean checked = false;
    public boolean enabled = true;

    public ShelfItemData(Context context, ShelfMenuAction actionType, String label, int iconId) {
        this.context = context;
        this.actionType = actionType;
        this.label = label;
        this.iconId = iconId;
    }

    public Drawable getDrawable() {
        // A non-zero id is loaded once and then cleared, so later calls return the cached,
        // night-filtered drawable.
        if (drawable == null && drawableResId != 0) {
            Drawable res = context.getResources().getDrawable(drawableResId);
            drawableResId = 0;
            drawable = res;
            ResourceUtils2.applyNightFilter(res);
        }
        return drawable;
    }

    public void setDrawableRes(int resId) {
        drawable = null;
        drawableResId = resId;
    }
}
