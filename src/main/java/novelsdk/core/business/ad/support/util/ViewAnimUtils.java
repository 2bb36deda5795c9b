package novelsdk.core.business.ad.support.util;

import android.view.View;

/**
 * Small view animations of the ad cards.
 */
public class ViewAnimUtils {

    /** Fades the view from one alpha to another over durationMs (the view is shown first). */
    public static void startAnimation(View view, float fromAlpha, float toAlpha, long durationMs) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setAlpha(fromAlpha);
        view.animate().alpha(toAlpha).setDuration(durationMs).start();
    }
}
