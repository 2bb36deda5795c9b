/*
 * Whenever night mode changes, reapplies a BdAlertDialog's theme and then refreshes its content;
 * the nightMode value itself is not read.
 */
package ui.dialog.internal.host.view.dialog;

import app.theme.impl.listener.NightModeListener;

import com.baidu.android.ext.widget.dialog.BdAlertDialog;

public class DialogToastRemover implements NightModeListener {

    /**
     * The dialog is set once in the constructor and used on every mode change.
     */
    public final BdAlertDialog convertDownloadTask;

    public DialogToastRemover(final BdAlertDialog dlg) {
        convertDownloadTask =dlg;
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        convertDownloadTask.applyTheme();

        convertDownloadTask.refreshContent();

    }
}
