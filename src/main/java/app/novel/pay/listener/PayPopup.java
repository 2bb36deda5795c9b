/*
 * Pay popup for the TTS menu. confirm records this popup as current, builds or reuses a
 * PayMenuPopup over the activity's content view, and shows it at the bottom with a slide-up
 * animation. dismiss plays a slide-down, hides the container and, after 200 ms, posts a
 * DismissAndNotifyTask. isChecked reports whether the popup is showing. The popup helper is
 * created once and reused, while the anchor and container are looked up again on every confirm.
 */
package app.novel.pay.listener;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;
import com.example.novelaarmerge.R;

import app.novel.ad.view.tracking.event.EventLogger;
import app.tts.dialog.TtsMenuActions;

/**
 * 支付弹窗
 */
public class PayPopup implements TtsMenuActions{

    /** The pay popup shown last (the purchase result closes it). */
    public static PayPopup current;

    public PayMenuPopup popupHelper;
    public PayContainerView payContainer;
    public View anchorView;

    public Animation showAnimation;
    public Animation hideAnimation;

    public PayPopup(Activity activity) {
        // Type 1 is Animation.RELATIVE_TO_SELF, so the view slides up from one full height below
        // its place to its place over 300 ms.
        showAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        showAnimation.setDuration(300L);
        // The reverse slide, down by one full own height, over 200 ms.
        hideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f);
        hideAnimation.setDuration(200L);
    }

    @Override
    public void confirm() {
        try {
            current = this;
            initViews();
            PayMenuPopup popupHelper = this.popupHelper;
            boolean isShowing = popupHelper != null ? popupHelper.isShowing() : false;
            // The popup is shown only when it is not already showing, so a repeated confirm does
            // not restart the slide-in. The views are still rebound.
            if (!isShowing) {
                PayMenuPopup popupHelper2 = this.popupHelper;
                if (popupHelper2 != null) {
                    // Gravity 80 is Gravity.BOTTOM, which pins the popup to the bottom of the
                    // window.
                    popupHelper2.showAtLocation(anchorView, 80, 0, 0);
                }
                PayContainerView payContainer = this.payContainer;
                if (payContainer != null) {
                    payContainer.startAnimation(showAnimation);
                }
            }
        } catch (Exception e) {
            // An exception, such as one from a null activity returned by the logger, is printed
            // and the popup is not shown.
            e.printStackTrace();
        }
    }

    public void initViews() {
        Activity activity = EventLogger.getActivity();
        anchorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Created once and kept across confirms; the container is looked up and rebound each time.
        if (popupHelper == null) {
            popupHelper = new PayMenuPopup(this, anchorView);
        }
        payContainer = (PayContainerView) popupHelper.getContentView().findViewById(R.id.tts_pay_pcv_container);
        if (payContainer != null) {
            payContainer.bind(anchorView);
            // Clicks on the container itself go to a CancelClickListener for this popup.
            payContainer.setOnClickListener(new CancelClickListener(this));
        }
    }

    @Override
    public boolean isChecked() {
        PayMenuPopup popupHelper = this.popupHelper;
        return popupHelper != null ? popupHelper.isShowing() : false;
    }

    @Override
    public void dismiss() {
        PayContainerView payContainer = this.payContainer;
        if (payContainer != null) {
            payContainer.startAnimation(hideAnimation);
            payContainer.hide();
        }
        // The delay equals the hide animation's 200 ms, so the follow-up runs once the slide-down
        // has had time to finish.
        EventLogger.postDelayed(new DismissAndNotifyTask(this), 200L);
    }


}
