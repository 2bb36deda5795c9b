/*
 * Keeps one process-wide copy of the server's ban settings and answers whether a given feature is
 * banned for the current user. fetchBlackInfo requests the settings in the background and stores
 * the parsed BlackInfo. It copies the ad-network flags into an AdNetworkBlackInfo that is
 * persisted under SP_KEY, pushes the ad-type flags onto QuickManager, and schedules EditApi setup.
 * It then either reports a login status to a callback or shows the login-ban dialog. The
 * constructor restores the persisted ad-network flags, but blackInfo stays null until a fetch
 * succeeds, so isBanned answers false until then; scheduleBlackInfoUpdate repeats the fetch at an
 * interval read from dynamic config.
 */
package com.hz.wzsdk.core.bll;

import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.SdkInfo;
import com.hz.sdk.core.utils.ActivityStack;
import com.hz.sdk.core.utils.KeyValueStore;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.blackuser.AdNetworkBlackInfo;
import com.hz.wzsdk.core.entity.blackuser.BlackInfo;
import com.hz.wzsdk.core.ui.dialog.login.LoginCheckBlackDialog;

import io.reactivex.schedulers.Schedulers;

public class BlackManager {
    /**
     * Latest parsed server response, replaced only on a successful fetch whose body parses to a
     * non-null BlackInfo; written from the observer's io thread and read by isBanned and the
     * dialog logic.
     */
    BlackInfo blackInfo;

    public long lastUpdateTime = 0;

    /**
     * Holder idiom: the JVM initialises this nested class, and so builds the single instance, on
     * the first getInstance call.
     */
    private static class InstanceHolder {
        private static final BlackManager INSTANCE = new BlackManager();
    }

    public static BlackManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Keys accepted by isBanned; each one selects exactly one flag of BlackInfo.
     */
    public enum BanModule {
        LOGIN,
        AD,
        VOICE_RED_POCKET,
        GAME_MONEY,
        REWARD_MONEY,
        EASY_MONEY,
        CRAZY_MONEY,
        BOUNTY_MONEY,
        HELP_MONEY,
        FAST_PUSH_MONEY,
        HELP_HELP_MONEY,
        ANSWER_MONEY,
        EXPERIENCE_MONEY,
        STABLE_MONEY,
        BROWSE_MONEY,
        RED_BOOK_MONEY,
        KTZ_MONEY,
        APPLET_REWARD
    }

