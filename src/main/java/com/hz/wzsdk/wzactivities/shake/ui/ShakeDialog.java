package com.hz.wzsdk.wzactivities.shake.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.api.ActivitiesApi;

import java.util.HashMap;

/**
 * 摇到红包: the user watches a video to open it, the reward is reported to yao/reward, and the
 * page is told to reload once the server has credited it.
 */
public class ShakeDialog extends AdDialog {

    private final Activity activity;
    private TextView openButton;
    private Runnable successListener;

    public ShakeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    public void setSuccessListener(Runnable successListener) {
        this.successListener = successListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_shake_reward;
    }

    @Override
    protected void bindViews() {
        openButton = findViewById(R.id.tv_shake_open);
    }

    @Override
    protected void initData() {
        openButton.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO", ContentConfig.mBaseFinalBean.getHzAdLocation().getYYYVIDEO(), new QuickManager.OperateListener() {
                @Override
                public void onSuccess(String key) {
                }

                @Override
                public void onFail(String key, String msg) {
                    ToastUtils.toast(msg);
                }

                @Override
                public void onVideoPlayComplete() {
                }

                @Override
                public void onRewardResult(boolean isRewardResult) {
                    requestReward(isRewardResult ? 1 : 0);
                }

                @Override
                public void onAdInfo(WzAdInfo adInfo) {
                }
            });
        });
    }

    /**
     * The dialog closes and the page reloads only when the server credits the reward; an error
     * keeps it open with the server's message.
     */
    private void requestReward(int rewardBeh) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (result.getError()) {
                    ToastUtils.toast(result.getMsg());
                    return;
                }
                dismiss();
                UserInfoManager.getInstance().refreshUserInfo();
                if (successListener != null) {
                    successListener.run();
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtils.toast(error);
            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("uuid", QuickManager.INSTANCE.uuid);
                params.put("ecpm", HttpParams.formatEcpm(QuickManager.INSTANCE.ecpm));
                params.put("rewardBeh", rewardBeh);
                params.put("adType", QuickManager.INSTANCE.adType);
                params.put("segmentName", QuickManager.INSTANCE.segmentName);
                params.put("adp", QuickManager.INSTANCE.adp);
                params.put("placeId", QuickManager.INSTANCE.placeId);
                params.put("requestId", QuickManager.INSTANCE.requestId);
                params.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivitiesApi.class).yaoReward(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }
}
