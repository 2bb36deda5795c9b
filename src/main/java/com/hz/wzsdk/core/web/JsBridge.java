/*
 * Exposes native actions to the page loaded in a WebView through @JavascriptInterface methods,
 * covering page closing, opening new web pages, chat, browser and app intents, clipboard access,
 * image saving, sharing, permission prompts and module launches through QuickManager. The bridge
 * is bound to one host, either an Activity or a SupportFragment, and captures the host activity as
 * both a weak reference and the context used for intents. Results flow back to the page through
 * evaluateJs, which calls global JS functions such as onSuccess or onWxAuthFail with arguments
 * passed through escapeJs. Other actions only post plain String events on the default EventBus for
 * subscribers elsewhere. The permission flows share the permissionDialog and pendingPermissions
 * fields.
 */
package com.hz.wzsdk.core.web;

import permission.request.PermissionApi.PermissionCallback;
import permission.request.PermissionApi.PermissionHelper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.system.ClipboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.ShareFacade;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.activity.WebViewActivity;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.tencent.smtt.sdk.ValueCallback;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JsBridge {
    private WebView webView;
    /**
     * Held weakly, so each access goes through get(), which returns null once the activity has
     * been collected.
     */
    private WeakReference<Activity> activityRef;
    private static final String TAG = "JsCallbackUtils";
    /**
     * Set to the host activity at construction; several methods cast it to Activity, so it must
     * actually be one.
     */
    private Context context;
    /**
     * Last refusal dialog shown by either permission flow, kept in a field so its own confirm and
     * ignore callbacks can dismiss it.
     */
    private PermissionRefuseDialog permissionDialog;
    /**
     * Replaced with the denied list whenever a permission flow reports a full denial.
     */
    private List<String> pendingPermissions = new ArrayList<>();

    /**
     * Only set by the fragment constructor; taskGoBack uses it to choose between popping the
     * fragment and finishing the activity.
     */
    private SupportFragment fragment;

    /**
     * webView 如果打开的是WebActivity 传改实例
     */
    public JsBridge(WebView webView, Activity activity) {
        this.webView = webView;
        activityRef = new WeakReference<>(activity);
        context = activityRef.get();
    }

    /**
     * webView 如果打开的Fragment 传此实例
     */
    public JsBridge(WebView webView, SupportFragment fragment){
        this.webView= webView;
        this.fragment =fragment;
        // The activity is read once, here, so the bridge keeps the activity the fragment was
        // attached to at construction time.
        activityRef = new WeakReference<>(fragment.getActivity());
        context = activityRef.get();
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    /**
     * Builds an explicit intent and sets only FLAG_ACTIVITY_NEW_TASK, so the launch also works
     * from a non-activity context. Any Throwable, including a null context or an unregistered
     * class, is swallowed silently.
     */
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = null;
        try {
            intent = new Intent();
            intent.setClass(context, clazz);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Launches a chat intent only when the install check passes and resolveActivity finds a
     * handler, so a missing handler ends quietly instead of throwing. When the check fails, a
     * toast is shown instead.
     */
    private void openQQChat(String groupID) {

        if (isQQInstalled()) {
            // The group ID is concatenated unencoded as the uin query value.
            String uri = "mqqwpa://im/chat?chat_type=crm&uin=" + groupID
                    + "&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(uri));
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    != null) {
                context.startActivity(intent);
            }
        } else {
            ToastUtils.toast(R.string.hzwz_tips_qq_version_not_support);
        }
    }

    private boolean isQQInstalled() {
        boolean hasInstalled = false;
        // Scans every installed package and matches by substring, so any package whose name
        // contains the string counts as installed.
        List<PackageInfo> pInfoList = context.getPackageManager().getInstalledPackages(0);
        if (pInfoList != null) {
            for (int i = 0; i < pInfoList.size(); i++) {
                if (pInfoList.get(i).packageName.contains("com.tencent.mobileqq")) {
                    hasInstalled = true;
                    break;
                }
            }
        }
        return hasInstalled;
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void taskGoBack() {
        // The fragment takes priority: a fragment-hosted bridge pops its fragment and never
        // finishes the activity here.
        if (fragment != null) {
            fragment.pop();
        } else if (activityRef != null && activityRef.get() != null) {
            // Skips finish() when the activity is already finishing or destroyed, so repeated JS
            // calls are harmless.
            if (!activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                activityRef.get().finish();
            }
        }
    }

    @JavascriptInterface
    public void taskBtnVisible(String yskg) {
        // The raw argument itself is the event, so only String-typed subscribers receive it.
        EventBus.getDefault().post(yskg);
    }

    /**
     * 打开新的web
     */
    @JavascriptInterface
    public void openWeb(String url) {
        // A null or empty url only shows a toast; no page is opened.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.toast(R.string.hzwz_tips_link_empty);
        } else {
            // No NEW_TASK flag is added here, so this relies on context being an Activity.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void openQQGroup(String entryTestKey) {

        Intent intent = new Intent();
        // Only the key is appended raw; the rest of the inner URL is already percent-encoded.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + entryTestKey));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity throws when no app handles the scheme; that case is turned into the toast
        // below.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtils.toast(R.string.hzwz_tips_qq_version_not_support);
        }
    }

    /**
     * 跳转到客服
     */
    @JavascriptInterface
    public void qqCustomer(String qqCustoms) {
        openQQChat(qqCustoms);
    }

    /**
     * 跳转到客服
     */
    @JavascriptInterface
    public void contractCustomer(String url) {
        // Unlike openWeb, there is no empty check, so an empty url still opens WebViewActivity.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    @JavascriptInterface
    public void startQQ(String qqStr) {
        try {
            String ss = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqStr;
            // No NEW_TASK flag here; a missing handler throws and is reported by the toast.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ss)));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.toast(R.string.hzwz_tips_qq_not_installed);
        }
    }

    /**
     * 微信授权
     */
    @JavascriptInterface
    public void wechatAuth() {
        // JS interface calls arrive on a WebView background thread, so the login flow is moved to
        // the UI thread.
        activityRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HZWzLogin.loginWithAuth((Activity) context, new HZWzLogin.OnLoginAuthListener() {
                    @Override
                    public void onAuthSuccess() {
                        // The bind-status event is posted before the page's success callback runs.
                        EventBus.getDefault().post("recBindStatus");
                        evaluateJs("javascript:onWxAuthSuccess()");
                    }

                    @Override
                    public void onCancel() {
                        evaluateJs("javascript:onWxAuthCancel()");
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.toast(msg);
                        // The message is shown natively and also escaped for the JS literal, so
                        // quotes or newlines in it cannot break the call.
                        evaluateJs("javascript:onWxAuthFail('" + escapeJs(msg) + "')");
                    }

                    @Override
                    public void onLoginSuccess() {
                        // Login success only posts the event tag configured in ContentConfig; the
                        // page gets no callback for it.
                        EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getUpdate_mine_config());
                    }
                });
            }
        });
    }

    /**
     * 微信是否授权
     */
    @JavascriptInterface
    public int isWechatAuth() {
        // Maps the boolean install check to 1 or 0 so the page receives a plain number.
        return ShareFacade.isInstalled((Activity) context, 1000) ? 1 : 0;
    }

    @JavascriptInterface
    public void bindPhone() {

        HZWzLogin.login((Activity) context, "", null);
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void closeRedBooks() {
        // This finishes the host activity even when the bridge was built for a fragment, and it
        // does not check the finishing state first.
        if (activityRef != null && activityRef.get() != null) {
            Log.d("pgaipcjsandroid", activityRef.get() + "  --->");
            activityRef.get().finish();
        }
    }

    /**
     * 跳转到系统浏览器
     * browserUrl
     */
    @JavascriptInterface
    public void Browser(String browserUrl) {

        System.out.println("--------Browser-----------" + browserUrl);
        // Rejects the literal text "undefined" as well as null or empty input before parsing.
        if (!TextUtils.isEmpty(browserUrl) && !"undefined".equals(browserUrl)) {
            Uri uri = Uri.parse(browserUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * 打开新的原生窗口
     *
     */
    @JavascriptInterface
    public void toNativeWeb(String title, String url) {
        SdkLogger.errorMessage("<WEBVIEW测试> toNativeWeb, title: " + title + ", url: " + url);

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);

    }

    @JavascriptInterface
    public void openReader(String functype, String functopt) {
    }


    /**
     * Validates modType and modOpt, then starts the module on the UI thread and relays its results
     * to the page as onVideoClose, onFail or onSuccess calls. An invalid type or an empty modOpt
     * returns silently.
     */
    @JavascriptInterface
    public void toNavTab(final int modType, final String modOpt, final String modParams) {

        SdkLogger.debugMessage("modType:" + modType + "   modOpt:" + modOpt + "   modParams:" + modParams);
        if (!isValidModType(modType)) {
            return;
        }

        if (TextUtils.isEmpty(modOpt)) {
            return;
        }

        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QuickManager.INSTANCE.start(activityRef.get(), modType, modOpt, modParams, new QuickManager.OperateListener() {
                        @Override
                        public void onRewardResult(boolean isCloseFinish) {
                            // isCloseFinish is ignored; the page gets onVideoClose whatever its
                            // value.
                            evaluateJs("javascript:onVideoClose()");
                        }

                        @Override
                        public void onVideoPlayComplete() {

                        }

                        @Override
                        public void onAdInfo(WzAdInfo bean) {
                        }

                        @Override
                        public void onFail(String code, String message) {
                            // Both values are escaped, so code "1" with message it's becomes
                            // onFail('1','it\'s').
                            evaluateJs("javascript:onFail('" + escapeJs(code) + "','" + escapeJs(message) + "')");
                        }

                        @Override
                        public void onSuccess(String message) {
                            evaluateJs("javascript:onSuccess('" + escapeJs(message) + "')");
                        }
                    });
                }
            });

        }
    }

    @JavascriptInterface
    public void clearCache() {
    }

    @JavascriptInterface
    public void toast(String word) {
        ToastUtils.toast(word);
    }

    /**
     * By De Morgan this is true when modType equals any one of the four configured types. For
     * example, a value equal to the mine-url type fails that single inequality, so the negated
     * conjunction becomes true.
     */
    private boolean isValidModType(int modType) {

        // Reads ContentConfig.mBaseFinalBean on every call, so the config must be loaded before
        // the page invokes toNavTab.
        return !(modType != ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_show()
                && modType != ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android()
                && modType != ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_mine_url()
                && modType != ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_other_url());

    }

    @JavascriptInterface
    public String getUid() {
        // Starts as "" so the page receives an empty string, not null, when the lookup throws.
        String uid = "";
        try {
            uid = WZParameterUtils.getUId();
        } catch (Throwable e) {

        }
        return uid;
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public String getUserToken() {
        String token = "";
        try {
            token = HzParameter.getUserToken();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return token;
    }

    @JavascriptInterface
    public String getParams(String baseUrl) {
        try {
            // Any failure yields "", so the JS caller always gets a string back.
            return HttpParams.convertParamsForWeb(baseUrl);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 判断是否该条目广告是否处于禁止状态
     */
    @JavascriptInterface
    public boolean isItemDisabled(String adType) {
        SdkLogger.info2(TAG, "isItemDisabled----" + adType);
        return AdLimitManager.getInstance().isItemDisabled(adType);
    }

    //判断app是否安装
    @JavascriptInterface
    public boolean isInstallApk(String packName) {
        Log.d("pgaipcjsandroid", " isInstallApk packName--->" + packName);
        boolean isInstall = false;
        // An empty package name short-circuits to false without querying AppUtils.
        if (!TextUtils.isEmpty(packName)) {
            isInstall = AppUtils.isInstallApp(packName);
        }
        return isInstall;
    }

    @JavascriptInterface
    public void copyWebText(String content) {
        // Writes to the system clipboard under the fixed label and always shows the success toast
        // afterwards.
        ClipboardManager cmbManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        cmbManager.setPrimaryClip(clipData);
        ToastUtils.toast(R.string.hzwz_tips_copy_success);
    }

    @JavascriptInterface
    public void readQrImg(String qrImgUrl) {
        Log.e("pgaipcjsandroid", "url--->" + qrImgUrl);
    }


    @JavascriptInterface
    public void downloadImage(String savaUrl) {
        Log.d("pgaipcjsandroid", " getClipboardData--->");
    }


    @JavascriptInterface
    public void openInstallApk(String packName) {
        Log.d("pgaipcjsandroid", " openInstallApk packName--->" + packName);
        if (!TextUtils.isEmpty(packName)) {
            AppUtils.launchApp(packName);
        }

    }

    @JavascriptInterface
    public void setClipboardData(String clipboardData) {
        Log.d("pgaipcjsandroid", " setClipboardData clipboardData--->" + clipboardData);
        // Unlike copyWebText, this copy shows no toast.
        ClipboardUtils.copyText(clipboardData);
    }

    @JavascriptInterface
    public void shareNative() {
        // A null config selects the ShareManager overload that takes no custom content.
        share(null);
    }

    @JavascriptInterface
    public void showRecPopupDialog() {
        EventBus.getDefault().post("showRecPopupDialog");
    }


    @JavascriptInterface
    public void saveImg(String saveImgUrl) {
        // Checks the storage permission set first. When it is already granted, the image is saved
        // directly; otherwise a request runs and the save happens in onGranted. A full denial
        // shows a dialog whose confirm button re-requests the permissions.
        String[] permissions = PermissionUtils.getExternalStoragePermission(activityRef.get());
        if (!PermissionHelper.hasPermissions(activityRef.get(), permissions)) {
            PermissionHelper.with(activityRef.get()).permissions(permissions).callback(new PermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean hasAllPermissions) {
                    saveImage(saveImgUrl);
                }

                @Override
                public void onDenied(List<String> permissions, boolean hasAllDenied) {
                    // Only a full denial brings up the dialog; a partial denial does nothing
                    // further.
                    if (hasAllDenied) {
                        pendingPermissions = permissions;
                        permissionDialog = DialogApi.getInstance()
                                .showPermissionRefuseDialog(activityRef.get(),
                                        "请打开文件读写权限，否则将无法使用此功能！",
                                        new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                            @Override
                                            public void onConfer() {
                                                // permissionDialog is already assigned by the time a
                                                // user can tap, so dismiss() reaches this dialog.
                                                permissionDialog.dismiss();
                                                // This flow re-requests in-app, whereas
                                                // requestStoragePermission sends the user to system
                                                // settings.
                                                PermissionHelper.requestPermissions(activityRef.get(), permissions);
                                            }

                                            @Override
                                            public void onIgnore() {
                                                permissionDialog.dismiss();
                                            }
                                        });
                    }
                }
            });
        } else {
            saveImage(saveImgUrl);
        }
    }

    //保存图片
    private void saveImage(String saveImgUrl) {
        // The bitmap is loaded from the given URL and saved; the outcome is only logged, and the
        // page is not told.
        Bitmap bitmap = ImageUtils.getBitmap(saveImgUrl);
        boolean bFlag = ImageUtils.saveFile(activityRef.get(), bitmap);
        if (bFlag) {
            Log.e("pgaipcjsandroid", "图片保存成功--->" + bFlag);
        } else {
            Log.e("pgaipcjsandroid", "图片保存失败--->" + bFlag);
        }
    }

    @JavascriptInterface
    public String getClipboardData() {
        Log.d("pgaipcjsandroid", " getClipboardData--->");
        // Null or empty clipboard text becomes "", so the page always gets a string.
        return TextUtils.isEmpty(ClipboardUtils.getText()) ? "" : ClipboardUtils.getText().toString();
    }

    @JavascriptInterface
    public void shareWeChatLink(String webUrl, String imgUrl, String title, String descrip) {
        // Sharing only proceeds with a usable URL; title, image and description may be empty.
        if (!TextUtils.isEmpty(webUrl) && !"undefined".equals(webUrl)) {
            shareLink(webUrl, imgUrl, title, descrip);
        }
    }

    private void shareLink(String webUrl, String imgUrl, String title, String descrip) {
        ShareConfigBean shareConfigBean = new ShareConfigBean();
        shareConfigBean.setTitle(title);
        shareConfigBean.setDesc(descrip);
        shareConfigBean.setImgPath(imgUrl);
        shareConfigBean.setShareUrl(webUrl);
        share(shareConfigBean);
    }

    /**
     * Every share uses the H5 location and casts context to Activity.
     */
    public void share(ShareConfigBean shareConfigBean) {
        if (shareConfigBean == null) {
            ShareManager.INSTANCE.share((Activity) context, ShareLoc.H5, null);
        } else {
            ShareManager.INSTANCE.share((Activity) context, ShareLoc.H5, shareConfigBean, null);
        }

    }

    /**
     * WebView methods must run on the UI thread, so the script is posted there. The returned value
     * is discarded by the empty callback.
     */
    private void evaluateJs(final String js) {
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

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the backslashes added for quotes are not doubled again;
        // for example, a'b becomes a\'b. A null input becomes the text "null" through
        // String.valueOf.
        return String.valueOf(value)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    public void checkPermissionList(List<String> permissionList) {
        if (permissionList != null && permissionList.size() == 0) {
        }
    }

    /**
     * 申请文件读写存储权限
     */
    public void requestStoragePermission() {
        // Same storage check as saveImg, but it uses the stored context and does nothing on grant.
        // Its refusal dialog leads to system settings.
        String[] permissions = PermissionUtils.getExternalStoragePermission(context);
        if (!PermissionHelper.hasPermissions(context, permissions)) {
            PermissionHelper.with(context).permissions(permissions).callback(new PermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean hasAllGranted) {
                }

                @Override
                public void onDenied(List<String> permissions, boolean hasNeverShow) {
                    // The dialog appears only when the callback reports that the prompt will no
                    // longer be shown.
                    if (hasNeverShow) {
                        pendingPermissions = permissions;
                        permissionDialog = DialogApi.getInstance()
                                .showPermissionRefuseDialog(activityRef.get(),
                                        "请打开文件读写权限，否则将无法使用此功能！",
                                        new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                            @Override
                                            public void onConfer() {
                                                permissionDialog.dismiss();
                                                PermissionHelper.gotoSettings(context, permissions);
                                            }

                                            @Override
                                            public void onIgnore() {
                                                permissionDialog.dismiss();
                                            }
                                        });
                    }
                }
            });
        }
    }

    //显示激励广告倒计时弹窗
    @JavascriptInterface
    public void showRewardNotice(String content) {
        SdkLogger.info2(TAG, "showRewardNotice----" + content);
        // Passes the fixed value 5 with the content. The callbacks are empty, so the page learns
        // nothing of the dialog's outcome.
        DialogApi.getInstance().showTimerBonus(activityRef.get(), new DialogApi.BonusCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onSkip() {

            }
        }, 5, content);
    }


    @JavascriptInterface
    public void startWzPage(int functype, String modOpt, String modParams) {
        try {
            SdkLogger.info2(TAG, "startWzPage----" + "functype: " + functype + ", funcopt: " + modOpt + ", funcparam: " + modParams);

            //埋点
            if ("PRODUCT_DETAIL".equals(modOpt)) {
                // modParams must parse as an integer here. For "abc", parseInt throws, the catch
                // below takes it and QuickManager.start is skipped as well.
                PutStatHelper.getInstance().enterLocation(Integer.parseInt(modParams),
                        PutStatHelper.PutStatLocationEnumNew.LOC_HOME_EARM_STRATEGY.index);
            }

            // Uses the overload without a listener, so no result reaches the page, unlike
            // toNavTab.
            QuickManager.INSTANCE.start(context, functype, modOpt, modParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
