/*
 * Shows a task status message with a title, an HTML-formatted description and a confirm button
 * that only closes the dialog. Callers get an instance from the static builder and chain addTitle,
 * addDesc and addDismissListener, each returning the same instance. Calling show then fixes the
 * window width at 300 dp.
 */
package com.yj.obrovia.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yj.obrovia.R;
import com.yj.obrovia.core.annotation.Keep;
import com.yj.obrovia.core.utils.DeviceUtils;

/**
 * 简单对话框
 */
public class TaskStateDialog extends AlertDialog {
    //状态
    public enum TaskStatus{
        APPLY, SUBMIT
    }
    private TextView dialog_title;
    private TextView dialog_desc;
    private TextView tv_confirm;
    private FrameLayout fl_layout, fl_container, fl_banner;
    private FrameLayout fl_layout_csj, fl_container_csj;

    public TaskStateDialog(Context context) {
        super(context, R.style.transparent_dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.zb_dialog_task_apply_success, null);
        this.setCanceledOnTouchOutside(true);
        this.setView(dialogView);
        dialog_title = dialogView.findViewById(R.id.dialog_title);
        dialog_desc = dialogView.findViewById(R.id.dialog_desc);
        tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        fl_banner = dialogView.findViewById(R.id.fl_banner);
        tv_confirm.setOnClickListener(v -> onConfirmClick(v));
    }

    private void onConfirmClick(View v) {
        this.dismiss();
    }

    @Keep
    public static TaskStateDialog builder(Context context) {
        return new TaskStateDialog(context);
    }

    /**
     * 支持html标签
     */
    public TaskStateDialog addDesc(String desc) {
        // Html.fromHtml parses tags in desc, so markup such as font colours is rendered rather
        // than shown as literal text.
        dialog_desc.setText(Html.fromHtml(desc));
        return this;
    }

    public TaskStateDialog addDismissListener(TaskDismissListener listener) {
        // A null listener leaves any existing dismiss listener in place; a non-null one replaces
        // it.
        if(listener != null)
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, whether from the confirm button, a touch outside or the
                // back key.
                listener.onDismiss2();
            }
        });
        return this;
    }

    public interface TaskDismissListener {
        void onDismiss2();
    }
    public TaskStateDialog addTitle(String title) {
        dialog_title.setText(title);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // The width is set after super.show() so it applies to the window now on screen; 300 dp is
        // converted to pixels by DeviceUtils, and the height wraps the content.
        getWindow().setLayout((int) DeviceUtils.dip2px(300), WindowManager.LayoutParams.WRAP_CONTENT);
    }

}
