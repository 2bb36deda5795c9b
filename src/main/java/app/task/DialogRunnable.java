package app.task;

import android.app.AlertDialog;
import android.content.Context;

import app.sdk.config.ApiClient;

public class DialogRunnable implements Runnable {

    public final Context context;
    
    public DialogRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // The dialog is stored in ApiClient.dialog before showing, and a failed show is
        // ignored.
        AlertDialog dialog = ApiClient.dialog = new WaitingDialog(this.context, null);
        try {
            dialog.show();    
        }
        catch (Exception e) {
        }
        
    }

}
