/*
 * Builds the SDK's floating windows for a given Activity, sets each one's screen position from
 * dimension resources, and attaches click handlers that open SDK screens through LaunchApi. Most
 * builders return the window unshown and leave showing it to the caller; showPreloadWebWindow is
 * the one method that shows its window itself. The new-user red packet and red packet builders
 * check risk control and configuration first, and return null when the entry is switched off.
 * Callers must therefore handle a null result. The download float is kept in a field, so it is
 * built once; later calls to that builder return null.
 */
package com.hz.wzsdk.core.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.ScreenUtils2;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.window.BaseWindow;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickBasisActivity;
import com.hz.wzsdk.core.ui.window.BdNewNoticeWindowView;
import com.hz.wzsdk.core.ui.window.FloatDownLoadWindowView;
import com.hz.wzsdk.core.ui.window.FloatEarnWindowView;
import com.hz.wzsdk.core.ui.window.FloatExchangeWindowView;
import com.hz.wzsdk.core.ui.window.FloatInviteWindowView;
import com.hz.wzsdk.core.ui.window.FloatNewRedWindowView;
import com.hz.wzsdk.core.ui.window.FloatOneWindowView;
import com.hz.wzsdk.core.ui.window.FloatSignWindowView;
import com.hz.wzsdk.core.ui.window.FloatWithdrawalWindowView;
import com.hz.wzsdk.core.ui.window.NovelNoticeWindowView;
import com.hz.wzsdk.core.ui.window.PreloadWebWindowView;
import com.hz.wzsdk.core.ui.window.TaskNoticeWindow;
import com.hz.wzsdk.core.ui.window.TianJiangWindowView;
import com.hz.wzsdk.core.ui.window.red.FloatRedWindowView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Single shared instance, reached through getInstance; the constructor is private so no other code
 * can create one.
 */
public class UiApi {
    private static UiApi instance;
    private Map<String, BaseWindow> windowMap = new LinkedHashMap<>();
    /**
     * Holds the first download float that was built; once it is non-null, buildDownLoadFloat
     * returns null, and nothing shown here clears it.
     */
    FloatDownLoadWindowView downLoadFloat;
    /**
     * Overwritten by every call to buildBdNewFloat, so it always refers to the most recently built
     * Baidu feed float.
     */
    private BdNewNoticeWindowView bdNewFloat;
    private NovelNoticeWindowView novelNoticeFloat;

    /**
     * 小说通知栏悬浮创建
     */
    public BaseWindow buildNovelFloat(Activity activity) {
        NovelNoticeWindowView novelNoticeFloat = new NovelNoticeWindowView(activity);
        // The screen width comes from the WindowManager of the activity's base context, so the
        // window can be anchored near the right edge.
        WindowManager windowManager = (WindowManager) activity.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        // x is the screen width minus dp_200, which places the window's left edge that far in from
        // the right; for example, with a 1080px screen and dp_200 at 600px, x = 480.
        novelNoticeFloat.setPosition(width - (int) ResUtils.getDimens(R.dimen.dp_200), (int) ResUtils.getDimens(R.dimen.dp_10));
        return novelNoticeFloat;
    }

    /**
     * 天降悬浮创建
     */
    public BaseWindow buildTianJiangFloat(Activity activity, String data) {
        TianJiangWindowView tianJiangWindowView = new TianJiangWindowView(activity, data);
        WindowManager windowManager = (WindowManager) activity.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        // Right-anchored like the novel float: x is the width minus dp_66 and y is dp_240 from the
        // top.
        tianJiangWindowView.setPosition(width - (int) ResUtils.getDimens(R.dimen.dp_66), (int) ResUtils.getDimens(R.dimen.dp_240));
        return tianJiangWindowView;
    }

    /**
     * 下载悬浮创建，已创建过时返回null
     */
    public BaseWindow buildDownLoadFloat(Activity activity) {
        // A second call returns null instead of a new window, because the field is only set and
        // never reset here.
        if (downLoadFloat != null) {
            return null;
        }
        downLoadFloat = new FloatDownLoadWindowView(activity);
        downLoadFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        WindowManager windowManager = (WindowManager) activity.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        // Anchored dp_56 in from the right edge and dp_560 down the screen.
        downLoadFloat.setPosition(width - (int) ResUtils.getDimens(R.dimen.dp_56), (int) ResUtils.getDimens(R.dimen.dp_560));
        return downLoadFloat;
    }

    private UiApi() {
    }

    /**
     * Created lazily on the first call; every later call returns the same object.
     */
    public static UiApi getInstance() {
        if (instance == null) {
            instance = new UiApi();
        }
        return instance;
    }

    public interface OnPermissionListener {
        void onSuccess(BaseWindow window);
    }

