/*
 * Maps quick-link route strings to earning features, which may be a fragment opened through the
 * inherited openFragment, a third-party SDK start, a WeChat mini program, an external scheme, or a
 * web page built from a server reply. handleRoute tests the route against fixed constants in
 * order, and the first match decides what happens. Most branches first ask BlackManager whether
 * the device is banned for that module; if it is, they show a tip dialog on the top activity
 * instead. Several SDK starts wait for PermissionHelper to report that all storage and phone
 * permissions were granted. The wxReadOpened and cheerfulStarted flags remember a successful
 * status check or registration, so later calls skip that network step.
 */
package com.hz.wzsdk.labor.bll;

import permission.request.PermissionApi.PermissionCallback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.valtebex.ibxmodule.AdRewardSession;
import com.component.dly.xzzq_ywsdk.YwSDK;
import com.fendasz.moku.planet.entity.MokuOptions;
import com.fendasz.moku.planet.helper.MokuHelper;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.system.DeviceUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.ActivityStack;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.http.BaseRestfulResultBean;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.umeng.UmengInit;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.PermissionHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickFragmentNavigator;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.activity.WebViewActivityNew;
import com.hz.wzsdk.labor.api.LaborApi;
import com.hz.wzsdk.labor.obrevel.ui.ObreVelFragment;
import com.hz.wzsdk.labor.obrevel.ui.ObreVelGoingFragment;
import com.hz.wzsdk.labor.entity.WxProgramRewardBean;
import com.hz.wzsdk.labor.miniapp.ui.MiniAppFragment;
import com.hz.wzsdk.labor.scoreexchange.ui.IntegralExchangeFragment;
import com.hz.wzsdk.labor.stableearn.ui.StableEarnFragment;
import com.hz.wzsdk.labor.wxread.entity.AppStatusBean;
import com.hz.wzsdk.labor.wxread.entity.WxReadUrlBean;
import com.hz.wzsdk.labor.wxread.ui.WxReadFragment;
import com.hz.wzsdk.labor.wxread.ui.WxReadTipsDialog;
import com.hz.wzsdk.labor.xsearn.ui.XsEarnFragment;
import com.hz.wzsdk.labor.ywearn.ui.YwEarnFragment;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.drabevia.sdk.mduisdk.HttpCallback;
import com.drabevia.sdk.mduisdk.SdkConfig2;
import com.velnevia.sdk.MiniAppSdk;
import com.telsaria.jtrw.mzqjtrw.MzqEntranceFactory;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yj.obrovia.SDKManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快捷链接处理器
 */
public class LaborQuickProcessor extends QuickFragmentNavigator {

    /**
     * Overrides the navigator hook with a constant false.
     */
    @Override
    public boolean shouldIntercept() {
        return false;
    }

    /**
     * Set to true only after the isInWechat check returns status 1. Once set, OPEN_WXREAD_SDK_NEW
     * launches the mini program directly without asking the server again. Nothing in this class
     * resets it, so it lasts as long as this processor instance.
     */
    boolean wxReadOpened;

    /**
     * 轻松赚是否已初始化
     */
    private boolean cheerfulStarted = false;

    /**
     * 初始化玩赚赏金
     */
    private void initIbx(Context context) {
        // All the work sits in one try block. A missing config section, null user info, or a
        // context that is not an Activity (which the showAd cast requires) is logged and
        // swallowed, so the route does not crash.
        try {
            // An empty key or secret is only logged. Initialisation still goes ahead with the
            // empty value.
            if (TextUtils.isEmpty(ContentConfig.mTTConfigBean.getIbxconfig().getAppkey())) {
                SdkLogger.error2("pgaipc668", "玩赚赏金初始化失败appkey：" + ContentConfig.mTTConfigBean.getIbxconfig().getAppkey());
            }
            if (TextUtils.isEmpty(ContentConfig.mTTConfigBean.getIbxconfig().getAppsecret())) {
                SdkLogger.error2("pgaipc668", "玩赚赏金初始化失败Appsecret：" + ContentConfig.mTTConfigBean.getIbxconfig().getAppsecret());
            }
            // The session is initialised again on every OPEN_IBX_SDK route. It uses the
            // application context, the user's ChUuid and the device id; showAd then needs the
            // caller's Activity.
            AdRewardSession.getInstance().initSdk((Application) context.getApplicationContext(),
                    ContentConfig.mTTConfigBean.getIbxconfig().getAppkey(),
                    UserInfoManager.getInstance().getUserInfo().getChUuid(), HzParameter.getDeviceId()
                    , ContentConfig.mTTConfigBean.getIbxconfig().getAppsecret()).setDebugMode(true);
            AdRewardSession.getInstance().showAd((Activity) context);
        } catch (Exception e) {
            // The exception is logged under the same tag as the empty-key messages, so all
            // failures of this entry point can be found together.
            SdkLogger.error2("pgaipc668", e + "");
            e.printStackTrace();
        }
    }

