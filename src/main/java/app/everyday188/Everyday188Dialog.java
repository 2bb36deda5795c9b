/*
 * Builds a custom alert dialog from an inflated layout with avatar, nickname, title, message,
 * close and confirm views. Callers configure it through chained setters and then call show. An
 * optional pulse animation scales the confirm button until dismiss cancels it. Both the close and
 * confirm buttons close the dialog.
 */
package app.everyday188;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.task.AppUtils2;

import com.obrevel.sdk.R;

public class Everyday188Dialog extends AlertDialog {
    public View rootView,avatarView;
    public TextView titleView,messageView,confirmButton,nicknameView;
    public View closeButton;
    /**
     * Callers set this before the confirm button is tapped; when it is null, the button only
     * dismisses.
     */
    public View.OnClickListener confirmClickListener;
    private ValueAnimator pulseAnimator;

    public Everyday188Dialog(Context context) {
        super(context);
        rootView = View.inflate(context,R.layout.obrevel_dialog_every188_initial,null);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        nicknameView = rootView.findViewById(R.id.tv_nickname);
        titleView = rootView.findViewById(R.id.tv_title);
        messageView = rootView.findViewById(R.id.tv_msg);

        closeButton = rootView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        confirmButton = rootView.findViewById(R.id.btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs first and the dialog then closes regardless, so a listener
                // cannot keep it open.
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(view);
                }
                dismiss();
            }
        });
    }

    public Everyday188Dialog startPulse() {
        // The scale keyframes 1, 0.9, 1, 1.1, 1 shrink and then grow the button around its normal
        // size in each 700 ms cycle.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0.9f, 1f,1.1f, 1f);
        pulseAnimator = valueAnimator;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                confirmButton.setScaleX(value);
                confirmButton.setScaleY(value);
            }
        });
        valueAnimator.setDuration(700);
        // The animation repeats without end, so it is kept in pulseAnimator for dismiss to cancel.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.start();

        return this;
    }

    public Everyday188Dialog setConfirmBackground(int resId) {
        this.confirmButton.setBackgroundResource(resId);
        return this;
    }

    public Everyday188Dialog setAvatarBackground(int resId) {
        this.avatarView.setBackgroundResource(resId);
        return this;
    }




    @Override
    public void dismiss() {
        // Cancelling stops the endless pulse, and clearing the field lets repeated dismiss calls
        // skip this step.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        super.dismiss();
    }

    public Everyday188Dialog setTitleText(String text){
        // Empty text hides the title entirely instead of leaving a blank line.
        if (AppUtils2.isEmpty(text)) {
            titleView.setVisibility(View.GONE);
        }else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }
        return this;
    }


    @Override
    public void show() {
        super.show();
        // The window attributes are changed after super.show, and the content behind the dialog is
        // dimmed with an amount of 0.8.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        getWindow().setAttributes(lp);
        // The content view is set after super.show, which puts the inflated rootView in place of
        // the default alert layout.
        setContentView(rootView);
    }
}
