/*
 * Dismisses the given dialog when clicked, then opens the com.tencent.mm package only when the
 * task bean's scanQRCodeByWX() returns true.
 */
package app.feature.screenshot.detail;

import android.app.AlertDialog;
import android.view.View;

import app.task.AppUtils2;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class ScanQrWeChatListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;
    public final AlertDialog dialog;
    public final ScreenshotTaskBean bean;

    public ScanQrWeChatListener(ScreenshotTaskDetailsActivity activity, AlertDialog dialog, ScreenshotTaskBean bean) {
        this.activity = activity;
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // When this is false, the click only closes the dialog.
        if (bean.scanQRCodeByWX()) {
            AppUtils2.openApp(activity, "com.tencent.mm");
        }
    }
}
