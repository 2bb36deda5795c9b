/*
 * Exposes native functions to the page in a web view through @JavascriptInterface methods: app and
 * device queries, clipboard, sharing, native navigation, third-party login and share flows, file,
 * image and video downloads, and signed API requests. Results that arrive later go back through
 * evaluateJs, which runs a script naming a page function on the UI thread of the activity held
 * weakly in activityRef. Methods that hand out the user's token, signed params, cipher results or
 * API responses first call isAppPage, which reads the web view's current url on the main thread
 * and matches its host against the app's configured hosts. Page calls arrive off the main thread,
 * so UI work is posted with runOnUiThread and blocking work goes to TaskExecutor.
 */
package com.hz.wzsdk.core.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.file.FileUtils;
import com.hz.lib.xutil.system.ClipboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.SdkInfo;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.sdk.core.utils.SpUtils;
import com.hz.sdk.core.utils.StorageUtils;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.BaseFinalBean;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.HAesUtils;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.PermissionHelper;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.db.download.DownloadApp;
import com.hz.wzsdk.core.douyin.DouYinShareCallback;
import com.hz.wzsdk.core.douyin.DouYinShareManager;
import com.hz.wzsdk.core.douyin.DouYinTokenRequest;
import com.hz.wzsdk.core.download.DownloadManager;
import com.hz.wzsdk.core.download.DownloadStatus;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.ShareFacade;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.activity.WebViewActivity;
import com.hz.wzsdk.core.ui.activity.WebViewActivityNew;
import com.hz.wzsdk.core.web.bridge.WebApiRequest;
import com.hz.wzsdk.labor.LaborSettings;
import com.kwai.auth.ILoginListener;
import com.kwai.auth.KwaiAuthAPI;
import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import permission.request.PermissionApi.PermissionCallback;

public class WebJsBridge {

    private static final String LOG_TAG = "JsCallbackUtils";

    private CustomWebView webView;
    /**
     * Set once at construction from the same activity as activityRef, so it is a strong reference
     * that lives as long as the bridge; several methods cast it to Activity.
     */
    private Context context;
    /**
     * get() returns null once the activity has been collected, or from the start if a fragment was
     * not yet attached.
     */
    protected WeakReference<Activity> activityRef;

    /**
     * Set only by the fragment constructors; when non-null, taskGoBack pops the fragment instead
     * of finishing the activity.
     */
    private SupportFragment fragment;
    /**
     * Zero unless one of the three-argument constructors gave it; getH5Type returns it unchanged.
     */
    private int h5Type;

    /**
     * The activity is read from the fragment now, so a fragment not yet attached leaves
     * activityRef and context null.
     */
    public WebJsBridge(CustomWebView webView, SupportFragment fragment) {
        this.webView = webView;
        this.fragment = fragment;
        activityRef = new WeakReference<>(fragment.getActivity());
        this.context = activityRef.get();
    }

    /**
     * Finishes the hosting activity even when the bridge was built for a fragment; it does nothing
     * once the activity is gone.
     */
    @JavascriptInterface
    public void closeRedBooks() {
        if (activityRef != null && activityRef.get() != null) {
            SdkLogger.debugLog("pgaipcjsandroid", activityRef.get() + "  --->");
            activityRef.get().finish();
        }
    }

    public WebJsBridge(CustomWebView webView, Activity activity) {
        this.webView = webView;
        activityRef = new WeakReference<>(activity);
        this.context = activityRef.get();
    }

    public WebJsBridge(CustomWebView webView, Activity activity, int h5Type) {
        this.webView = webView;
        activityRef = new WeakReference<>(activity);
        this.h5Type = h5Type;
        this.context = activityRef.get();
    }

    public WebJsBridge(CustomWebView webView, SupportFragment fragment, int h5Type) {
        this.webView = webView;
        this.fragment = fragment;
        activityRef = new WeakReference<>(fragment.getActivity());
        this.h5Type = h5Type;
        this.context = activityRef.get();
    }

    /**
     * Takes the branch of shareWithConfig that passes no ShareConfigBean.
     */
    @JavascriptInterface
    public void shareNative() {
        shareWithConfig(null);
    }

    /**
     * The version code and name are fixed values in the bridge, not read from the package info.
     */
    @JavascriptInterface
    public int getVersionCode() {
        return 35020;
    }

    @JavascriptInterface
    public String getVersionName() {
        return "3.5.2.0";
    }

    @JavascriptInterface
    public String getAppId() {
        return SdkInfo.getPlatformId();
    }

    @JavascriptInterface
    public boolean isItemDisabled(String item) {
        SdkLogger.debugLog(LOG_TAG,"isItemDisabled----" + item);

        // The page passes the item key it wants to check; the answer comes from AdLimitManager
        // alone.
        return AdLimitManager.getInstance().isItemBlocked(item);
    }

