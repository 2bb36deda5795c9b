/*
 * Drawable that dims a separate target view whenever its own state becomes pressed or disabled,
 * and restores full opacity otherwise. Both states draw a transparent color, so the drawable
 * itself adds nothing visible; the alpha values come from the PressStateHandler set in styler.
 */
package app.menu.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.View;

public class PressStateDrawable extends StateListDrawable {
    public PressStateHandler styler;
    public View targetView = null;

    public PressStateDrawable() {
        // The pressed entry must come before the empty state set, because StateListDrawable uses
        // the first entry that matches and an empty set matches every state.
        addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0));
        addState(new int[0], new ColorDrawable(0));
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        if (targetView != null && styler != null) {
            // A disabled view gets the same dimmed alpha as a pressed one.
            if (StateSet.stateSetMatches(new int[]{android.R.attr.state_pressed}, stateSet)
                    || StateSet.stateSetMatches(new int[]{-android.R.attr.state_enabled}, stateSet)) {
                styler.applyPressedAlpha(targetView);
            } else {
                styler.applyNormalAlpha(targetView);
            }
        }
        // Calling super keeps the normal state-list selection and its redraw result.
        return super.onStateChange(stateSet);
    }
}
