/*
 * Puts an upload item's copyContent on the clipboard under the label "content" when clicked, then
 * shows a toast.
 */
package app.feature.screenshot.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import com.obrevel.sdk.cpl_task.UploadScreenshotBean;

public class CopyContentListener implements View.OnClickListener {

    public final UploadScreenshotBean uploadBean;

    public CopyContentListener(ScreenshotItem holder, UploadScreenshotBean uploadBean) {
        this.uploadBean = uploadBean;
    }

    @Override
    public void onClick(View v) {
        // The clipboard service comes from the application held by the SDK config, not from the
        // clicked view, and the holder passed to the constructor is not stored.
        ClipboardManager clipboard = (ClipboardManager) ((SdkConfig2) ApiClient.instance).application.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("content", uploadBean.copyContent);
        clipboard.setPrimaryClip(clip);
        ApiClient.showToast("复制成功");
    }
}