    /**
     * 轻松赚
     */
    private void startCheerfulEarn(Context context, int type, String taskName) {
        // type selects the entry point: 1 opens the task list through startTask and sets the task
        // name, and 9 opens startTaskPage. Any other value registers but opens nothing.
        try {
            String USERID = QuickManager.getUSERID();
            // Until a registration succeeds, calls register through SdkConfig2.request and open the
            // task from onSuccess. Later calls skip the request and open the page directly.
            if (!cheerfulStarted) {//避免重复请求
                // The brand is read once, so the log line and the request map carry the same
                // value.
                String brand = Build.BRAND;
                SdkLogger.error2("pgaipccheerfulearn", "startCheerfulEarn --> USERID " + USERID + " brand" + "-->" + brand);
                if (TextUtils.isEmpty(ContentConfig.mTTConfigBean.getCheerfulearn().getCid())) {
                    SdkLogger.error2("pgaipccheerfulearn", "轻松赚初始化失败cid：" + ContentConfig.mTTConfigBean.getCheerfulearn().getCid());
                }
                if (TextUtils.isEmpty(ContentConfig.mTTConfigBean.getCheerfulearn().getKey())) {
                    SdkLogger.error2("pgaipccheerfulearn", "轻松赚初始化失败key：" + ContentConfig.mTTConfigBean.getCheerfulearn().getKey());
                }
                // Collects the app, device, member and domain fields that are serialised to JSON
                // and sent as the extra payload of the registration request.
                Map<String, String> requestMap = new HashMap<>();
                requestMap.put("appId", WZParameterUtils.getAppid());
                requestMap.put("appVersionCode", "" + HzParameter.getAppVersion());
                requestMap.put("appVersionName", HzParameter.getAppVersionName());
                requestMap.put("cid", HzParameter.getChannelId());
                requestMap.put("brand", brand);
                requestMap.put("model", DeviceUtils.getDeviceModel());
                requestMap.put("osVersionCode", "" + HzParameter.getOsVersionCode());
                requestMap.put("osVersionName", "" + HzParameter.getOsRelease());
                requestMap.put("memberId", HzParameter.getPlatUid());
                requestMap.put("domainName", ContentConfig.mBaseFinalBean.getUrlConstants().getAdmin_domain());
                String deviceId = HzParameter.getDeviceId();
                requestMap.put("deviceId", deviceId);
                String paramsJd = GsonUtils.toJson(requestMap);
                SdkLogger.error2("pgaipccheerfulearn", requestMap.toString());
                // If serialisation returns an empty string, a fixed error JSON is sent instead, so
                // the request never carries an empty payload.
                SdkConfig2.getInstance(context).request(context, ContentConfig.mTTConfigBean.getCheerfulearn().getCid(), USERID, ContentConfig.mTTConfigBean.getCheerfulearn().getKey(), deviceId, TextUtils.isEmpty(paramsJd) ? "{\"error\":1000}" : paramsJd, new HttpCallback() {
                    @Override
                    public void onFailure(String error) {
                        // A failed registration only logs. cheerfulStarted stays false, so the
                        // next call sends the request again.
                        SdkLogger.error2("pgaipccheerfulearn", "onFailure:" + USERID + " -- " + error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        SdkLogger.error2("pgaipccheerfulearn", "onSuccess:" + USERID + " -- " + Build.BRAND + " -- " + result);
                        // The flag is set only here. A second call that arrives while the first
                        // request is still pending therefore sends another request.
                        cheerfulStarted = true;
                        if (type == 1) {//轻松赚
                            // Both SdkConfig2 calls cast the captured context to Activity inside
                            // the callback. That cast is not covered by the outer try, because the
                            // callback runs later.
                            SdkConfig2.getInstance(context).startTask((Activity) context, type);
                            SdkConfig2.getInstance(context).setTaskName(taskName);
                        } else if (type == 9) {//轻松赚头条
                            SdkConfig2.getInstance(context).startTaskPage((Activity) context, type);
                        }
                    }
                });
            } else {
                // This is the path after a successful registration: the same type switch runs with
                // no network call.
                SdkLogger.error2("pgaipccheerfulearn", "openH5Task:" + USERID + " -- ");
                if (type == 1) {//轻松赚
                    SdkConfig2.getInstance(context).startTask((Activity) context, type);
                    SdkConfig2.getInstance(context).setTaskName(taskName);
                } else if (type == 9) {//轻松赚头条
                    SdkConfig2.getInstance(context).startTaskPage((Activity) context, type);
                    SdkConfig2.getInstance(context).setTaskName(taskName);
                }
            }
        } catch (Exception e) {
            // This catches exceptions thrown while building or sending the request, such as a
            // missing cheerfulearn config section or a non-Activity context.
            SdkLogger.error2("pgaipccheerfulearn", "轻松赚初始化失败-->" + e);
            e.printStackTrace();
        }
    }

    /**
     * 请求微信阅读链接
     */
    final void requestWxReadUrl(Context context, String uid) {
        // The query has the fixed fr value and the user's ExtUuid as uid. The server returns an
        // entry URL that is shown in a tips dialog.
        HashMap<String, Object> params = new HashMap<>();
        params.put("fr", "demo200");
        params.put("uid", uid);
        // The LaborApi service here is bound to a separate host passed as a literal, not to the
        // default service used by the other calls.
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getCustomService("https://u.cocozx.cn", LaborApi.class).getEntryUrl(
                params
        ), new CommonObserver<BaseRestfulResultBean<WxReadUrlBean>>() {
            @Override
            public void onSuccess(BaseRestfulResultBean<WxReadUrlBean> data) {
                super.onSuccess(data);
                // Only code 0 is handled. Any other code ends silently with no toast and no
                // dialog.
                if (data.getCode() == 0) {
                    String url = data.getResult().getUrl();
                    // A success reply with an empty URL is treated like a failed request, and the
                    // same retry toast is shown.
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.toast("获取阅读链接失败，请稍后重试");
                        return;
                    }
                    showWxReadTips(context, url);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // Network or parse failures show a toast and do not retry.
                ToastUtils.toast("获取阅读链接失败，请稍后重试");
            }
        });
    }

