/*
 * Centred dialog promoting one recommended task, showing its name, its amount as "+<amount>元" and
 * its logo. bindViews looks up the views, and showRecommend re-finds any that are still null
 * before filling them in. The submit button opens the task detail for the given id and dismisses
 * the dialog, while the close icon only dismisses it. The AdDialog close button, interval display
 * and countdown are all switched off through overrides.
 */
package com.hz.task.sdk.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.task.sdk.R;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

/**
 * 任务推荐弹框
 *
 * @ClassName: TaskRecommendDialog
 */
public class TaskRecommendDialog extends AdDialog {
    private Activity activity;
    private TextView submitView;
    private ImageView closeView;
    private TextView moneyView;
    private ImageView logoView;
    private TextView nameView;

    public TaskRecommendDialog(Activity context) {
        super(context,0L);
        activity = context;
        // With outside touches and back ignored, only the close icon or the submit button
        // dismisses the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85);
    }

    private void startDetail(String value,View view) {
        // The value is passed straight through as the TASK_DETAILS argument; the view parameter is
        // unused.
        QuickManager.INSTANCE.startWithAndroid(activity, "TASK_DETAILS", value);
        dismiss();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_task_recommend_layout;
    }

    @Override
    protected void bindViews() {
        submitView = findViewById(R.id.tv_game_recommend_submit);
        moneyView = findViewById(R.id.tv_game_recommend_money);
        nameView = findViewById(R.id.tv_game_recommend_name);
        logoView = findViewById(R.id.iv_game_recommend_logo);
        closeView = findViewById(R.id.iv_game_recommend_close);
    }
    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        // Relies on closeView having been bound in bindViews before initData runs.
        closeView.setOnClickListener(v->{
            onCloseClick(v);
        });
    }

    public void showRecommend(String taskTabId,String taskName, float taskAmt, String logoUrl) {
        // Each view is looked up again only if still null, so showRecommend can fill the dialog
        // even if bindViews has not yet assigned a field.
        if(nameView == null){
            nameView = findViewById(R.id.tv_game_recommend_name);
        }
        if(moneyView == null){
            moneyView = findViewById(R.id.tv_game_recommend_money);
        }
        if(submitView == null){
            submitView = findViewById(R.id.tv_game_recommend_submit);
        }
        if(logoView == null){
            logoView = findViewById(R.id.iv_game_recommend_logo);
        }
        if(closeView == null){
            closeView = findViewById(R.id.iv_game_recommend_close);
        }
        nameView.setText(taskName);
        // Float concatenation: 1.5f shows "+1.5元" and 2f shows "+2.0元".
        moneyView.setText("+" + taskAmt + "元");
        GlideUtils.with(logoView.getContext(), logoUrl, logoView, DensityUtils2.dp2px(getContext(), 16.0F));
        // The listener is replaced on each call, so the id from the latest showRecommend call is
        // the one opened.
        submitView.setOnClickListener(v -> {
            startDetail(taskTabId,v);
        });
    }

    private void onCloseClick(View view) {
        dismiss();
    }


}
