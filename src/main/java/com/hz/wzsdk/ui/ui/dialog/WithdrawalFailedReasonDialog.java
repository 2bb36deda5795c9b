/*
 * Shows a centered dialog that the back key and outside taps cannot close, explaining why a
 * withdrawal failed. Below the reason sits an info-flow ad, and a contact-service link may also
 * appear. The constructor shows the dialog, looks up its views, fills in the reason, starts the ad
 * load and asks ContactServiceManager for contact type 6, revealing the link only on success.
 * initData wires the link and the confirm text, and both ignore fast double taps. dismiss always
 * tears down the ad in the container.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class WithdrawalFailedReasonDialog extends AdDialog {

    private RelativeLayout adContainer;
    private TextView confirmText;
    private TextView contactServiceText;
    TextView reasonText;


    public WithdrawalFailedReasonDialog(Activity activity, String reason) {
        super(activity, 0L);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // 显示在屏幕中央，宽度占85%
        showWithGravity(Gravity.CENTER, 0.85);
        // Views are looked up here in the constructor, after showWithGravity, rather than in
        // bindViews; the reason string is shown exactly as passed in.
        reasonText = findViewById(R.id.tv_reason);
        adContainer = findViewById(R.id.ad_container);
        contactServiceText = findViewById(R.id.tv_contact_service);
        confirmText = findViewById(R.id.tv_got);
        reasonText.setText(reason);
        loadInfoFlow();
        // The contact-service request for code 6 is asynchronous. Only onSuccess3 makes the link
        // visible, so a failure leaves it as the layout defines it.
        ContactServiceManager.getInstance().loadContactService(6, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess3(ContactServiceBean bean) {
                contactServiceText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * These three hooks return false to switch off the AdDialog features they control.
     */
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

    /**
     * Left empty because the views are looked up in the constructor instead.
     */
    @Override
    protected void bindViews() {

    }

    @Override
    protected void initData() {
        contactServiceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fast second tap is ignored, so the service request and the statistic are not
                // sent twice.
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                dismiss();
                // The dialog is dismissed first, which also destroys the ad. Then the
                // contact-service request is made and a throttled statistic is recorded under
                // Group_EnterCustomerService.
                ContactServiceManager.getInstance().requestContactService();
                DelayPutStatHelper.getInstance().putThrottled("Group_EnterCustomerService",
                        "\u63d0\u73b0\u5931\u8d25\u539f\u56e0\u5f39\u7a97(\u8fdb\u5165 [\u94fe\u63a5\u5730\u5740])");

            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                dismiss();
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdrawal_fail_reason_layout;
    }

    // 加载信息流广告
    private void loadInfoFlow() {
        LinearLayout.LayoutParams params;
        // widthRatio is a base-class field; below 1, the ad box gets a fixed pixel size scaled to
        // 85% of a base width with a 210:540 height ratio.
        if (widthRatio < 1) {
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenWidthDp;
            // Screens at least 400dp wide use a 375dp base, and screenWidthDp holds pixels. For
            // example, at density 2 a 1080px screen exceeds 800px, so the base is 750px, the width
            // 637 and the height 637*210/540 = 247px. A 720px screen gives a width of 612 and a
            // height of 238.
            if (screenWidth >= DensityUtils2.dp2px(activityRef.get(), 400.0F)) {
                screenWidthDp = DensityUtils2.dp2px(activityRef.get(), 375.0F);
            } else {
                screenWidthDp = ScreenUtils.getScreenWidth();
            }
            int rewardDialogWidth = (int) (screenWidthDp * 0.85);
            int rewardDialogHeight = (int) (rewardDialogWidth * (210.0 / 540.0));
            params = new LinearLayout.LayoutParams(rewardDialogWidth, rewardDialogHeight);
        } else {
            // Otherwise the container takes the full width, and its height expression multiplies
            // by 0.0, which gives 0 dip.
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px((float) (widthRatio * 0.0))
            );
        }
        adContainer.setLayoutParams(params);
        // The container stays hidden until an ad loads. onAdLoaded reveals it and calls
        // updateDialogLayout so the dialog fits the added height. Every other callback is empty,
        // so a failed load or a timeout leaves it hidden.
        adContainer.setVisibility(View.GONE);
        QuickManager.INSTANCE.showInfoFlow(adContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom(), 0, new AdCallback() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
                updateDialogLayout();
            }

            @Override
            public void onAdShow(WzAdInfo info) {
            }

            @Override
            public void onAdLoadTimeout(long time) {
            }

            @Override
            public void onAdShowError(WZAdError error) {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoadFailed(WZAdError error) {
            }

            @Override
            public void onAdCompleted() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onRewardReached(long time) {
            }
        });
    }

    @Override
    public void dismiss() {
        // Both click handlers end here, so the info-flow ad attached to the container is destroyed
        // right after the dialog closes.
        super.dismiss();
        QuickManager.INSTANCE.destroyInfoFlow(adContainer);
    }


}
