/*
 * Handles the confirm button of the float guide dialog. If a JSON payload was given, it is parsed
 * and passed to the SDK's scheme opener. Then the click is reported, and the dialog and its host
 * activity are closed.
 */
package app.novel.guide.popup;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.json.JSONObject;

import app.discovery.novel.listener.NovelStatsReporter;
import bridge.impl.NovelSdk;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final String payloadJson;
    public final NovelFloatGuideActivity activity;

    public ConfirmDialogListener(NovelFloatGuideActivity activity, String payloadJson) {
        this.activity = activity;
        this.payloadJson = payloadJson;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichbutton) {
        // A null or empty payload skips navigation only. Bad JSON or a failing openScheme is
        // logged and caught, so the report and closing steps still run.
        if (!TextUtils.isEmpty(payloadJson)) {
            try {
                NovelSdk.getInstance()
                        .openScheme(activity.getApplicationContext(), new JSONObject(payloadJson));
            } catch (Exception e) {
                Log.e(NovelFloatGuideActivity.TAG, e.getMessage());
            }
        }
        NovelStatsReporter.reportButtonClick("click", "confirm_button");
        dialog.dismiss();
        activity.finish();
    }
}