    private void startHelpSdk(Context context) {
        try {
            // The builder is installed with the help config's app id and key and the floating
            // window enabled. SDKManager.get() then starts the SDK with the user's ChUuid and the
            // device key. The cast requires an Activity context, and failures are only printed.
            SDKManager.builder(((Activity) context).getApplication())
                    .setAppId(ContentConfig.mTTConfigBean.getHelpConfig().getAppId())
                    .setAppKey(ContentConfig.mTTConfigBean.getHelpConfig().getAppKey())
                    .setAppTitle("帮帮赚")
                    .floatingWindow(true)
                    .install();
            SDKManager.get().startSDk(UserInfoManager.getInstance().getUserInfo().getChUuid(), HzParameter.getDeviceKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no try here. A context that is not an Activity throws ClassCastException from
     * inside the request callback that calls this method.
     */
    private void showWxReadTips(Context context, String url) {
        WxReadTipsDialog wxReadTipsDialog = new WxReadTipsDialog((Activity) context, url);
        wxReadTipsDialog.show();
    }

    /**
     * 初始化疯狂赚
     */
    private void startMokuSdk(Context context) {
        // Empty id or secret values are only logged, as in initIbx, and startup continues.
        if (TextUtils.isEmpty(ContentConfig.mTTConfigBean.getFrenziedearn().getAppId())) {
            SdkLogger.error2("pgaipc668", "疯狂赚初始化失败appkey：" + ContentConfig.mTTConfigBean.getFrenziedearn().getAppId());
        }
        if (TextUtils.isEmpty(ContentConfig.mTTConfigBean.getFrenziedearn().getAppSecret())) {
            SdkLogger.error2("pgaipc668", "疯狂赚初始化失败Appsecret：" + ContentConfig.mTTConfigBean.getFrenziedearn().getAppSecret());
        }
        // The device key serves as OAID and the carrier id as IMEI. Either one alone is enough to
        // continue.
        String oaId = HzParameter.getDeviceKey();         // 获取OAID
        String imei = HzParameter.getCarrierId(context); // 获取IMEI
        // When both are empty, the method returns with no toast or log, and the SDK never starts.
        if (TextUtils.isEmpty(oaId) && TextUtils.isEmpty(imei)) {
            return;
        }
        //配置参数
        MokuOptions options = new MokuOptions();
        //必填参数
        options.putString("userId", QuickManager.getUSERID());
        options.putString("appId", ContentConfig.mTTConfigBean.getFrenziedearn().getAppId());//平台Id
        options.putString("appSecret", ContentConfig.mTTConfigBean.getFrenziedearn().getAppSecret());//密钥
        options.putString("oaid", oaId);//oaid
        options.putString("imei", imei);//imei

        // Options from here on are cosmetic settings read by the SDK; only the ids above and
        // wxAppId identify the user and app.
        options.putInteger("cutInType", 0);
        options.putString("titleText", "疯狂赚");//标题
        options.putString("titleColor", "#FE6730");//标题栏背景颜色
        options.putString("statusBarColor", "#FE6730");//状态栏背景颜色
        options.putString("tabIndicatorColor", "#FE6730");//Tab指示线条颜色
        options.putString("titleBackColor", "#ffffff");//标题区域背景颜色
        options.putString("titleTextColor", "#ffffff");//标题字体颜色
        options.putString("tabTextColor", "#484D52");//Tab标题颜色
        options.putString("tabSelectedTextColor", "#000000");//Tab选中标题颜色
        options.putString("tabBackgroundColor", "#ffffff");//Tab背景颜色
        // 微信appid
        options.putString("wxAppId", "xxxxxxxxxxxxxxxxxxxxxxxx");

        //启动Moku
        try {
            // The application context is passed, so this start does not depend on the caller being
            // an Activity.
            MokuHelper.startSdk(context.getApplicationContext(), options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 轻松赚任务
     */
    private void startCheerfulEarnTask(Context context) {
        // Used by OPEN_CHEERFUL_EARN after permissions are granted. OPEN_HAPPY_EARN_NEWS calls
        // startCheerfulEarn with type 9 directly, without a permission request.
        startCheerfulEarn(context, 1, "轻松赚");
    }

    /**
     * 启动微信小程序
     */
    public static void launchWxMiniProgram(Context context, String miniAppId, String path) {
        // A new IWXAPI is created on each call, using the app id from the Umeng WeChat config.
        // miniAppId must be the mini program's original id, and path may carry query parameters.
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, UmengInit.getUmengConfig().wechat.appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = miniAppId; // 填小程序原始id
            req.path = path;    // 拉起小程序页面的可带参路径
            // Only an exception reaches the catch below, which assumes WeChat is missing or too
            // old and shows the install toast.
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.toast("您的微信版本过低或您当前未安装微信，请安装最新版微信后再试");
        }
    }

    /**
     * Three cases, tried in order. Inside the task app package itself, the go-earn tag is posted
     * on EventBus. If that package is installed, it is launched instead. Otherwise the same tag is
     * posted, with logging on each side of the post.
     */
    private void openTaskApp() {
        //1.如果就是任务app 就直接切换到
        if ("com.hzappwz.task".equals(AppUtils.getAppPackageName())) {
            EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getGo_earm_sdk_key());
            return;
        }
        //2.跳到完整版app
        if (AppUtils.isInstallApp("com.hzappwz.task")) {
            AppUtils.launchApp("com.hzappwz.task");
            return;
        }
        //3.APP没安装
        SdkLogger.error2("pgaipc665", "--->" + ContentConfig.mBaseFinalBean.getEventBusTag().getGo_earm_sdk_key());
        EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getGo_earm_sdk_key());
        SdkLogger.error2("pgaipc665", "--->" + ContentConfig.mBaseFinalBean.getEventBusTag().getGo_earm_sdk_key() + " --->");

    }

    @Override
    public boolean handleRoute(Context context, String route, String param, QuickManager.OperateListener listener) {
        // The entry is chosen by the dynamic config's wxRead enterScheme. A missing config, appIn
        // or wxRead is treated as scheme 1.
        if ("OPEN_WXREAD_SDK".equals(route)) {
            NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
            StringBuffer stringBuffer = new StringBuffer();
            // Scheme 1 launches the mini program, and scheme 2 opens WxReadFragment. Any other
            // scheme value leaves this block, matches no later route and returns false.
            if (newDynamicConfig == null || newDynamicConfig.getAppIn() == null || newDynamicConfig.getAppIn().getWxRead() == null || newDynamicConfig.getAppIn().getWxRead().getEnterScheme() == 1) {
                // A blank or absent readUrl falls back to the wxread web URL from the base config.
                if (newDynamicConfig == null || newDynamicConfig.getAppIn() == null || newDynamicConfig.getAppIn().getWxRead() == null || TextUtils.isEmpty(newDynamicConfig.getAppIn().getWxRead().getReadUrl())) {
                    stringBuffer.append(ContentConfig.mBaseFinalBean.getWebUrlConstants().getWxread());
                } else {
                    stringBuffer.append(newDynamicConfig.getAppIn().getWxRead().getReadUrl());
                }
                // The readKey (the user's ChUuid) and the web token are appended as a query
                // string. The base URL must therefore carry no query of its own. getUserInfo is
                // not null-checked here.
                launchWxMiniProgram(context, "gh_xxxxxxxxxxxx", stringBuffer.append("?readKey=").append(UserInfoManager.getInstance().getUserInfo().getChUuid()).append("&token=").append(HzParameter.getWebToken()).toString());
                return true;
            } else if (newDynamicConfig.getAppIn().getWxRead().getEnterScheme() == 2) {
                openFragment(WxReadFragment.newInstance(), new int[0], "");
                return true;
            }
        }

        if ("OPEN_WXREAD_SDK_NEW".equals(route)) {
            MineInfo info = UserInfoManager.getInstance().getUserInfo();
            // Without user info the route still returns true. A toast asks the user to retry while
            // refreshUserInfo loads the data for the next attempt.
            if (info == null) {
                ToastUtils.toast("获取用户信息失败，请稍后重试");
                UserInfoManager.getInstance().refreshUserInfo();
                return true;
            }

            // param is the mini program id. After one successful status check the path is fixed,
            // with fr and the user's ExtUuid as uid.
            if (wxReadOpened) {
                try {
                    launchWxMiniProgram(context, param, "pages/log/log?fr=demo200&uid=" + info.getExtUuid());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.toast("请检查是否安装微信");
                }
                return true;
            }

            // The status request is posted to TaskExecutor, and the method returns true at once.
            // The launch or fallback happens later in the observer.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getCustomService(5, 10, LaborApi.class).isInWechat(HttpParams.buildDefaultParams()), new CommonObserver<ResultBean>() {
                        @Override
                        public void onSuccess(ResultBean resultBean) {
                            super.onSuccess(resultBean);
                            // Only a non-error reply whose AppStatusBean has status 1 sets
                            // wxReadOpened and launches the mini program. An error flag, a null
                            // bean or any other status goes to requestWxReadUrl.
                            if (!resultBean.getError()) {
                                AppStatusBean appStatusBean = resultBean.getJavaBean(AppStatusBean.class);
                                if (appStatusBean != null && appStatusBean.getStatus() == 1) {
                                    wxReadOpened = true;
                                    try {
                                        String uid = info.getExtUuid();
                                        launchWxMiniProgram(context, param, "pages/log/log?fr=demo200&uid=" + uid);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils.toast("请检查是否安装微信");
                                    }
                                } else {
                                    requestWxReadUrl(context, info.getExtUuid());
                                }
                            } else {
                                requestWxReadUrl(context, info.getExtUuid());
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            super.onFail(message);
                            // A failed request also falls back to the entry-URL request, so the
                            // user still gets the tips dialog if that call succeeds.
                            requestWxReadUrl(context, info.getExtUuid());
                        }
                    });
                }
            });


            return true;
        }

