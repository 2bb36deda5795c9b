package app.tips.ui.dialog.alert.callback;

public class MessageLinkHandler {
    public BdAlertDialog bdAlertDialog;
    public Resources resources;

    public MessageLinkHandler(BdAlertDialog bdAlertDialog, Resources resources) {
        this.bdAlertDialog = bdAlertDialog;
        this.resources = resources;
    }
}
