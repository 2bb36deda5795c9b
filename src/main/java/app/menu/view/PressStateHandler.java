/*
 * Sets a view's alpha for the normal and pressed looks of a menu item, using a stronger pressed
 * alpha when night mode is enabled. Null views are ignored.
 */
package app.menu.view;

import android.view.View;

import com.baidu.android.common.menu.MenuContentAdapter;

import app.ubc.sdk.union.context.NightModeHelper;

public class PressStateHandler {
    private static final float ALPHA_NORMAL = 1.0f;
    private static final float ALPHA_PRESSED = 0.2f;
    private static final float ALPHA_PRESSED_NIGHT = 0.5f;

    public PressStateHandler(MenuContentAdapter adapter) {
    }

    public void applyNormalAlpha(View view) {
        if (view == null) {
            return;
        }
        view.setAlpha(ALPHA_NORMAL);
    }

    public void applyPressedAlpha(View view) {
        if (view == null) {
            return;
        }
        // In night mode the view fades to half opacity (0.5); otherwise it fades to 0.2.
        view.setAlpha(NightModeHelper.SdkRegistry.isEnabled() ? ALPHA_PRESSED_NIGHT : ALPHA_PRESSED);
    }
}
