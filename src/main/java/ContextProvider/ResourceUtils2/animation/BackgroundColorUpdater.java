package ContextProvider.ResourceUtils2.animation;

import android.view.ViewConfiguration;

/** View configuration helpers of the pager. */
public class BackgroundColorUpdater {

    public static class AnimatorCallbackAdapter {
        /** How far a finger moves before it pages. */
        public static int getTouchSlop(ViewConfiguration configuration) {
            return configuration.getScaledPagingTouchSlop();
        }
    }
}