        if ("OPEN_ALIPAY_MINI_PROGRAM".equals(route)) {
            MineInfo info = UserInfoManager.getInstance().getUserInfo();
            if (info == null) {
                ToastUtils.toast("获取用户信息失败，请稍后重试");
                UserInfoManager.getInstance().refreshUserInfo();
                return true;
            }
            // The page value in the literal is already percent-encoded, and the user's ExtUuid is
            // appended raw at its end.
            String schemeUrl = "alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=page%2Fx3%2Fx3%3Ffr%3Dxinghe1122%26uid%3D" + info.getExtUuid();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemeUrl));
                // NEW_TASK lets this start from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                // If no installed app handles the scheme, startActivity throws. The toast asks the
                // user to install the handler, and the route still returns true.
                ToastUtils.toast("请检查是否安装了支付宝");
            }

            return true;
        }

        if ("OPEN_WECHAT_PROGRAM_EARN".equals(route)) {
            // The user info is captured here. The reward URL built in the callback uses this
            // snapshot, not a later refresh.
            final MineInfo info = UserInfoManager.getInstance().getUserInfo();
            if (info == null) {
                ToastUtils.toast("获取用户信息失败，请稍后重试");
                UserInfoManager.getInstance().refreshUserInfo();
                return true;
            }
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The reward claim runs through TaskExecutor, and the route returns true
                    // before the reply arrives.
                    HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getCustomService(5, 10, LaborApi.class).claimUserReward(HttpParams.buildDefaultParams()), new CommonObserver<ResultBean>() {
                        @Override
                        public void onSuccess(ResultBean data) {
                            super.onSuccess(data);
                            if (!data.getError()) {
                                WxProgramRewardBean wxProgramRewardBean = data.getJavaBean(WxProgramRewardBean.class);
                                if (null != wxProgramRewardBean) {

                                    // Any isLimit other than 1 opens the page. For example, 0 or 2
                                    // both open it, and only 1 shows the daily-limit toast.
                                    if (wxProgramRewardBean.getIsLimit() != 1) {
                                        // The user's ExtUuid and the server's userReward are
                                        // appended to the page URL, which WebViewActivityNew
                                        // receives as the url extra.
                                        String url = "http://caa.heliuqq.cn/bb?h5c=YOUR_H5C_KEY&chid=YOUR_CHANNEL_ID&exuid=" + info.getExtUuid() + "&userReward=" + wxProgramRewardBean.getUserReward();

                                        Intent intent = new Intent();
                                        intent.setClass(context, WebViewActivityNew.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("url", url);
                                        intent.putExtra("title", "微信小程序赚");
                                        context.startActivity(intent);
                                    } else {
                                        ToastUtils.toast("今日任务已做完，请明日再来");
                                    }
                                } else {
                                    // A null bean, an error reply and a network failure all end in
                                    // the same connection toast.
                                    ToastUtils.toast("网络连接失败，请稍后重试");
                                }
                            } else {
                                ToastUtils.toast("网络连接失败，请稍后重试");
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            super.onFail(message);
                            ToastUtils.toast("网络连接失败，请稍后重试");
                        }
                    });
                }
            });

            return true;
        }

        if ("OPEN_IBX_SDK".equals(route)) {
            // A banned device gets the tip dialog on the top activity, with this route and the
            // module's ban code, and the route returns false.
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.BOUNTY_MONEY)) {
                DialogManager.getInstance().showAdTips(ActivityStack.getInstance().getTopActivity(), 1, 1, route, BlackManager.BanTypeModule.FORBID_BOUNTY_MONEY.getCode(), "此设备存在异常，禁止使用该功能！");
                return false;
            }
            // The route returns true as soon as the permission request is made. initIbx runs only
            // if isAll is true, and a partial grant does nothing.
            PermissionHelper.requestStorageAndPhone((Activity) context, new PermissionCallback() {

                @Override
                public void onGranted(List<String> permissionsGranted, boolean isAll) {
                    if (isAll) {
                        initIbx(context);
                    }
                }
            });
            return true;
        }

        if ("OPEN_CHEERFUL_EARN".equals(route)) {
            // OPEN_CHEERFUL_EARN and OPEN_HAPPY_EARN_NEWS both use the EASY_MONEY ban module.
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.EASY_MONEY)) {
                DialogManager.getInstance().showAdTips(ActivityStack.getInstance().getTopActivity(), 1, 1, route, BlackManager.BanTypeModule.FORBID_EASY_MONEY.getCode(), "此设备存在异常，禁止使用该功能！");
                return false;
            }
            PermissionHelper.requestStorageAndPhone((Activity) context, new PermissionCallback() {

                @Override
                public void onGranted(List<String> permissionsGranted, boolean isAll) {
                    if (isAll) {
                        startCheerfulEarnTask(context);
                    }
                }
            });
            return true;
        }

        if ("OPEN_HAPPY_EARN_NEWS".equals(route)) {
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.EASY_MONEY)) {
                DialogManager.getInstance().showAdTips(ActivityStack.getInstance().getTopActivity(), 1, 1, route, BlackManager.BanTypeModule.FORBID_EASY_MONEY.getCode(), "此设备存在异常，禁止使用该功能！");
                return false;
            }
            // Unlike OPEN_CHEERFUL_EARN, this route starts the type 9 page without requesting
            // storage or phone permissions.
            startCheerfulEarn(context, 9, "轻松赚");
            return true;
        }

        if ("OPEN_MOKU_STAR".equals(route)) {
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.CRAZY_MONEY)) {
                DialogManager.getInstance().showAdTips(ActivityStack.getInstance().getTopActivity(), 1, 1, route, BlackManager.BanTypeModule.FORBID_CRAZY_MONEY.getCode(), "此设备存在异常，禁止使用该功能！");
                return false;
            }
            // Moku starts only after a full grant, and startMokuSdk can still return silently if
            // no device identifier is available.
            PermissionHelper.requestStorageAndPhone((Activity) context, new PermissionCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted, boolean isAll) {
                    if (isAll) {
                        startMokuSdk(context);//疯狂赚
                    }
                }
            });
            return true;
        } else if ("OPEN_EARN_SDK".equals(route)) {

            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.REWARD_MONEY)) {
                DialogManager.getInstance().showAdTips(ActivityStack.getInstance().getTopActivity(), 1, 1, route, BlackManager.BanTypeModule.FORBID_REWARD_MONEY.getCode(), "此设备存在异常，禁止使用该功能！");
                return false;
            }
            // The route's param is passed on to the fragment, as in the other fragment routes
            // below, except OPEN_EXCHANGE_H5.
            openFragment(XsEarnFragment.newInstance(), new int[0], param);
            return true;
        } else if ("OPEN_HELPOTHER_EARN".equals(route)) {
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.HELP_HELP_MONEY)) {
                DialogManager.getInstance().showAdTips(ActivityStack.getInstance().getTopActivity(), 1, 1, route, BlackManager.BanTypeModule.FORBID_HELP_HELP_MONEY.getCode(), "此设备存在异常，禁止使用该功能！");
                return false;
            }
            PermissionHelper.requestStorageAndPhone((Activity) context, new PermissionCallback() {

                @Override
                public void onGranted(List<String> permissionsGranted, boolean isAll) {
                    if (isAll) {
                        startHelpSdk(context);
                    }
                }
            });
            return true;
        } else if ("OPEN_TIANZAONEWS_EARN".equals(route)) {
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.BROWSE_MONEY)) {
                DialogManager.getInstance().showAdTips(ActivityStack.getInstance().getTopActivity(), 1, 1, route, BlackManager.BanTypeModule.FORBID_BROWSE_MONEY.getCode(), "此设备存在异常，禁止使用该功能！");
                return false;
            }
            // No permission request is made here. startKanNews checks its own user and key values
            // before starting.
            startKanNews(context);
            return true;
        } else if ("OPEN_HELPEACH_EARN".equals(route)) {
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.HELP_MONEY)) {
                DialogManager.getInstance().showAdTips(ActivityStack.getInstance().getTopActivity(), 1, 1, route, BlackManager.BanTypeModule.FORBID_HELP_MONEY.getCode(), "此设备存在异常，禁止使用该功能！");
                return false;
            }

            // startKandianTask runs only after all requested permissions are granted.
            PermissionHelper.requestStorageAndPhone((Activity) context, new PermissionCallback() {

                @Override
                public void onGranted(List<String> permissionsGranted, boolean isAll) {
                    if (isAll) {
                        startKandianTask(context);
                    }
                }
            });
            return true;
        } else if ("OPEN_QUICKBOX_EARN".equals(route) && UserInfoManager.getInstance().getUserInfo() == null) {
            ToastUtils.toast("数据异常，请稍候重试");
            UserInfoManager.getInstance().refreshUserInfo();
            return false;
        } else if ("OPEN_EXPERIENCE_EARN".equals(route)) {
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.EXPERIENCE_MONEY)) {
                DialogManager.getInstance().showAdTips(ActivityStack.getInstance().getTopActivity(), 1, 1, route, BlackManager.BanTypeModule.FORBID_EXPERIENCE_MONEY.getCode(), "此设备存在异常，禁止使用该功能！");
                return false;
            }
            MineInfo mineInfo = UserInfoManager.getInstance().getUserInfo();
            // YwSDK gets the ChUuid only when user info exists, but the fragment opens either way.
            if (mineInfo != null) {
                YwSDK.refreshMediaUserId(mineInfo.getChUuid());
            }
            openFragment(YwEarnFragment.newInstance(), new int[0], param);
            return true;
        } else if ("OPEN_QUICKBOX_EARN".equals(route)) {

            // This ban check is reached only for QUICKBOX routes that passed the earlier null-user
            // check.
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.STABLE_MONEY)) {
                DialogManager.getInstance().showAdTips(ActivityStack.getInstance().getTopActivity(), 1, 1, route, BlackManager.BanTypeModule.FORBID_STABLE_MONEY.getCode(), "此设备存在异常，禁止使用该功能！");
                return false;
            }
            openFragment(StableEarnFragment.newInstance(), new int[0], param);
            return true;
        } else if ("OPEN_OBREVEL_SDK".equals(route)) {

            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.ANSWER_MONEY)) {
                DialogManager.getInstance().showAdTips(ActivityStack.getInstance().getTopActivity(), 1, 1, route, BlackManager.BanTypeModule.FORBID_ANSWER_MONEY.getCode(), "此设备存在异常，禁止使用该功能！");
                return false;
            }
            openFragment(ObreVelFragment.newInstance(), new int[0], param);
            return true;
        } else if ("OPEN_OBREVEL_SDK_GOING".equals(route)) {

            // The going page uses the same ANSWER_MONEY ban module as OPEN_OBREVEL_SDK.
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.ANSWER_MONEY)) {
                DialogManager.getInstance().showAdTips(ActivityStack.getInstance().getTopActivity(), 1, 1, route, BlackManager.BanTypeModule.FORBID_ANSWER_MONEY.getCode(), "此设备存在异常，禁止使用该功能！");
                return true;
            }
            openFragment(ObreVelGoingFragment.newInstance(), new int[0], param);
            return true;
        } else if ("OPEN_APPLET_EARN".equals(route)) {
            // The null-user check comes before the ban check, so a missing user gets a toast and a
            // refresh, not the ban dialog.
            if (UserInfoManager.getInstance().getUserInfo() == null) {
                ToastUtils.toast("数据异常，请稍候重试");
                UserInfoManager.getInstance().refreshUserInfo();
                return false;
            }
            if (BlackManager.getInstance().isBanned(BlackManager.BanModule.APPLET_REWARD)) {
                DialogManager.getInstance().showAdTips(ActivityStack.getInstance().getTopActivity(), 1, 1, route, BlackManager.BanTypeModule.FORBID_APPLET_REWARD.getCode(), "此设备存在异常，禁止使用该功能！");
                return false;
            }

            // MiniAppSdk is configured only from an Activity context, because it needs
            // getApplication(). With any other context the fragment opens without setConfig.
            if (context instanceof Activity) {
                MineInfo info = UserInfoManager.getInstance().getUserInfo();
                // The user info is read again here; the check above guarantees it was non-null
                // just before.
                MiniAppSdk.getInstance(((Activity) context).getApplication()).setConfig(info.getDevId(), info.getMemberId(), info.getUserName(), AppUtils.getAppName(), HzParameter.getChannelId(), HzParameter.getPlatformId(), 65.0F, info.getExtUuid(), null);
            }
            openFragment(MiniAppFragment.newInstance(), new int[0], param);
            return true;
        } else if ("OPEN_EXCHANGE_H5".equals(route)) {
            //积分兑换h5
            openFragment(IntegralExchangeFragment.newInstance(), new int[0], "");
            return true;
        }
        // Routes matching no branch return false.
        return false;
    }

    /**
     * 浏览赚
     */
    public void startKanNews(Context context) {
        // The whole body is in a try block, so null user info, a missing kanNews config or an SDK
        // error is printed and ignored.
        try {
            SdkLogger.error2("pgaipcstartkannewsdk", "KanNewsSDK.startKanNewActivity--->" + context.getClass().getName());
            String chUuid = UserInfoManager.getInstance().getUserInfo().getChUuid();
            String appKey = ContentConfig.mTTConfigBean.getKanNewsConfig().getAppKey();
            // An empty ChUuid returns silently, while an empty app key shows the parameter toast.
            if (TextUtils.isEmpty(chUuid)) {
                return;
            }
            if (TextUtils.isEmpty(appKey)) {
                ToastUtils.toast("参数异常!!!");
                return;
            }
            Activity currentActivity;
            // The caller's Activity is preferred, then the top of ActivityStack. If both are
            // missing, the original context is passed on.
            if (context instanceof Activity) {
                currentActivity = ((Activity) context);
            } else {
                currentActivity = ActivityStack.getInstance().getTopActivity();
            }
            KanNewsSDK.getInstance().startKanNewActivity(currentActivity == null ? context : currentActivity, chUuid, appKey, "浏览赚", false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 看点SDK
     */
    public void startKandianTask(Context context) {
        try {
            final MineInfo info = UserInfoManager.getInstance().getUserInfo();
            // Null user info and an empty app id or secret all end with the same parameter toast
            // and no SDK call.
            if (info == null) {
                ToastUtils.toast("参数异常!!!");
                return;
            }
            String appId = ContentConfig.mTTConfigBean.getKandianconfig().getAppId();
            String secretKey = ContentConfig.mTTConfigBean.getKandianconfig().getSecretKey();
            if (TextUtils.isEmpty(appId)) {
                ToastUtils.toast("参数异常!!!");
                return;
            }
            if (TextUtils.isEmpty(secretKey)) {
                ToastUtils.toast("参数异常!!!");
                return;
            }
            // The privacy agreement is set first. The builder then carries the app credentials,
            // avatar, nickname, device key as OAID and ChUuid as user id, and openTask is called
            // last.
            MzqEntranceFactory.create(context).agreePrivacyStrategy(true)
                    .setAppId(appId)
                    .setAppSecret(secretKey)
                    .setHeadPortrait(info.getAvatar())
                    .setNickName(info.getUserName())
                    .setOaId(HzParameter.getDeviceKey())
                    .setUserId(info.getChUuid()).openTask();
        } catch (Exception e) {
            // Exceptions from the entrance factory or openTask are only printed. No toast is
            // shown.
            e.printStackTrace();
        }

    }
}
