/*
 * Explains the core user group and offers two actions, each of which dismisses the dialog before
 * calling the matching UserCoreGroupDescListener method. Choosing not to be reminded first stores
 * true under SHOW_KEY through SPUtils, so code reading that key can skip the dialog later.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.core.R;

public class UserCoreGroupDescDialog extends AdDialog {

    private TextView addCoreView;
    private TextView noRemindView;
    private UserCoreGroupDescListener callback;
    /**
     * Public and static so other code can read the same preference key; it is not final, so
     * reassigning it would change where the flag is written.
     */
    public static String SHOW_KEY = "USER_CORE_GROUP_DESC_DIALOG_SHOW";


    public UserCoreGroupDescDialog(Activity activity, UserCoreGroupDescListener callback) {
        super(activity);
        this.callback = callback;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowLayout(Gravity.CENTER, 0.85);
    }


    private void onNoRemindClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // The flag is saved before dismiss and the callback, so it is already stored when
        // onNoReminder runs.
        SPUtils.putBoolean(SHOW_KEY, true);
        dismiss();
        if (callback != null) callback.onNoReminder();
    }

    private void onAddCoreClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Dismissing first means the listener acts after the dialog is gone; the callback is
        // skipped when it is null.
        dismiss();
        if (callback != null) callback.onAddCore();
    }

    @Override
    protected void initData() {
        addCoreView.setOnClickListener(v -> {
            onAddCoreClick(v);
        });
        noRemindView.setOnClickListener(v -> {
            onNoRemindClick(v);
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_core_group_desc;
    }

    @Override
    protected void bindViews() {
        addCoreView = findViewById(R.id.tv_add_core);
        noRemindView = findViewById(R.id.tv_user_core_group_desc_noreminders);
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

    public interface UserCoreGroupDescListener {
        void onNoReminder();

        void onAddCore();
    }
}