    @JavascriptInterface
    public void taskGoBack() {
        // A fragment host is popped; otherwise the activity is finished only while it is neither
        // finishing nor destroyed, so a repeated call does nothing.
        if (fragment != null) {
            fragment.pop();
        } else if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
            activityRef.get().finish();
        }
    }

    @JavascriptInterface
    public void showRewardNotice(String prompt) {
        SdkLogger.debugLog(LOG_TAG, "showRewardNotice----" + prompt);

        // All three outcome methods of the bonus callback are empty, so the page gets no reply
        // however the dialog ends.
        DialogApi.getInstance().showTimerBonus(activityRef.get(), new DialogApi.BonusCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onFail(String errMsg) {

            }
        }, 5, prompt);
    }

    @JavascriptInterface
    public void contractCustomer(String phone) {
        // The argument goes to WebViewActivity as its url extra unchanged, without the empty check
        // that openWeb makes.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", phone);
        context.startActivity(intent);
    }
    @JavascriptInterface
    public void readQrImg(String url) {
        // Only logs the url; nothing is read or decoded here.
        SdkLogger.error2("pgaipcjsandroid", "url--->" + url);
    }
    @JavascriptInterface
    public void showRecPopupDialog() {
        // The fixed string is itself the EventBus event, so it reaches subscribers that take
        // String events.
        EventBus.getDefault().post("showRecPopupDialog");
    }

    @JavascriptInterface
    public String getCommonParams() {
        // Pages outside the app's hosts get an empty string rather than the signed params.
        if (!isAppPage()) {
            return "";
        }
        // The signed params are built first; the token and, when a user is loaded, its devId are
        // then added to the same map before it is turned into JSON.
        Map<String, Object> params = HttpParams.buildSignedParams(null);
        params.put("token", SdkInfo.getUserToken());
        if(UserInfoManager.getInstance().getUserInfo() != null){
            params.put("devId", UserInfoManager.getInstance().getUserInfo().getDevId());
        }
        return GsonUtils.toJson(params);
    }

    /**
     * 获取抖音key
     */
    @JavascriptInterface
    public String getDouYinKey() {
        // Reads the DOUYIN_APP_ID entry of this application's manifest meta-data; getString
        // returns null when the key is absent, and that null goes to the page. An empty string
        // comes back only when the own package lookup fails.
        PackageManager packageManager = activityRef.get().getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(activityRef.get().getPackageName(), PackageManager.GET_META_DATA);
            String douyinKey = applicationInfo.metaData.getString("DOUYIN_APP_ID");
            SdkLogger.debugMessage("DOUYIN_APP_ID=" + douyinKey);

            return douyinKey;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 绑定手机
     */
    @JavascriptInterface
    public void bindPhone() {
        // Starts the login flow with an empty string and no listener, so the page learns nothing
        // about the result.
        HZWzLogin.login((Activity) context, "", null);
    }

    @JavascriptInterface
    public void openWeb(String url) {
        // An empty url shows a toast and starts nothing.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.toast(R.string.hzwz_tips_link_empty);
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 获取js端token
     */
    @JavascriptInterface
    public String getUserToken() {
        // Empty for pages outside the app's hosts, and also when reading the page url or the token
        // throws.
        try {
            return isAppPage() ? SdkInfo.getUserToken() : "";
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取js端SDK类型
     */
    @JavascriptInterface
    public int getWzSdkType() {
        // Read from ContentConfig on each call, so the page sees the current configured type.
        return ContentConfig.getWz_sdk_type();
    }

    /**
     * 获取H5的客户端类型
     */
    @JavascriptInterface
    public int getH5Type() {
        return h5Type;
    }
    @JavascriptInterface
    public void copyWebText(String text) {
        // Copies with a fixed label and confirms by toast; the page gets no return value.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", text);
        cmb.setPrimaryClip(mClipData);
        ToastUtils.toast(R.string.hzwz_tips_copy_success);
    }

    @JavascriptInterface
    public void qqCustomer(String qqString) {
        // Delegates to openQqChat, which first checks that the QQ package is installed.
        openQqChat(qqString);
    }

    @JavascriptInterface
    public void contactWxCustomer() {
        // Requests the contact service and records a throttled stat event for entering it from an
        // H5 page.
        ContactServiceManager.getInstance().requestContactService();
        DelayPutStatHelper.getInstance().putThrottled("Group_EnterCustomerService", "h5页面(进入 [链接地址])");
    }

    /**
     * 判断是否第一次打开
     */
    @JavascriptInterface
    public boolean isFirstOpen() {
        // The default true is returned only while the preference is unset; the first call stores
        // false, so every later call returns false until the preference is cleared.
        boolean isFirst = SpUtils.getInstance().getBoolean("isFirstRedBook", true);
        if (isFirst) {
            SpUtils.getInstance().putBoolean("isFirstRedBook", false);
        }
        return isFirst;
    }

    /**
     * 文件下载
     */
    @JavascriptInterface
    public void downloadFile(String appJson, String evaluateJs) {
        // The page sends a DownloadApp as JSON; a parse failure or a missing download url shows a
        // toast and stops.
        DownloadApp app = GsonUtils.fromJson(appJson, DownloadApp.class);
        if(app == null || TextUtils.isEmpty(app.getAppDownUrl())) {
            ToastUtils.toast("数据异常");
            return;
        }

        try {
            if (TextUtils.isEmpty(app.getAppDownUrl())) {
                return;
            }

            //存储在根目录中
            final String savePath = new File(StorageUtils.getRootDir(), "wz/down/app/").getAbsolutePath();
            Uri uri = Uri.parse(app.getAppDownUrl());
            String fileName = uri.getLastPathSegment();
            // Same naming as for videos, under wz/down/app/ of the storage root: a url ending in
            // /files/game.apk gives savePath/game.apk, and a url with no path segment uses its
            // hashCode as the name.
            final String targetFilePath = TextUtils.isEmpty(fileName) ? savePath + "/" + app.getAppDownUrl().hashCode() : savePath + "/" + new File(fileName).getName();

            FileDownloadListener callback = new FileDownloadListener() {

                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    // Percent done rounded to a whole number, e.g. 250 of 1000 bytes gives
                    // round(25.0) = 25; it is sent with the package name so the page can tell
                    // downloads apart.
                    int progress = Math.round(soFarBytes * 1.0f / totalBytes * 100);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("progress", progress);
                        jsonObject.put("packageName", app.getPackageName());
                        if (!TextUtils.isEmpty(evaluateJs)) {
                            // The JSON is wrapped in single quotes, so the page function receives
                            // it as a string it has to parse.
                            evaluateJs("javascript:" + evaluateJs + "('" + jsonObject + "')");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    DownloadApp downloadApp = app;
                    // Completion hands off to DownloadManager by package name only; the page
                    // function is not called on completion.
                    DownloadManager.instance.installApp(downloadApp.getPackageName());
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Errors send only the ERROR status of DownloadStatus, without the package
                        // name.
                        jsonObject.put("status", DownloadStatus.ERROR.getStatus());
                        if (!TextUtils.isEmpty(evaluateJs)) {
                            evaluateJs("javascript:" + evaluateJs + "('" + jsonObject + "')");
                        }
                    } catch (JSONException json) {
                        json.printStackTrace();
                    }
                }

                @Override
                protected void warn(BaseDownloadTask task) {

                }
            };
            // Up to 500 progress callbacks over the whole download, and three automatic retries
            // before error is called.
            FileDownloader.getImpl()
                    .create(app.getAppDownUrl())
                    .setPath(targetFilePath)
                    .setListener(callback)
                    .setCallbackProgressTimes(500)
                    .setAutoRetryTimes(3)
                    .asInQueueTask()
                    .enqueue();
            // start launches the queue bound to this listener; isSerial false lets its tasks run
            // in parallel.
            FileDownloader.getImpl().start(callback, false);
        } catch (Throwable e) {
            e.printStackTrace();
            // Any exception while parsing the url or queueing the task ends here with a generic
            // failure toast and no message to the page.
            ToastUtils.toast("下载失败，请重试!");
        }
    }

    /**
     * 跳转抖音拍摄页
     */
    @JavascriptInterface
    public void dyPushVideo(final String callbackName, final String kwTitle, final String kwdDesc,final String appId,final String state) {
        // The callback is registered before the request is sent, so a result coming back from the
        // share flow finds it; success sends status 1 and an error sends -1 with errMsg.
        DouYinShareManager.getInstance().setCallback(new DouYinShareCallback() {
            @Override
            public void onShareSuccess() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", 1);
                    if (!TextUtils.isEmpty(callbackName)) {
                        evaluateJs("javascript:" + callbackName + "('" + jsonObject + "')");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onShareError(String msg) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", -1);
                    jsonObject.put("errMsg", msg);
                    if (!TextUtils.isEmpty(callbackName)) {
                        evaluateJs("javascript:" + callbackName + "('" + jsonObject + "')");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The request is built and sent on TaskExecutor; the page's state argument becomes
                // the micro app's url, while mState is the fixed text "state".
                DouYinOpenApi openApi = DouYinOpenApiFactory.create(activityRef.get());
                OpenRecord.Request request = new OpenRecord.Request();
                MicroAppInfo appInfo = new MicroAppInfo();
                appInfo.setAppTitle(kwTitle);
                appInfo.setDescription(kwdDesc);
                appInfo.setAppId(appId);
                appInfo.setAppUrl(state);
                request.mMicroAppInfo = appInfo;
                request.mState = "state";
                // Names by string the activity that receives the result, so renaming that class
                // has to be mirrored here.
                request.callerLocalEntry = "com.hz.wzsdk.core.douyin.DouYinEntryActivity";
                // With no API object, or when its check fails, the page gets status -1 with an
                // upgrade message; unlike the share callbacks, this branch sends it without
                // checking callbackName for empty.
                if (null != openApi && openApi.fWxdXčfWxdXݩč()) {
                    openApi.PcgqOėPcgqOབė(request);
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("status", -1);
                        jsonObject.put("errMsg", "抖音版本不支持此功能，请升级版本");
                        evaluateJs("javascript:" + callbackName + "('" + jsonObject + "')");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }
    /**
     * 启动快手授权登录
     */
    @JavascriptInterface
    public void ksAuthLogin(final String callbackName) {

        // One platform entry, and a fixed state string: "123" + 4 concatenates to "1234".
        final List<String> platforms = new ArrayList<>(1);
        platforms.add("kwai_app");
        KwaiAuthRequest request= new KwaiAuthRequest.Builder()
                .setState("123"+4)
                .setAuthMode("code")
                .setLoginType(1)
                .setPlatformArray(platforms.toArray(new String[platforms.size()]))
                .build();
        // Outcomes map to status codes sent to callbackName: -2 when authorization fails, -3 when
        // cancelled, and after the code is exchanged 1, or -1 if posting the exchange throws.
        KwaiAuthAPI.getInstance().sendRequest(activityRef.get(), request, new ILoginListener() {

            @Override
            public void onFailed(String state, int authErrorCode, String authErrorMsg) {
               //授权失败
                Log.i("TAG","快手授权失败="+authErrorCode);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", -2);
                    if (!TextUtils.isEmpty(callbackName)) {
                        evaluateJs("javascript:" + callbackName + "('" + jsonObject + "')");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                //取消授权
                Log.i("TAG","取消快手授权");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", -3);
                    if (!TextUtils.isEmpty(callbackName)) {
                        evaluateJs("javascript:" + callbackName + "('" + jsonObject + "')");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(@NonNull final InternalResponse response) {
                //授权成功
                Log.i("KwaiAuth","kscode = "+response.getCode());
                // The code exchange is a network request, so it is posted to TaskExecutor instead
                // of running inside the auth listener.
                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        BaseRequest request = new DouYinTokenRequest(response.getCode());
                        try {
                            // Only the success path is handled here; an exception thrown by
                            // postWithSkType falls to the catch below and becomes status -1.
                            request.postWithSkType("YOUR_REQUEST_KEY", new SuccessCallback() {
                                @Override
                                public void onSuccess(String content) throws Throwable {
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("status", 1);
                                        if (!TextUtils.isEmpty(callbackName)) {
                                            evaluateJs("javascript:" + callbackName + "('" + jsonObject + "')");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Throwable e) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("status", -1);
                                if (!TextUtils.isEmpty(callbackName)) {
                                    evaluateJs("javascript:" + callbackName + "('" + jsonObject + "')");
                                }
                            } catch (JSONException json) {
                                json.printStackTrace();
                            }
                        }
                    }
                });
            }
        });

    }


    /**
     * 开始启动页面
     */
    @JavascriptInterface
    public void startWzPage(int mod_type, String mod_opt, String mod_params) {
        try {
            SdkLogger.debugLog(LOG_TAG, "startWzPage" + "----" + "functype: " + mod_type
                    + ", funcopt: " + mod_opt + ", funcparam: " + mod_params);
            //h5点击项目的时候 要上报点击事件
            if("PRODUCT_DETAIL".equals(mod_opt)){
                PutStatHelper.
                        getInstance().enterLocation(Integer.parseInt(mod_params), PutStatHelper.PutStatLocationEnumNew.LOC_HOME_EARM_STRATEGY.index);
            }
            // QuickManager.start runs on the UI thread; a collected activity makes get() return
            // null, which throws here and is caught below.
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QuickManager.INSTANCE.start(context, mod_type, mod_opt, mod_params);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * js调用及时任务返回按钮是否显示
     */
    @JavascriptInterface
    public void taskBtnVisible(String action) {
        // The action string itself is posted as the EventBus event.
        EventBus.getDefault().post(action);
    }

    /**
     * 按模块类型跳转
     */
    @JavascriptInterface
    public void toNavTab(int mod_type, String mod_opt, String mod_params) {
        SdkLogger.debugMessage("modType:" + mod_type + "   modOpt:" + mod_opt + "   modParams:" + mod_params);


        // Only the four mod types accepted by isValidModType with a non-empty option are
        // forwarded; anything else returns without any reply.
        if (!isValidModType(mod_type)) {
            return;
        }
        if (TextUtils.isEmpty(mod_opt)) {
            return;
        }
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Outcomes call fixed global page functions; JSONObject.quote escapes quotes
                    // and backslashes so each value stays one JS string literal. onRewardResult
                    // calls onVideoClose whether or not the reward completed.
                    QuickManager.INSTANCE.start(activityRef.get(), mod_type, mod_opt, mod_params, new QuickManager.OperateListener() {
                        @Override
                        public void onFail(String adType, String msg) {
                            evaluateJs("javascript:onFail(" + JSONObject.quote(String.valueOf(adType)) + ","
                                    + JSONObject.quote(String.valueOf(msg)) + ")");
                        }

                        @Override
                        public void onVideoPlayComplete() {

                        }

                        @Override
                        public void onRewardResult(boolean isCompleted) {
                            evaluateJs("javascript:onVideoClose()");
                        }

                        @Override
                        public void onAdInfo(WzAdInfo adInfo) {

                        }

                        @Override
                        public void onSuccess(String adType) {
                            evaluateJs("javascript:onSuccess(" + JSONObject.quote(String.valueOf(adType)) + ")");
                        }
                    });
                }
            });
        }
    }


    private void openQqChat(String qqString) {
        if(isQqInstalled()){
            // The number is appended as the uin query value of a crm chat address.
            String qqUrl = "mqqwpa://im/chat?chat_type=crm&uin=" + qqString + "&version=1&src_type=web&web_src=http://wpa.b.qq.com";
            Uri uri = Uri.parse(qqUrl);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            // resolveActivity checks that some app handles the address, so startActivity is
            // skipped rather than throwing ActivityNotFoundException when none does.
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null) {
                context.startActivity(intent);
            }
        }else {
            ToastUtils.toast(R.string.hzwz_tips_qq_version_not_support);
        }
    }

    private boolean isValidModType(int modType) {
        // The four allowed values are read from ContentConfig.mBaseFinalBean on every call, so
        // they follow the loaded config.
        if (modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_show()
                || modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android()
                || modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_mine_url()
                || modType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_other_url()) {
            return true;
        }
        return false;
    }

    public void evaluateJs(final String js) {
        // WebView calls must run on the UI thread, so the script is posted there and its result
        // value ignored. A leading javascript: is read by the JS engine as a statement label and
        // has no effect, which is why requestApi can pass scripts without it.
        activityRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
    }

    public void shareWithConfig(ShareConfigBean config) {
        // A null config uses the overload without a ShareConfigBean; neither branch reports a
        // result to the page.
        if(config == null){
            ShareManager.INSTANCE.share((Activity) context, ShareLoc.H5, null);
        }else {
            ShareManager.INSTANCE.share((Activity) context, ShareLoc.H5, config, null);
        }
    }

    private void shareLink(String shareUrl, String imgUrl, String title, String desc) {
        // Packs the four page values into a ShareConfigBean as they are, with the image url used
        // as the image path.
        ShareConfigBean shareConfigBean = new ShareConfigBean();
        shareConfigBean.setTitle(title);
        shareConfigBean.setDesc(desc);
        shareConfigBean.setImgPath(imgUrl);
        shareConfigBean.setShareUrl(shareUrl);
        shareWithConfig(shareConfigBean);
    }

    @JavascriptInterface
    public void shareWeChatLink(String shareUrl, String imgUrl, String title, String desc) {
        // Nothing is shared for an empty url or the literal text "undefined".
        if (!TextUtils.isEmpty(shareUrl) && !shareUrl.equals("undefined")) {
            shareLink(shareUrl, imgUrl, title, desc);
        }
    }
    @JavascriptInterface
    public void toast(String msg){
        ToastUtils.toast(msg);
    }
    @JavascriptInterface
    public String getParams(String userName){
        try {
            // The params for userName come only for app pages; any exception also gives an empty
            // string.
            return isAppPage() ? HttpParams.convertParamsForWeb(userName) : "";
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 跳转到微信扫一扫功能
     */
    @JavascriptInterface
    public void toWeChatScanDirect() {
        // Opens the scanner by launching the launcher activity with its scanner shortcut extra.
        // The failure toast also says the image was saved, since saveImageFileNew calls this right
        // after a successful save.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("android.intent.action.VIEW");
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toast("图片保存成功!\n调取微信失败，请手动打开微信扫一扫。") ;
            e.printStackTrace();
        }
    }

    //打开QQ群
    @JavascriptInterface
    public void openQQGroup(String qqUin) {
        // The uin is appended to the end of the percent-encoded address; a failure to launch shows
        // the not-supported toast.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqUin));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toast(R.string.hzwz_tips_qq_version_not_support);
        }
    }

    //打开QQ聊天
    @JavascriptInterface
    public void startQQ(String qq) {
        // No app for the chat address throws ActivityNotFoundException, which shows the
        // not-installed toast.
        try {
            String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.toast(R.string.hzwz_tips_qq_not_installed);
        }
    }

    //获取剪切板文字
    @JavascriptInterface
    public String getClipboardData() {
        SdkLogger.debugLog("pgaipcjsandroid", " getClipboardData--->");
        // An empty clipboard gives the empty string rather than null; ClipboardUtils.getText is
        // read once for the check and again for the value.
        if (!TextUtils.isEmpty(ClipboardUtils.getText())) {
            return ClipboardUtils.getText().toString();
        }
        return "";
    }

    //复制文字到剪切板
    @JavascriptInterface
    public void setClipboardData(String clipboardData) {
        SdkLogger.debugLog("pgaipcjsandroid", " setClipboardData clipboardData--->" + clipboardData);
        ClipboardUtils.copyText(clipboardData);
    }

    //通过APP包名获取是否已安装应用
    @JavascriptInterface
    public boolean isInstallApk(String packName) {
        // An empty or null package name returns false without asking AppUtils.
        SdkLogger.debugLog("pgaipcjsandroid", " isInstallApk packName--->" + packName);
        if (!TextUtils.isEmpty(packName)) {
            return AppUtils.isInstallApp(packName);
        }
        return false;
    }

    //通过APP包名打开已安装app应用
    @JavascriptInterface
    public void openInstallApk(String packName) {
        // An empty or null package name launches nothing; the page gets no result either way.
        SdkLogger.debugLog("pgaipcjsandroid", " openInstallApk packName--->" + packName);
        if (!TextUtils.isEmpty(packName)) {
            AppUtils.launchApp(packName);
        }
    }
    /**
     * 启动页面
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        // Not exposed to the page; it adds FLAG_ACTIVITY_NEW_TASK and drops any failure to start
        // without a toast or log.
        try {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        } catch (Throwable e) {

        }
    }

    /**
     * Same as the overload above without extras.
     */
    public void startActivity(Class<?> cls) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {

        }
    }
    @JavascriptInterface
    public void Browser(String url){
        System.out.println("--------Browser-----------"+url);
        // An empty url or the literal "undefined" does nothing; otherwise the url opens with
        // ACTION_VIEW in whatever app handles its scheme, and no such app throws
        // ActivityNotFoundException out of this method.
        if (TextUtils.isEmpty(url) || "undefined".equals(url)) return;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @JavascriptInterface
    public void requestApi(final String projectName, final String params, final String successCallback, final String error) {
        // Pages outside the app's hosts get no reply at all, neither success nor error.
        if (!isAppPage()) {
            return;
        }

        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Log.e("h5Request", "接口请求--->" + params);
                // An array so the inner callbacks can read the flag; it is only written here,
                // before the request starts.
                final boolean[] cacheHit = {false};
                //如果再缓存接口里直接续缓存
                HashMap<String, Boolean> cachePaths = WebViewPreloader.getInstance().getCacheApiPaths();
                //如果包含了当前缓存路基 并且是要进行缓存的才进行缓存逻辑
                synchronized (cachePaths) {
                // cachePaths maps a params string to whether its preloaded response has been
                // served; only an entry still false is served, and it is then set to true so one
                // preload answers at most one call. The lock keeps two calls for the same params
                // from both serving it.
                if (cachePaths.containsKey(params) && Boolean.FALSE.equals(cachePaths.get(params))) {
                    // Cached content is keyed by params followed by projectName, the same key that
                    // putUrl writes below.
                    String content = WebViewPreloader.getInstance().getUrl(params + projectName);
                    if (!TextUtils.isEmpty(content)) {
                        if (!TextUtils.isEmpty(successCallback)) {
                            // The content is embedded as a JS expression and passed back through
                            // JSON.stringify, so content {"a":1} reaches the callback as the
                            // string '{"a":1}'; content that is not a valid expression makes the
                            // script fail.
                            String js = "var result = " + content + "; " + successCallback + "(JSON.stringify(result));";
                            evaluateJs(js);
                            cacheHit[0] = true;
                            cachePaths.put(params, true);
                            Log.e("h5Request", "命中缓存--->" + params);
                        }

                    }

                }
                }

                //缓存命中时仍然请求以更新缓存，但不再回调页面
                BaseRequest request = new WebApiRequest(projectName, params);
                // A cache hit has already answered the page, so cacheHit silences the page
                // callbacks below while the fresh content still replaces the cached entry.
                try {
                    request.postWithSkType("YOUR_REQUEST_KEY", new SuccessCallback() {
                        @Override
                        public void onSuccess(String content) throws Throwable {
                            if (!TextUtils.isEmpty(content)) {

                                if (!TextUtils.isEmpty(successCallback) && !cacheHit[0]) {
                                    //支持对象传输
                                    String js = "var result = " + content + "; " + successCallback + "(JSON.stringify(result));";
                                    evaluateJs(js);
                                }
                                //更新缓存
                                WebViewPreloader.getInstance().putUrl(params + projectName, content);
                            } else {
                                // An empty response is sent inside single quotes, so the callback
                                // receives an empty string, and the cache is left as it was.
                                if (!TextUtils.isEmpty(successCallback) && !cacheHit[0]) {
                                    evaluateJs("javascript:" + successCallback + "('" + content + "')");
                                }
                            }

                        }


                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                    // An IOException reaches the error function as 'NoNetWork'; any other
                    // throwable sends its quoted message, or "null" when it has none, since
                    // String.valueOf turns a null message into that text.
                    if (e instanceof IOException) {
                        if (!TextUtils.isEmpty(error) && !cacheHit[0]) {
                            evaluateJs("javascript:" + error + "('NoNetWork')");
                        }
                    } else {
                        if (!TextUtils.isEmpty(error) && !cacheHit[0]) {
                            evaluateJs("javascript:" + error + "(" + JSONObject.quote(String.valueOf(e.getMessage())) + ")");
                        }
                    }
                }
            }
        });
    }

    private void downloadNetImage(String url) {
        // Glide loads the bitmap on its own threads and delivers it on the main thread; the file
        // write is then moved to TaskExecutor, and the outcome shows only as a toast.
        Glide.with(activityRef.get())
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        TaskExecutor.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                boolean result = com.hz.wzsdk.common.utils.ImageUtils.saveFile(XUtil.getContext(), resource);
                                if (result) {
                                    ToastUtils.toast("图片下载成功，请到相册查看");
                                } else {
                                    ToastUtils.toast("图片保存失败，请重试!");
                                }
                            }
                        });

                    }

                    // No view holds the bitmap, so there is nothing to release here.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    private boolean isQqInstalled() {
        PackageManager pm = context.getPackageManager();
        // getInstalledPackages lists only packages visible to this app.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo packageInfo : packages) {
                String packageName = packageInfo.packageName;
                // A substring match, so a package whose name merely contains the QQ package name
                // also counts as installed.
                if (packageName.contains("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


    @JavascriptInterface
    public void saveNetImgIntentApp(String url, final String callbackName) {
        // After permission the image is fetched and the outcome sent to callbackName with the url
        // as filePath; only onGranted is overridden here, so a refusal gives the page no reply.
        PermissionHelper.requestPermissions(activityRef.get(), PermissionUtils.getExternalStoragePermission(activityRef.get()), "请打开文件读写权限，否则将无法使用此功能！", new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                downloadImage(url,callbackName);

            }
        });

    }
    @JavascriptInterface
    public void saveNetImg(String url) {
        // Same permission step as saveNetImgIntentApp, but the outcome shows only as a toast.
        PermissionHelper.requestPermissions(activityRef.get(), PermissionUtils.getExternalStoragePermission(activityRef.get()), "请打开文件读写权限，否则将无法使用此功能！", new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                downloadNetImage(url);

            }
        });

    }
    /**
     * 下载图片
     */
    private void downloadImage(String url, String callbackName) {
        // An empty url toasts and still replies with status -1 when a callback name was given.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.toast("下载地址为空");
            this.invokeSaveCallback(false, url, callbackName);
            return;
        }
        Glide.with(activityRef.get())
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Glide delivers on the main thread, so the file write is posted to
                        // TaskExecutor before the page is answered.
                        TaskExecutor.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                boolean result = com.hz.wzsdk.common.utils.ImageUtils.saveFile(XUtil.getContext(), resource);
                                invokeSaveCallback(result, url, callbackName);

                            }
                        });

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

    }

    @JavascriptInterface
    public void saveImg(final String url) {
        PermissionHelper.requestPermissions(activityRef.get(), PermissionUtils.getExternalStoragePermission(activityRef.get()), "请打开文件读写权限，否则将无法使用此功能！", new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Unlike the other savers this goes on only when every requested permission was
                // granted, and it reports nothing to the page.
                if(all){
                    saveImageToAlbum(url);
                }
            }
        });
    }

    /**
     * 将base64转为图片保存到图册
     */
    @JavascriptInterface
    public void saveBase64File(final String base64) {
        // Page-facing overload with no callback, so the outcome shows as a toast.
        saveBase64File(base64, null);

    }

    @JavascriptInterface
    public void saveBase64File(final String base64, final String callbackName) {

        // Decoding and writing run on TaskExecutor; with a callback name, the reply's filePath is
        // the whole base64 input, not a saved path.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageUtils.getBase64ToBitmap(base64);
                boolean result = ImageUtils.saveFile(activityRef.get(), bitmap);
                if (TextUtils.isEmpty(callbackName)) {
                    if (result) {
                        ToastUtils.toast("图片保存成功!");
                    } else {
                        ToastUtils.toast("图片保存失败，请重试!");
                    }
                } else {
                    invokeSaveCallback(result, base64, callbackName);
                }

            }
        });
    }


    @JavascriptInterface
    public void saveVideoFile(String url) {
        // A null callbackName makes the save report by toast only.
        saveVideoFile(url, null);
    }

    @JavascriptInterface
    public void saveVideoFileNew(String url, final String callbackName) {
        // Same as saveVideoFile with a callback, under a separate name for the page.
        saveVideoFile(url, callbackName);
    }

    @JavascriptInterface
    public void saveVideoFile(String url, final String callbackName) {

        // An empty url fails at once; with an empty callbackName invokeSaveCallback returns
        // without calling the page, so only the toast shows.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.toast("下载地址为空");
            this.invokeSaveCallback(false, url, callbackName);
            return;
        }

        // The download starts in VideoDownloadPermissionCallback once storage permission is
        // granted.
        PermissionHelper.requestPermissions(activityRef.get(), PermissionUtils.getExternalStoragePermission(activityRef.get()), "请打开文件读写权限，否则将无法使用此功能！", new VideoDownloadPermissionCallback(this,url,callbackName));
    }

    @JavascriptInterface
    public void saveImageFileNew(final String url, final boolean isScanWx) {
        try {
            if (TextUtils.isEmpty(url)) {
                ToastUtils.toast("下载地址为空");
                return;
            }
            //存储在根目录中
            final String savePath = new File(StorageUtils.getRootDir(), "wz/down/image/").getAbsolutePath();
            Uri uri = Uri.parse(url);
            String fileName = uri.getLastPathSegment();
            // Same naming rule as for apps and videos, under wz/down/image/ of the storage root.
            final String targetFilePath = TextUtils.isEmpty(fileName) ? savePath + "/" + url.hashCode() : savePath + "/" + new File(fileName).getName();

            FileDownloadListener callback = new FileDownloadListener() {
                @Override
                protected void completed(BaseDownloadTask task) {
                    // The downloaded file is decoded and written to the album; the downloaded copy
                    // is deleted only when that save worked, so a failed save leaves it in place.
                    Bitmap bitmap = ImageUtils.getBitmap(task.getPath());
                    boolean saveImage = ImageUtils.saveFile(activityRef.get(), bitmap);
                    if (saveImage) {
                        File file = new File(targetFilePath);
                        if (file.exists()) {
                            file.delete();
                        }
                        ToastUtils.toast("图片保存成功!");
                        // isScanWx then opens the scanner when the package com.tencent.mm is
                        // installed, and toasts otherwise.
                        if (isScanWx) {
                            if (AppUtils.isInstallApp("com.tencent.mm")) {
                                toWeChatScanDirect();
                            } else {
                                ToastUtils.toast("您的微信版本过低或您当前未安装微信，请安装最新版微信后再试");
                            }
                        }
                    } else {
                        ToastUtils.toast("图片保存失败，请重试!");
                    }
                }

                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    ToastUtils.toast("图片保存失败，请重试!");
                }

                @Override
                protected void warn(BaseDownloadTask task) {

                }
            };
            FileDownloader.getImpl()
                    .create(url)
                    .setPath(targetFilePath)
                    .setListener(callback)
                    .setCallbackProgressTimes(500)
                    .setAutoRetryTimes(3)
                    .asInQueueTask()
                    .enqueue();
            // start launches the queue bound to this listener; isSerial false lets its tasks run
            // in parallel.
            FileDownloader.getImpl().start(callback, false);
        } catch (Throwable e) {
            e.printStackTrace();
            ToastUtils.toast("图片保存失败，请重试!");
        }
    }

    /**
     * Package-visible so the video download classes can reply through it; an empty callbackName
     * means no reply. It sends status 1 or -1 plus filePath as a single-quoted string, e.g. (true,
     * "a.mp4", "cb") runs javascript:cb('{"status":1,"filePath":"a.mp4"}').
     */
    final void invokeSaveCallback(boolean result, String filePath, String callbackName) {
        if (TextUtils.isEmpty(callbackName)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            if (result) {
                jsonObject.put("status", 1);
            } else {
                jsonObject.put("status", -1);
            }
            jsonObject.put("filePath", filePath);
            evaluateJs("javascript:" + callbackName + "('" + jsonObject + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存图片
     *
     * @param path 图片的链接
     */
    private void saveImageToAlbum(String path) {
        //获取bitmap
        Bitmap bitmap = ImageUtils.getBitmap(path);
        // The path comes unchanged from the page through saveImg; the outcome is only logged,
        // never shown or sent back.
        boolean result = ImageUtils.saveFile(activityRef.get(), bitmap);
        if (result) {
            SdkLogger.error2("pgaipcjsandroid", "图片保存成功--->" + result);
        } else {
            SdkLogger.error2("pgaipcjsandroid", "图片保存失败--->" + result);
        }
    }

    @JavascriptInterface
    public void toNativeWeb(String title, String url) {
        SdkLogger.errorMessage("<WEBVIEW测试> toNativeWeb, title: " + title + ", url: " + url);
        // The url and title extras are passed to WebViewActivityNew without any empty check.
        Intent intent = new Intent(context, WebViewActivityNew.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 通过应用包名获取应用的第一次安装时间
     */
    @JavascriptInterface
    public long getFirstInstallTime(String packName) {
        // Milliseconds since the epoch from PackageInfo; an unknown or hidden package, or a null
        // name, throws inside and gives 0.
        try {
            PackageInfo packageInfo;
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packName, 0);
            return packageInfo.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 通过应用包名获取应用的最后一次安装时间
     */
    @JavascriptInterface
    public long getLastInstallTime(String packName) {
        // Returns lastUpdateTime, which equals the first install time until the app is updated;
        // failures give 0 as above.
        try {
            PackageInfo packageInfo;
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packName, 0);
            return packageInfo.lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 检测微信是否安装
     */
    @JavascriptInterface
    public int isWechatAuth() {
        // Returns 1 when ShareFacade reports the share channel with id 1000 as installed, else 0,
        // so the page can test it as a number.
        if (ShareFacade.isChannelInstalled((Activity) context, 1000)) {
            return 1;
        }
        return 0;
    }


    /**
     * 微信授权
     */
    @JavascriptInterface
    public void wechatAuth() {
        // The login flow starts on the UI thread. Outcomes call the fixed page functions
        // onWxAuthSuccess, onWxAuthFail with the quoted message, and onWxAuthCancel, while
        // onLoginSuccess only posts the config's update event.
        activityRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HZWzLogin.loginWithAuth((Activity) context, new HZWzLogin.OnLoginAuthListener() {
                    @Override
                    public void onLoginSuccess() {
                        //绑定成功直接刷新我的数据的用户信息
                        EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getUpdate_mine_config());
                    }

                    @Override
                    public void onAuthSuccess() {
                        EventBus.getDefault().post("recBindStatus");
                        evaluateJs("javascript:onWxAuthSuccess()");
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.toast(msg);
                        evaluateJs("javascript:onWxAuthFail(" + JSONObject.quote(String.valueOf(msg)) + ")");
                    }

                    @Override
                    public void onCancel() {
                        evaluateJs("javascript:onWxAuthCancel()");
                    }
                });
            }
        });

    }

    @JavascriptInterface
    public void clearCache() {

    }

    @JavascriptInterface
    public String getAppPackageName() {
        try {
            // A collected activity makes get() return null; the resulting exception is caught and
            // the page gets an empty string.
            return activityRef.get().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    @JavascriptInterface
    public String getUrl(){
        // The domain pool's current base url, the same one isAppUrl accepts as an app host.
        return DomainPoolManager.getInstance().getCurrentUrl();
    }

    @JavascriptInterface
    public String getUid() {
        try {
            // Any failure to read the id gives an empty string; the id is returned without the app
            // page check the token has.
            return WZParameterUtils.getUId();
        } catch (Throwable e) {
            return "";
        }
    }

    @JavascriptInterface
    public void log(String msg) {
        SdkLogger.debugLog("webLog", msg);
    }
    /**
     * 解密
     * @param strBase64 密文
     * @return 解密之后的明文
     */
    @JavascriptInterface
    public String decrypt(String strBase64){
        // The token secret from HttpParams is the key; pages outside the app's hosts get an empty
        // string instead of a result.
        return isAppPage() ? HAesUtils.decrypt(strBase64,HttpParams.getTokenSecret()) : "";
    }
    /**
     * 加密
     * @param strSource 明文
     * @return 加密之后的密文
     */
    @JavascriptInterface
    public String encrypt(String strSource){
        // Same key and app page check as decrypt.
        return isAppPage() ? HAesUtils.encrypt(strSource,HttpParams.getTokenSecret()) : "";
    }

    /**
     * Whether the shown page comes from a host the app loads its own pages from; only such a page gets the user's
     * token, the signed params, the token secret's cipher and the user's signed requests.
     */
    private boolean isAppPage() {
        return isAppUrl(pageUrl());
    }

    /**
     * Whether the url's host is one the app loads its own pages from: its backend (the domains of its config and of
     * the domain pool, the hosts of its H5 pages) or a partner host of the labor settings.
     */
    public static boolean isAppUrl(String url) {
        // A null url, or one without a host such as about:blank, is never an app url.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        BaseFinalBean.UrlConstantsBean domains = ContentConfig.mBaseFinalBean.getUrlConstants();
        BaseFinalBean.WebUrlConstantsBean pages = ContentConfig.mBaseFinalBean.getWebUrlConstants();
        for (String base : new String[]{DomainPoolManager.getInstance().getCurrentUrl(), domains.getAdmin_domain(),
                domains.api_domain, domains.getAdmin_domain_h5(), domains.getActivity_domain_h5(), pages.getIntroduction_url(),
                pages.getLocal_introduction_url(), pages.getKtz_earn(), pages.getLittle_red_earn()}) {
            if (base != null && host.equalsIgnoreCase(Uri.parse(base).getHost())) {
                return true;
            }
        }
        // The labor hosts are compared whole against the page host, so they have to be bare host
        // names rather than urls.
        for (Iterator<String> hosts = LaborSettings.hosts(); hosts.hasNext(); ) {
            if (host.equalsIgnoreCase(hosts.next())) {
                return true;
            }
        }
        return false;
    }

    /** The shown page's address, read on the main thread as the web view asks (the page's calls come on another). */
    private String pageUrl() {
        // On the main thread getUrl is called directly, since posting and then waiting there would
        // never finish.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return webView.getUrl();
        }
        // Elsewhere the read is posted to the main thread and this thread waits for it; an
        // interruption or an exception in getUrl gives null, which isAppUrl treats as not an app
        // page.
        FutureTask<String> task = new FutureTask<>(webView::getUrl);
        new Handler(Looper.getMainLooper()).post(task);
        try {
            return task.get();
        } catch (Exception e) {
            return null;
        }
    }

}
