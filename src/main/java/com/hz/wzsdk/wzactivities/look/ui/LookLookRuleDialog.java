/*
 * Shows the activity's rule text in a centred AdDialog that the back key and outside touches
 * cannot cancel, with the text fetched from the server. bindViews binds the text view and then
 * starts loadRule. loadRule posts the fetchKankanConfig request to AppExecutor and lets a
 * CommonObserver render the reply. The reply's remark field is rendered as HTML; a reply with the
 * error flag set, or a failed request, leaves the text as the layout defined it.
 */
package com.hz.wzsdk.wzactivities.look.ui;

import android.app.Activity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.look.entity.LookConfigBean;

import io.reactivex.disposables.Disposable;

public class LookLookRuleDialog extends AdDialog {

    private TextView ruleText;

    private Activity activity;

    public LookLookRuleDialog(@NonNull Activity context) {
        super(context);
        activity = context;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    /**
     * Builds the response observer first, then sends the request from an AppExecutor task instead
     * of the calling thread. The observer writes to ruleText, so ruleText must already be bound
     * when this runs.
     */
    private void loadRule() {

        CommonObserver convertDownloadTask = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Replies flagged as errors are ignored, so whatever text is already shown stays.
                if (!resultBean.getError()) {
                    LookConfigBean configBean = resultBean.getJavaBean(LookConfigBean.class);
                    Log.d("TAG", "configBean: " + GsonUtils.toJson(configBean));
                    // A null remark clears the text instead of reaching Html.fromHtml, which turns
                    // markup such as bold tags into styled text.
                    if (configBean.getRemark() != null) {
                        ruleText.setText(Html.fromHtml(configBean.getRemark()));
                    } else {
                        ruleText.setText("");
                    }
                }
            }

            // onFail and onSubscribe only defer to CommonObserver and add nothing of their own.
            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };

        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE
                        .getService(WzApi.class)
                        .fetchKankanConfig(HttpParams.buildDefaultParams()), convertDownloadTask);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_look_look_rule;
    }

    @Override
    protected void bindViews() {
        // ruleText is assigned before loadRule is called because the success callback reads it.
        ruleText = findViewById(R.id.tv_content);
        loadRule();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

}
