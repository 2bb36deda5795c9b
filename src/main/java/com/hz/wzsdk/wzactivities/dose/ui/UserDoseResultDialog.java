/*
 * Runs a five-second timed search dialog whose outcome depends on whether an ad shows in time.
 * bindViews picks the flow from dialogType. Type 4 starts the countdown and requests a banner ad.
 * Type 6 sizes the container, requests an info-flow ad, then starts the countdown. An ad show
 * reports success, while an ad error or the countdown running out reports failure, all through
 * showResult, which stops the timer and swaps the countdown for an image and message; on dismiss
 * the listener receives the info of the ad shown for the current type.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class UserDoseResultDialog extends AdDialog {

    private TextView titleText;

    private TextView contentText;

    private ImageView imageView, closeButton8;

    private MultipleTextView countdownView;

    private LinearLayout adLayout;

    private FrameLayout adContainer3;

    private Activity activity;

    /**
     * 4 selects the banner flow and 6 the info-flow flow; any other value starts no ad and no
     * countdown, and sends nothing to the listener on dismiss.
     */
    private int dialogType;

    protected AdDialogListener dismissCallback;

    private RxTimerUtils countdownTimer;

    /**
     * Result of the latest showResult call, read through isSuccess; stays false if no result was
     * ever shown.
     */
    private boolean success = false;
    /**
     * Lets only the first banner onAdShow record the ad and report success; later shows of the
     * same banner are ignored.
     */
    private boolean firstBannerLoad = true;

    /**
     * Set by the banner (type 4) or the info-flow ad (type 6) when it shows; stays null otherwise
     * and is passed as is to the listener on dismiss.
     */
    private WzAdInfo bannerAdInfo;
    private WzAdInfo unlockAdInfo;

    public UserDoseResultDialog(Activity activity, int dialogType) {
        super(activity);
        this.activity = activity;
        this.dialogType = dialogType;

        // Touch-outside and back are both disabled, so the dialog closes through the close button,
        // which calls dismiss and so notifies the listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        showWithGravity(Gravity.CENTER, 0.85f);
    }

    /**
     * Sizes the ad container, hides it until an ad loads, then requests an info-flow ad whose show
     * and error events drive showResult.
     */
    private void updateAdLayout() {

        LinearLayout.LayoutParams lp = null;
        //判断广告占宽比
        if (widthRatio < 1.00) {
            // Caps the base width at 375 dp once the screen reaches 400 dp; e.g. a 1200 px screen
            // where dip2px gives 800 and 750 uses 750, so reqWidth is 637 and reqHeight 247.
            int width = ScreenUtils.getScreenWidth() >= DensityUtils2.dip2px(activityRef.get(), 400) ? DensityUtils2.dip2px(activityRef.get(), 375) : ScreenUtils.getScreenWidth();
            int reqWidth = (int) (width * 0.85);
            int reqHeight = (int) (reqWidth * 0.3888888888888889);

            lp = new LinearLayout.LayoutParams(reqWidth, reqHeight);
        } else {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px((float) (0 * widthRatio)));
        }

        adContainer3.setLayoutParams(lp);

        // Both stay hidden until onAdLoaded, so a load that never succeeds leaves no ad area on
        // screen.
        adContainer3.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);

        // Whichever event comes first sets the result, but a later ad event still calls showResult
        // again and replaces what is shown.
        QuickManager.INSTANCE.showRealTimeInfoFlow(activity, adContainer3, ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINFOAD(), 1, null, 3, new AdCallback() {
            @Override
            public void onAdLoadTimeout(long timeout) {

            }

            @Override
            public void onAdShow(WzAdInfo result) {
                unlockAdInfo = result;
                showResult(true, "解锁进度+1");

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoaded() {
                adLayout.setVisibility(View.VISIBLE);
                adContainer3.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdCompleted() {

            }

            @Override
            public void onAdLoadFailed(WZAdError wzAdError) {
                // Errors whose code equals "0000" do not end the search; the countdown keeps
                // running and can still time out.
                if (wzAdError != null && !wzAdError.getErrorCode().equals("0000")) {
                    showResult(false, "宝物丢失了，宝物丢失了，请继续努力哦 (๑・`◡´・๑)");

                }
            }

            @Override
            public void onAdShowError(WZAdError wzAdError) {
                if (wzAdError != null && !wzAdError.getErrorCode().equals("0000")) {
                    showResult(false, "宝物丢失了，宝物丢失了，请继续努力哦 (๑・`◡´・๑)");
                }
            }

            @Override
            public void onRewardReached(long timeout) {

            }
        });
    }

    /**
     * showResult cancels this timer, so onComplete reports failure only if no ad event ended the
     * search first.
     */
    private void startCountdown3() {

        countdownTimer.countdown(5 * 1000, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long number) {
                titleText.setText("正在寻宝");
                // The tick value is divided by 1000, so a tick of 3000 shows as 3.
                countdownView.setContentText(String.valueOf(number / 1000));
            }

            @Override
            public void onComplete() {
                showResult(false, "宝物丢失了，宝物丢失了，请继续努力哦 (๑・`◡´・๑)");
            }
        });
    }


    @Override
    protected void initData() {
        closeButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setAdListener(AdDialogListener dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_dose_finding;
    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Notifies the listener before stopping the timer, so onComplete cannot change the result
     * after the dialog closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (dismissCallback != null) {
            // Hands over the ad info that matches the current flow; it is null when that ad never
            // showed.
            if (dialogType == 4) {
                dismissCallback.onAdShow(bannerAdInfo);
            } else if (dialogType == 6) {
                dismissCallback.onAdShow(unlockAdInfo);
            }
        }
        cancelCountdown();
        // Cleared so a repeated dismiss does not notify the listener again.
        dismissCallback = null;
    }

    @Override
    protected void bindViews() {
        countdownView = findViewById(R.id.mtv_countdown);

        adLayout = findViewById(R.id.ll_ad);
        adContainer3 = findViewById(R.id.ad_container);
        closeButton8 = findViewById(R.id.iv_close);

        imageView = findViewById(R.id.iv_image);
        contentText = findViewById(R.id.tv_content);
        titleText = findViewById(R.id.tv_title);

        // The timer must exist before startCountdown3 and any showResult call, both of which use
        // it.
        countdownTimer = RxTimerUtils.get();

        if (dialogType == 4) {
            startCountdown3();

            // The container is not hidden in this flow; only adLayout waits for onAdLoaded before
            // becoming visible.
            QuickManager.INSTANCE.showBannerAd(activity, adContainer3, ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREBANNER(), 3, new AdCallback() {
                @Override
                public void onAdLoadTimeout(long timeout) {

                }

                @Override
                public void onAdShow(WzAdInfo result) {
                    if (firstBannerLoad) {
                        bannerAdInfo = result;
                        showResult(true, "解锁进度+1");
                        firstBannerLoad = false;
                    }

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdLoaded() {
                    adLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdCompleted() {

                }

                @Override
                public void onAdLoadFailed(WZAdError wzAdError) {
                    if (wzAdError != null && !wzAdError.getErrorCode().equals("0000")) {
                        showResult(false, "宝物丢失了，宝物丢失了，请继续努力哦 (๑・`◡´・๑)");
                    }
                }

                @Override
                public void onAdShowError(WZAdError wzAdError) {
                    if (wzAdError != null && !wzAdError.getErrorCode().equals("0000")) {
                        showResult(false, "宝物丢失了，宝物丢失了，请继续努力哦 (๑・`◡´・๑)");
                    }
                }

                @Override
                public void onRewardReached(long timeout) {

                }
            });

        } else if (dialogType == 6) {
            updateAdLayout();

            startCountdown3();
        }
    }

    /**
     * Does nothing if bindViews has not yet created the timer.
     */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * May run more than once; each call cancels the countdown and overwrites the image, message
     * and success flag.
     */
    public void showResult(boolean success, String message) {
        cancelCountdown();
        this.success = success;
        countdownView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.VISIBLE);
        titleText.setText("结果");
        if (success) {
            imageView.setImageResource(R.drawable.ic_dose_progress_add_bg);
        } else {
            imageView.setImageResource(R.drawable.ic_dose_progress_no_bg);
        }
        contentText.setText(message);
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

}
