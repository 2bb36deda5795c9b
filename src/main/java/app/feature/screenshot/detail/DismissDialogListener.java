/*
 * Holds one AlertDialog, fixed at construction, so every click on the view this listener is
 * attached to dismisses that same dialog.
 */
package app.feature.screenshot.detail;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

/**
 * 点击时关闭dialog
 */
public class DismissDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;
    
    public DismissDialogListener(ScreenshotTaskDetailsActivity context, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
