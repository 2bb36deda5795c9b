/*
 * Shows a centered, non-cancelable list of invite-apprentice tasks taken from an
 * InviteApprentTaskBean. The bean given to the constructor is stored, and bindViews builds the
 * RecyclerView adapter and fills it with bean.getList(). show() skips display entirely when the
 * bean is null.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.invite.InviteApprentTaskBean;
import com.hz.wzsdk.ui.ui.adapter.invite.InviteApprentTaskAdapter;

public class InviteApprentTaskDialog extends AdDialog {
    /**
     * Read in two places: show() checks it for null, and bindViews reads its list. It must
     * therefore be non-null whenever the views are bound.
     */
    private InviteApprentTaskBean bean;
    private RecyclerView taskList;
    private InviteApprentTaskAdapter adapter;

    public InviteApprentTaskDialog(Activity activity, InviteApprentTaskBean bean, InviteApprentTaskCallback callback) {
        super(activity, 3000L);
        this.bean = bean;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_apprent_task;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindViews() {
        taskList = findViewById(R.id.rv_invite_apprent_task_list);
        // The adapter gets the Activity from AdDialog's activityRef. replaceAll then puts the
        // bean's whole task list into it in one step.
        adapter = new InviteApprentTaskAdapter(activityRef.get());
        taskList.setAdapter(adapter);
        taskList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.replaceAll(bean.getList());
    }

    @Override
    public void show() {
        // Nothing to show without task data
        if (bean != null) {
            super.show();
        }
    }

    public interface InviteApprentTaskCallback {
        void onSuccess(InviteApprentTaskBean bean);

        void onFail(String msg);

        void onDismiss();
    }
}
