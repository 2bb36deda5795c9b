package app.novel.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.ubc.sdk.union.context.NightModeHelper;

/**
 * The novel part's resources: colours, drawables (by id or by name) that follow night mode, and the
 * status bar's height.
 */
public class ResourceUtils2 {

    /** Night mode darkens drawables with this multiply colour. */
    public static final int NIGHT_FILTER = Color.argb(255, 0x80, 0x80, 0x80);

    public static int statusBarHeight;

    private static Context context() {
        return app.novel.util.NovelUtils.getContext();
    }

    /** The status bar's height in pixels (read once from the system resources). */
    public static int getStatusBarHeight() {
        if (statusBarHeight <= 0) {
            Resources res = Resources.getSystem();
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }
        return statusBarHeight;
    }

    /** Dims the drawable in night mode, clears the dimming in day mode. */
    public static void applyNightFilter(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        if (NightModeHelper.isEnabled()) {
            drawable.setColorFilter(NIGHT_FILTER, PorterDuff.Mode.MULTIPLY);
        } else {
            drawable.clearColorFilter();
        }
    }

    public static int getColor(int resId) {
        return context().getResources().getColor(resId);
    }

    /** A drawable of the app's resources by its name (null when there is none). */
    public static Drawable loadDrawable(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Context ctx = context();
        int id = ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
        if (id == 0) {
            id = ctx.getResources().getIdentifier(name, "drawable", "com.example.novelaarmerge");
        }
        return id == 0 ? null : ctx.getResources().getDrawable(id);
    }

    public static class NovelUtils extends app.novel.util.NovelUtils {

        /** The ad answer parser under the name the ad requests reach it by. */
        public static final class AdInfoParser {
            private AdInfoParser() {
            }

            /** The ad info of one answer entry (see app.novel.sync.AdInfoParser). */
            public static Object parseAdResponse(org.json.JSONObject json) {
                return new app.novel.sync.AdInfoParser().parse(json);
            }
        }
    }



}
