package support.lib.view.compat;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Redraws a view at the next animation frame. */
public final class ViewInvalidator {
    private ViewInvalidator() {
    }

    public static void postInvalidateOnAnimation(View view) {
        ViewCompat.postInvalidateOnAnimation(view);
    }
}
