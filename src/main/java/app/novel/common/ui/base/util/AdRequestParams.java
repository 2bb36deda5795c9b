package app.novel.common.ui.base.util;

import android.content.res.Resources;

/** Size conversions of the novel views. */
public class AdRequestParams {

    /** dp to pixels (not rounded; the callers cut it). */
    public static int dipToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
