/*
 * Copies the task's wx_account to the clipboard when clicked, shows a toast, then opens the
 * com.tencent.mm package three seconds later through the SDK main handler.
 */
package app.feature.screenshot.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import app.task.AppUtils2;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class CopyAccountListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;
    public final ScreenshotTaskBean bean;

    public CopyAccountListener(ScreenshotTaskDetailsActivity activity, ScreenshotTaskBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label and carries only bean.wx_account as plain text.
        ClipData clip = ClipData.newPlainText(null, bean.wx_account);
        clipboard.setPrimaryClip(clip);
        // The toast is shown at once, before the delayed launch is scheduled.
        ApiClient.showToast("复制成功,即将为您打开微信");
        // Give the user time to read the toast before switching to WeChat
        ((SdkConfig2) ApiClient.instance).getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 3000 ms after the click, when the clipboard already holds the account, so
                // it can be pasted in the opened app.
                AppUtils2.openApp(activity, "com.tencent.mm");
            }
        }, 3000);
    }
}
