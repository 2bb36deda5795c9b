/*
 * On each night mode change, sets how strongly the dialog dims what lies behind its window, then
 * reapplies the dialog's theme and builder. The dim amount depends on SdkRegistry.isEnabled(), not
 * on the nightMode argument: 0.65 when enabled and 0.5 otherwise.
 */
package ui.dialog.internal.host.view.dialog;

import android.view.Window;

import app.theme.impl.listener.NightModeListener;
import app.ubc.sdk.union.context.SdkRegistry;
import com.baidu.android.ext.widget.dialog.BdDialog;

public class DialogWindowDimmer implements NightModeListener {
    public final BdDialog convertDownloadTask;

    public DialogWindowDimmer(final BdDialog dialog) {
        this.convertDownloadTask =dialog;
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        Window window;
        float dimAmount;
        if (SdkRegistry.isEnabled()) {
            window = convertDownloadTask.getWindow();
            dimAmount = 0.65f;
        } else {
            // 设置背景虚化deng级
            window = convertDownloadTask.getWindow();
            dimAmount = 0.5f;
        }
        // Window.setDimAmount ranges from 0 for no dimming to 1 for full dimming.
        window.setDimAmount(dimAmount);

        convertDownloadTask.applyTheme();
        convertDownloadTask.applyBuilder();
    }
}
