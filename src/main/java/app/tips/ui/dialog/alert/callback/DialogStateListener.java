package app.tips.ui.dialog.alert.callback;

import com.baidu.android.ext.widget.dialog.BdAlertDialog;

import app.theme.impl.listener.NightModeListener;

/**
 * The night mode changed while an alert dialog shows: its colours are applied again.
 */
public class DialogStateListener implements NightModeListener {
    public BdAlertDialog bdAlertDialog;

    public DialogStateListener(BdAlertDialog bdAlertDialog) {
        this.bdAlertDialog = bdAlertDialog;
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        bdAlertDialog.applyTheme();
    }
}
