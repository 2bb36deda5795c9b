package app.tips.ui.dialog.alert.callback;

public class DialogStateListener {
    public BdAlertDialog bdAlertDialog;

    public DialogStateListener(BdAlertDialog bdAlertDialog) {
        this.bdAlertDialog = bdAlertDialog;
    }
}
