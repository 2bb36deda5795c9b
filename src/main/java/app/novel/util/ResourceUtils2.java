package app.novel.util;

import android.graphics.drawable.Drawable;
public class ResourceUtils2 {

    public static int statusBarHeight;

    public static int getStatusBarHeight() {
        return statusBarHeight;
    }

    public static void applyNightFilter(Drawable drawable) {
    }

    public static int getColor(int value) {
        return 0;
    }

    public static class NovelUtils extends app.novel.util.NovelUtils {
    }

    public interface DimenUtils {
    }


}
