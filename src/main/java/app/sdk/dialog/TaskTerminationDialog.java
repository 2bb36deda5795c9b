/*
 * Shows a full-screen dialog telling the user to finish the current trial task, with refuse and
 * carry-on buttons. The dialog itself handles both clicks and forwards them to an optional
 * ConfirmRefuseCallback. It never dismisses itself; the callback decides what happens next.
 */
package app.sdk.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talbenia.kankanzhuan.R;

import d.b.a.d.a.callback.ConfirmRefuseCallback;
import app.sdk.dialog.base.BaseDialog2;
import common.crash.core.util.device.screen.ScreenUtils;

public class TaskTerminationDialog extends BaseDialog2 implements View.OnClickListener{
    public TextView descriptionView;
    public String taskName;
    /**
     * Null until setListener is called; clicks made before then do nothing.
     */
    public ConfirmRefuseCallback listener;
    public TaskTerminationDialog(@NonNull Context context) {
        super(context, R.style.sdk_dialog);
        setContentView(R.layout.sdk_dialog_fast_app_tast_termination);
        initView();
    }
    public void initView() {
        super.onStart();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.screenWidth();
        lp.height = ScreenUtils.screenHeight();
        dialogWindow.setAttributes(lp);
        descriptionView=findViewById(R.id.task_description);
        // The text uses taskName as it is when the constructor runs. Changing taskName later does
        // not update the view; setDescription replaces the text instead.
        descriptionView.setText("你正在试完“"+taskName+"”,完成后可获得奖励，请完成后再试玩其他任务");
        findViewById(R.id.task_refuse).setOnClickListener(this);
        findViewById(R.id.task_crryon).setOnClickListener(this);
    }

    public void setListener(ConfirmRefuseCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Views are dispatched by id, and neither branch dismisses the dialog.
        if(v.getId()==R.id.task_refuse){
            if(listener!=null){
                listener.OnRefuse();
            }
        }else if(v.getId()==R.id.task_crryon){
            if(listener!=null){
                listener.OnCarryOn();
            }
        }
    }


    public void setDescription(String description) {
        // descriptionView is assigned in initView during construction; the check only guards
        // against a failed lookup.
        if(descriptionView!=null){
            descriptionView.setText(description);
        }
    }
}
