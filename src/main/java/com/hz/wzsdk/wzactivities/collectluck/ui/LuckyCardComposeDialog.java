/*
 * Shows a centered, cancelable dialog with a transparent window background, plays a Lottie
 * animation, and closes itself when that animation ends. The constructor inflates the layout, sets
 * the cancel flags and then calls showWithGravity, so creating the dialog is enough to display it.
 */
package com.hz.wzsdk.wzactivities.collectluck.ui;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.wzactivities.R;

public class LuckyCardComposeDialog extends BaseDialog {

    private LottieAnimationView lottieView;

    public LuckyCardComposeDialog(Activity activity) {
        super(activity, 0);

        initViews();

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        showWithGravity(Gravity.CENTER, 1.0);
    }

    private void initViews() {
        View root = View.inflate(getContext(), R.layout.dialog_lucky_card_compose, null);
        setContentView(root);

        lottieView = (LottieAnimationView) root.findViewById(R.id.lav_card_compose);

        // The window's own background is replaced with a transparent colour, so only the inflated
        // layout is visible around the animation.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
    }

    @Override
    public void show() {
        super.show();
        // Playback starts only after super.show(). The end listener then dismisses the dialog, and
        // touching outside or pressing back can close it sooner.
        if (lottieView != null) {
            lottieView.playAnimation();
            lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }
}
