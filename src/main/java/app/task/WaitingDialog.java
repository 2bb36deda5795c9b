/*
 * AlertDialog that shows a waiting layout, inflated once in the constructor.
 */
package app.task;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.obrevel.sdk.R;

public class WaitingDialog extends AlertDialog {

    public View waitingView;

    public WaitingDialog(Context context, DialogRunnable dialogRunnable) {
        super(context);
        waitingView = View.inflate(context, R.layout.obrevel_common_waiting_dialog, null);
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show(), since the first show installs AlertDialog's own layout over
        // earlier content.
        this.setContentView(waitingView);
    }
}
