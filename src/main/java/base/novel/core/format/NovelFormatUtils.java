package base.novel.core.format;

import android.content.Context;
public class NovelFormatUtils {

    public static String formatPercent(double amount) {
        return null;
    }

    public static String formatUpdateTime(Context context, long time) {
        return null;
    }
}