    /**
     * Uses whichever activity is on top of the stack when the dialog is shown on the main thread.
     */
    final void showLoginBlackDialog() {
        // fetchBlackInfo reaches this method from an io-scheduler callback, so the dialog is built
        // and shown by posting to the main looper rather than on the calling thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new LoginCheckBlackDialog(ActivityStack.getInstance().getTopActivity()).show();
            }
        });
    }

    /**
     * Seeded from the key-value store by the constructor, then updated field by field on each
     * successful fetch; stays null if nothing was stored and no fetch has succeeded yet.
     */
    AdNetworkBlackInfo adNetworkBlackInfo; // 广告源屏蔽信息
    public AdNetworkBlackInfo getAdNetworkBlackInfo() {
        return adNetworkBlackInfo;
    }

    /**
     * Passing a null callback makes fetchBlackInfo take its dialog branch instead of reporting a
     * status.
     */
    public void refreshBlackInfo() {
        fetchBlackInfo(null);
    }

    /**
     * 按动态配置中的间隔定时刷新黑产用户配置
     */
    public void scheduleBlackInfoUpdate() {
        // 开始定时查询黑产用户配置信息
        NewDynamicConfig mNewDynamicConfigEntity = DynamicConfigManager.getInstance().getConfig();
        // If the config, its app section or its anti-brush section is missing, no timer is started
        // and the settings are only refreshed when something calls fetch directly.
        if (mNewDynamicConfigEntity != null &&
                mNewDynamicConfigEntity.getAppIn() != null &&
                mNewDynamicConfigEntity.getAppIn().getAntibrushupdata() != null) {

            long mUpdateTime = mNewDynamicConfigEntity.getAppIn().getAntibrushupdata().getUpdatatime();
            // The configured time is in seconds and is converted to milliseconds for both the
            // first delay and the period, e.g. 300 gives a first refresh after 300000 ms and then
            // one every 300000 ms; zero or a negative value starts no timer.
            if (mUpdateTime > 0) {
                SdkLogger.debugMessage("防刷更新时间：" + mUpdateTime);
                RxTimerUtils.get().interval(mUpdateTime * 1000, mUpdateTime * 1000, new RxTimerUtils.OnRxTimer() {
                    @Override
                    public void doNext(long number) {
                        refreshBlackInfo();

                        SdkLogger.debugMessage("防刷更新了");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }

        }
    }

    /**
     * Requests the ban settings and applies them. With a callback it reports a login status or a
     * failure message and shows no dialog. With no callback it may show the login-ban dialog and
     * reports nothing.
     */
    public void fetchBlackInfo(final BlackCallback callback) {
        // The request is started from the task executor and both subscribes and observes on the io
        // scheduler, so every observer method below runs off the main thread.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.getService(ApiServices.WzApi.class)
                        .fetchBlackUserInfo(HttpParams.buildDefaultParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                // An error response leaves every stored value unchanged and falls
                                // through to the onFail report below.
                                if (!resultBean.getError()) {
                                    BlackInfo parsed = resultBean.getJavaBean(BlackInfo.class);
                                    // A body that does not parse to a BlackInfo keeps the previous
                                    // blackInfo and also falls through to onFail.
                                    if (parsed != null) {
                                        blackInfo = parsed;
                                        // Created here only when the constructor found nothing
                                        // stored and no earlier fetch created one; later fetches
                                        // overwrite the existing object's fields.
                                        if(adNetworkBlackInfo == null) { // 内存缓存为空，初始化
                                            adNetworkBlackInfo = new AdNetworkBlackInfo();
                                        }
                                        adNetworkBlackInfo.setIsCheckAd(blackInfo.getIsCheckAd());
                                        adNetworkBlackInfo.setBanAdTt(blackInfo.getBanAdTt());
                                        adNetworkBlackInfo.setBanAdYlh(blackInfo.getBanAdYlh());
                                        adNetworkBlackInfo.setBanAdKs(blackInfo.getBanAdKs());
                                        adNetworkBlackInfo.setBanAdBd(blackInfo.getBanAdBd());

                                        // Persisting the ad-network flags lets the constructor
                                        // restore them on the next process start, before any fetch
                                        // has completed.
                                        KeyValueStore
                                                .getInstance()
                                                .put(SP_KEY, GsonUtils.toJson(adNetworkBlackInfo));

                                        Log.e("广告主屏蔽", "防刷刷新，更新屏蔽广告主判断");
                                        // EditApi setup runs on a 500 ms timer, which fires after
                                        // the fields above have been assigned.
                                        RxTimerUtils.get().timer(500, new RxTimerUtils.OnRxTimer() {
                                            @Override
                                            public void doNext(long number) {
                                                EditApi.getInstance().initEditSdkAndAuth();
                                            }
                                            @Override
                                            public void onComplete() {

                                            }
                                        });

                                        // The QuickManager ban fields are overwritten with this
                                        // response's values on every successful fetch.
                                        QuickManager quickManager = QuickManager.INSTANCE;
                                        quickManager.banAd = blackInfo.getBanAd();
                                        quickManager.banInfoFlow = blackInfo.getBanInfoFlow();
                                        quickManager.banBanner = blackInfo.getBanBanner();
                                        quickManager.banChap = blackInfo.getBanChap();
                                        quickManager.banFullVideo = blackInfo.getBanFullVideo();
                                        quickManager.banVideo = blackInfo.getBanVideo();
                                        quickManager.banWithdraw = blackInfo.getBanWithdraw();

                                        SdkLogger.debugMessage("更新black配置：" + GsonUtils.toJson(blackInfo));

                                        String mHzPlatformId = SdkInfo.HzParameter.getPlatformId();
                                        // 这些平台被拦截后一律按禁止登录处理
                                        boolean isSelfHandledPlatform = "10076".equals(mHzPlatformId)
                                                || "10180".equals(mHzPlatformId)
                                                || "10165".equals(mHzPlatformId)
                                                || "10212".equals(mHzPlatformId)
                                                || "10185".equals(mHzPlatformId);

                                        // Callback path: the status is banLogin unless
                                        // banCrazyMoney is 1 or the OPEN_MOKU_STAR switch is on,
                                        // in which case a listed platform gets 1. Example:
                                        // banLogin 0, banCrazyMoney 1 and platform "10180" report
                                        // 1, while another platform reports 0. The return prevents
                                        // both the dialog and the onFail call below.
                                        if (callback != null) {
                                            if (blackInfo.getBanCrazyMoney() != 1
                                                    && !AdLimitManager.getInstance().isSwitchOpen("OPEN_MOKU_STAR")) {
                                                callback.onResult(blackInfo.getBanLogin());
                                            } else if (isSelfHandledPlatform) {
                                                callback.onResult(1);
                                            } else {
                                                callback.onResult(blackInfo.getBanLogin());
                                            }
                                            return;
                                        }

                                        // Dialog path, using the same rule: a dialog for banLogin
                                        // 1, or for a listed platform when banCrazyMoney is 1 or
                                        // the switch is on. Nothing is shown otherwise.
                                        if (blackInfo.getBanLogin() == 1) {
                                            showLoginBlackDialog();
                                        } else if ((blackInfo.getBanCrazyMoney() == 1
                                                || AdLimitManager.getInstance().isSwitchOpen("OPEN_MOKU_STAR"))
                                                && isSelfHandledPlatform) {
                                            showLoginBlackDialog();
                                        }
                                    }
                                }
                                // Reached with a callback only when the response was an error or
                                // did not parse, because a successful parse with a callback has
                                // already returned.
                                if(callback != null) {
                                    callback.onFail(resultBean.getMsg());
                                }
                            }
                            @Override
                            public void onFail(String error) {
                                super.onFail(error);
                                if(callback != null) {
                                    callback.onFail(error);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Result of fetchBlackInfo: onResult receives 1 when login is to be blocked and otherwise the
     * server's banLogin value; onFail receives the server or transport message.
     */
    public interface BlackCallback {
        void onResult(int status);

        void onFail(String msg);
    }

    /**
     * Key under which the JSON form of adNetworkBlackInfo is stored and read back at construction.
     */
    public static final String SP_KEY = "sp_black_limit_ad_info";

    /**
     * Runs once, from the holder; an empty stored string means nothing was saved, so
     * adNetworkBlackInfo stays null.
     */
    private BlackManager() {
        String mLimitAdNetworkInfo = KeyValueStore.getInstance().getString(SP_KEY, "");
        if(!TextUtils.isEmpty(mLimitAdNetworkInfo)) {

            adNetworkBlackInfo = GsonUtils.fromJson(mLimitAdNetworkInfo, AdNetworkBlackInfo.class);
        }
    }

    /**
     * Pairs numeric ban codes with their descriptions. The codes are not contiguous (28 and 29 are
     * absent), so look entries up by getCode, not by ordinal.
     */
    public static enum BanTypeModule {
        WITHDRAW_AUDITING (1, "提现人工审核"),
        FORBID_AD_SHOW(2, "禁止展示广告"),
        FORBID_ACCOUNT_WITHDRAW(3, "禁止余额提现"),
        FORBID_INVITE_FRIENDS(4, "禁止邀请好友"),
        FORBID_REWARD(5, "禁止发放奖励"),
        FORBID_LOGIN(6, "禁止登录"),
        FORBID_NEWER_RED_PACKET(7, "禁止新人红包"),
        FORBID_SIGN_IN(8, "禁止签到"),
        FORBID_ONE_MONEY(9, "禁止1元提现"),
        FORBID_NONE(10, "无"),
        FORBID_VOICE_RED_PACKET(11, "禁止语音红包"),
        FORBID_GAME_MONEY(12, "禁止手游赚"),
        FORBID_REWARD_MONEY(13, "禁止悬赏赚"),
        FORBID_EASY_MONEY(14, "禁止轻松赚"),
        FORBID_CRAZY_MONEY(15, "禁止疯狂赚"),
        FORBID_BOUNTY_MONEY(16, "禁止赏金赚"),
        FORBID_HELP_MONEY(17, "禁止互帮赚"),
        FORBID_FAST_PUSH_MONEY(18, "禁止快推赚&抖推赚"),
        FORBID_HELP_HELP_MONEY(19, "禁止帮帮赚"),
        FORBID_ANSWER_MONEY(20, "禁止答题赚"),
        FORBID_EXPERIENCE_MONEY(21, "禁止体验赚"),
        FORBID_STABLE_MONEY(22, "禁止稳稳赚"),
        FORBID_BROWSE_MONEY(23, "禁止浏览赚"),
        FORBID_RED_BOOK_MONEY(24, "禁止小红书赚"),
        FORBID_INVITE_REWARD(25, "禁止师父的邀请好友奖励"),
        FORBID_APPLET_REWARD(26, "禁止小程序赚"),
        FORBID_KTZ_REWARD(27, "禁止快推赚"),
        FORBID_AD_INFO_FLOW(30, "禁止展示信息流广告"),
        FORBID_AD_BANNER(31, "禁止展示BANNER广告"),
        FORBID_AD_CHAP(32, "禁止展示插屏广告"),
        FORBID_AD_FULL_VIDEO(33, "禁止展示全屏视频广告"),
        FORBID_AD_VIDEO(34, "禁止展示激励视频广告");

        int code;
        String type;

        BanTypeModule(int code, String type) {
            this.code = code;
            this.type = type;
        }

        public int getCode() {
            return code;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Each case treats exactly 1 as banned; any other value from the server, and a null blackInfo
     * before the first successful fetch, give false. The persisted adNetworkBlackInfo does not
     * feed this method, so after a restart every module reads as not banned until a fetch
     * succeeds.
     */
    public boolean isBanned(BanModule enumModule) {
        switch (enumModule) {
            case LOGIN:
                if(blackInfo != null) {
                    return blackInfo.getBanLogin() == 1;
                }
                return false;
            case AD:
                if(blackInfo != null) {
                    return blackInfo.getBanAd() == 1;
                }
                return false;
            case VOICE_RED_POCKET:
                if(blackInfo != null) {
                    return blackInfo.getBanVoiceRedPacket() == 1;
                }
                return false;
            case GAME_MONEY:
                if(blackInfo != null) {
                    return blackInfo.getBanGameMoney() == 1;
                }
                return false;
            case REWARD_MONEY:
                if(blackInfo != null) {
                    return blackInfo.getBanRewardMoney() == 1;
                }
                return false;
            case EASY_MONEY:
                if(blackInfo != null) {
                    return blackInfo.getBanEasyMoney() == 1;
                }
                return false;
            case CRAZY_MONEY:
                if(blackInfo != null) {
                    return blackInfo.getBanCrazyMoney() == 1;
                }
                return false;
            case BOUNTY_MONEY:
                if(blackInfo != null) {
                    return blackInfo.getBanBountyMoney() == 1;
                }
                return false;
            case HELP_MONEY:
                if(blackInfo != null) {
                    return blackInfo.getBanHelpMoney() == 1;
                }
                return false;
            case FAST_PUSH_MONEY:
                if(blackInfo != null) {
                    return blackInfo.getBanFastPushMoney() == 1;
                }
                return false;
            case HELP_HELP_MONEY:
                if(blackInfo != null) {
                    return blackInfo.getBanHelpHelpMoney() == 1;
                }
                return false;
            case ANSWER_MONEY:
                if(blackInfo != null) {
                    return blackInfo.getBanAnswerMoney() == 1;
                }
                return false;
            case EXPERIENCE_MONEY:
                if(blackInfo != null) {
                    return blackInfo.getBanExperienceMoney() == 1;
                }
                return false;
            case STABLE_MONEY:
                if(blackInfo != null) {
                    return blackInfo.getBanStableMoney() == 1;
                }
                return false;
            case BROWSE_MONEY:
                if(blackInfo != null) {
                    return blackInfo.getBanBrowseMoney() == 1;
                }
                return false;
            case RED_BOOK_MONEY:
                if(blackInfo != null) {
                    return blackInfo.getBanRedBookMoney() == 1;
                }
                return false;
            case KTZ_MONEY:
                if(blackInfo != null) {
                    return blackInfo.getBanKtzMoney() == 1;
                }
                return false;
            case APPLET_REWARD:
                if(blackInfo != null) {
                    return blackInfo.getBanAppletMoney() == 1;
                }
                return false;
            // Not reached by any current BanModule value; a null argument throws
            // NullPointerException at the switch instead of arriving here.
            default:
                return false;
        }
    }
}
