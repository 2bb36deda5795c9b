package app.tips.ui.dialog.alert.callback;


import android.content.res.Resources;public class MessageLinkHandler {
    public BdAlertDialog bdAlertDialog;
    public Resources resources;

    public MessageLinkHandler(BdAlertDialog bdAlertDialog, Resources resources) {
        this.bdAlertDialog = bdAlertDialog;
        this.resources = resources;
    }
}
