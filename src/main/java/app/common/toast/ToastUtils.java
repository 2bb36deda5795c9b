package app.common.toast;

import android.content.Context;
import app.novel.util.NovelUtils;

/**
 * The novel toasts under the name the pay and reader screens use (NovelUtils.showToastMessage ...).
 */
public abstract class ToastUtils extends NovelUtils {

    public static void showToast(Context context, String text) {
    }

    public static void showToast(int value, int value1, int value2, int value3) {
    }
}