    public enum FloatEnum {
        /**
         * RED and FLOAT_RED both carry code 4, so a code does not identify one constant on its
         * own; key holds each constant's own name.
         */
        EXCHANGE(0, "EXCHANGE"), INVITE(1, "INVITE"), WITHDRAWAL(2, "WITHDRAWAL"), ONE(3, "ONE"), RED(4, "RED"), FLOAT_RED(4, "FLOAT_RED"), HOME(5, "HOME"), EARN_APP(6, "EARN_APP"), EARN_GAME(7, "EARN_GAME"), EARN_FAST(8, "EARN_FAST"), FLOAT_NEW_RED(9, "FLOAT_NEW_RED"),;
        private int code;
        private String key;

        FloatEnum(int code, String key) {
            this.code = code;
            this.key = key;
        }
    }

    /**
     * 新手红包创建
     */
    public BaseWindow buildNewRedFloat(Activity activity) {
        // 检测是否被风控当跳过处理
        AdLimitManager adLimitManager = AdLimitManager.getInstance();
        // The risk-control check runs before any config is read; a blocked "noNewRedPacket" entry
        // stops the build at once.
        if (adLimitManager.isBlocked("noNewRedPacket")){
            SdkLogger.errorMessage("风控不允许展示新人红包悬浮球");
            return null;
        }

        // Any exception thrown while reading the config is printed and then swallowed, so the
        // float is still built when a config lookup fails.
        try {
            NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
            if (null != dynamicConfig) {
                // The entry is hidden only when the game config holds an isSDKEnter key whose
                // value is 0; if the key is missing or the value is anything else, the build goes
                // on.
                if (dynamicConfig.getAppIn() != null && dynamicConfig.getAppIn().getGame() != null && dynamicConfig.getAppIn().getGame().has("isSDKEnter") && dynamicConfig.getAppIn().getGame().get("isSDKEnter").getAsInt() == 0) {
                    // 动态配置关闭了SDK入口
                    return null;
                }
            }

            // The static config flag must be true as well; if it is false, null is returned even
            // when the dynamic config allows the entry.
            if (!StaticConfigManager.getInstance().getConfig().isShowRedFloat()){
                return null;
            }

            // A switch value of 0 hides the ball; getNewRewardBallSwitch returns 1 when the config
            // has no value, so a missing config does not block it.
            if (getNewRewardBallSwitch() == 0){
                SdkLogger.errorMessage("动态配置不允许展示新人红包悬浮球");
                return null;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        FloatNewRedWindowView floatRedWindowView = new FloatNewRedWindowView(activity);
        floatRedWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded through the throttled stat helper before the novice red
                // packet page opens.
                DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.NEW_GIFT_CLICK.key, "");
                LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.NOVICE_RED);
            }
        });
        // The x position is based on ScreenUtils2's width and a whole-pixel dp_99 offset, whereas
        // the other right-anchored builders use the WindowManager width and ResUtils.
        floatRedWindowView.setPosition(ScreenUtils2.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.dp_99), (int) ResUtils.getDimens(R.dimen.dp_315));
        return floatRedWindowView;

    }

    /**
     * 签到创建
     */
    public BaseWindow buildSignFloat(Activity activity) {
        FloatSignWindowView floatSignWindowView = new FloatSignWindowView(activity);
        // The left-edge floats all sit at x = 0 and differ only in y: red dp_150, sign dp_185,
        // withdrawal dp_250, exchange dp_315, earn dp_380, invite dp_445, one dp_510.
        floatSignWindowView.setPosition(0, (int) ResUtils.getDimens(R.dimen.dp_185));
        floatSignWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeated taps are dropped, so one burst of taps opens the screen only
                // once.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // The sign float opens the TO_EARN screen, the same target the red float uses
                // inside QuickBasisActivity.
                LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.TO_EARN);
            }
        });
        return floatSignWindowView;
    }

    /**
     * 赚钱悬浮创建
     */
    public BaseWindow buildEarnFloat(Activity activity) {
        FloatEarnWindowView floatEarnWindowView = new FloatEarnWindowView(activity);
        floatEarnWindowView.setPosition(0, (int) ResUtils.getDimens(R.dimen.dp_380));
        floatEarnWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.PRODUCT);
            }
        });
        return floatEarnWindowView;
    }

    /**
     * 邀请好友创建
     */
    public BaseWindow buildInviteFloat(Activity activity) {
        FloatInviteWindowView floatInviteWindowView = new FloatInviteWindowView(activity);
        floatInviteWindowView.setPosition(0, (int) ResUtils.getDimens(R.dimen.dp_445));
        floatInviteWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.INVITE);
            }
        });
        return floatInviteWindowView;
    }


    /**
     * 兑换创建
     */
    public BaseWindow buildExchangeFloat(Activity activity) {
        FloatExchangeWindowView floatExchangeWindowView = new FloatExchangeWindowView(activity);
        floatExchangeWindowView.setPosition(0, (int) ResUtils.getDimens(R.dimen.dp_315));
        floatExchangeWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.EXCHANGE);
            }
        });
        return floatExchangeWindowView;
    }

    /**
     * 提现创建
     */
    public BaseWindow buildWithdrawalFloat(Activity activity) {
        FloatWithdrawalWindowView floatWithdrawalWindowView = new FloatWithdrawalWindowView(activity);
        floatWithdrawalWindowView.setPosition(0, (int) ResUtils.getDimens(R.dimen.dp_250));
        floatWithdrawalWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.WITHDRAWAL);
            }
        });
        return floatWithdrawalWindowView;
    }

    @Deprecated
    public BaseWindow buildOneFloat(Activity activity) {
        FloatOneWindowView floatOneWindowView = new FloatOneWindowView(activity);
        floatOneWindowView.setPosition(0, (int) ResUtils.getDimens(R.dimen.dp_510));
        floatOneWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.ONE);
            }
        });
        return floatOneWindowView;
    }

    /**
     * 红包创建
     */
    public BaseWindow buildRedFloat(Activity activity, int type) {
        try {
            NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
            if (null != dynamicConfig) {
                // Applies the same isSDKEnter gate as the new-user red packet, but skips the
                // risk-control, static-flag and ball-switch checks; exceptions are swallowed in
                // the same way.
                if (dynamicConfig.getAppIn() != null && dynamicConfig.getAppIn().getGame() != null && dynamicConfig.getAppIn().getGame().has("isSDKEnter") && dynamicConfig.getAppIn().getGame().get("isSDKEnter").getAsInt() == 0) {
                    // 动态配置关闭了SDK入口
                    return null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        FloatRedWindowView floatRedWindowView = new FloatRedWindowView(activity);
        // The type is passed straight to the view, which decides how to use it.
        floatRedWindowView.setType(type);
        floatRedWindowView.setPosition(0, (int) ResUtils.getDimens(R.dimen.dp_150));
        // The click goes through the view's own listener interface rather than setOnClickListener,
        // and unlike the left-edge floats it has no double-click guard.
        floatRedWindowView.setOnRedWindowViewClickListener(new FloatRedWindowView.OnRedWindowViewClickListener() {
            @Override
            public void onRedWindowViewClick(View v) {
                Log.e("pgaipc", "activity --- >" + activity);
                // The screen opened depends on the host: inside a QuickBasisActivity it opens
                // TO_EARN, and in any other activity it opens CULLING.
                if (activity instanceof QuickBasisActivity) {
                    LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.TO_EARN);
                } else {
                    LaunchApi.getInstance().startWz(activity, LaunchApi.LaunchEnum.CULLING);
                }
            }
        });
        return floatRedWindowView;
    }

    /**
     * 任务通知悬浮创建
     */
    public TaskNoticeWindow buildTaskNoticeWindow(Activity activity, long downId) {
        // The window is returned without a position or click handler; the download id is handed to
        // the view unchanged.
        return new TaskNoticeWindow(activity, downId);
    }


    public void setmBdNewWindowView(BdNewNoticeWindowView mBdNewWindowView) {
    }

    /**
     * Reads newReward's ball switch from the dynamic config, and returns 1 when the config, appIn
     * or newReward is null.
     */
    public int getNewRewardBallSwitch() {
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (null != dynamicConfig && dynamicConfig.getAppIn() != null && dynamicConfig.getAppIn().getNewReward() != null) {
            return dynamicConfig.getAppIn().getNewReward().getBallSwitch();
        }
        return 1;
    }

    /**
     * 百度信息流悬浮球创建
     */
    public BaseWindow buildBdNewFloat(Activity activity) {
            // A new view is created on every call and replaces the field, unlike the one-time
            // download float.
            bdNewFloat = new BdNewNoticeWindowView(activity);
        WindowManager windowManager = (WindowManager) activity.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        // Anchored dp_86 in from the right edge and dp_500 down the screen.
        bdNewFloat.setPosition(width - (int) ResUtils.getDimens(R.dimen.dp_86), (int) ResUtils.getDimens(R.dimen.dp_500));
        return bdNewFloat;
    }

    /**
     * 预加载网页
     */
    public void showPreloadWebWindow(Activity activity,String preUrl,int type) {
        Log.e("PreloadWebWindowView","showPreloadWebWindow---");
        PreloadWebWindowView preloadWindowView = new PreloadWebWindowView(activity,preUrl,type);
        // The position is set with literal values, not dimension resources, and the window is
        // shown here at once rather than returned to the caller.
        preloadWindowView.setPosition(0,100);
        preloadWindowView.show();
    }
}
