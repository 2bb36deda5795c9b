/*
 * Shows a centered dialog that the user cannot cancel. Its message names the given product, and
 * its checkbox saves its state to shared preferences under isCancelCollectQuick. Its go button
 * opens the PRODUCT_APP quick entry and then closes the dialog. initData attaches listeners to the
 * views that bindViews looks up, so bindViews must run before it.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 * 描述：取消收藏
 */
public class CancelCollectDialog extends AdDialog {

    private String productName;
    private CheckBox agreeCheckBox;
    private TextView goButton;
    private TextView contentText;
    private ColourTextView popText;

    public CancelCollectDialog(Activity activity, String productName){
        super(activity);
        this.productName = productName;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85F);
    }

    /**
     * Called by the go button. touchedView is not read.
     */
    private void launchProductApp(View touchedView) {
        //无论跳转成功与否都关闭弹窗
        QuickManager.INSTANCE.startWithAndroid(activityRef.get(), "PRODUCT_APP");
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cancel_collect;
    }

    @Override
    protected void bindViews() {
        agreeCheckBox = findViewById(R.id.cbox_argee);
        popText = findViewById(R.id.tv_ctv_pop);
        goButton = findViewById(R.id.btn_go);
        contentText = findViewById(R.id.tv_collect);
        // The string resource is a format pattern, and its placeholder is filled with productName.
        // A null name is printed as the text null.
        contentText.setText(String.format(ResUtils.getString(R.string.hzwz_text_cancel_collect_content), productName));
    }

    @Override
    protected void initData() {
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> SPUtils.put("isCancelCollectQuick", isChecked));
        popText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the pop text flips the checkbox, so the label behaves as part of the
                // box. The change listener and the put on the next line both store the new checked
                // value under the same key.
                agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
                SPUtils.put("isCancelCollectQuick", agreeCheckBox.isChecked());
            }
        });
        goButton.setOnClickListener(v -> launchProductApp(v));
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
