/*
 * Hosts a signed reward-task web page in an X5 WebView and bridges it to native features. loadUrl
 * builds a query signed with the user's id and the configured sale id and key, then loads it; a
 * 5-second timer and the WebViewClient callbacks hide the loading view. Page scripts call the
 * "native" object to open links, close the fragment, or pass an image URL to saveImgLoc.
 * saveImgLoc gets storage permission, then saveImageFile downloads the image and, by a type tag,
 * saves it, opens the scanner, or decodes a QR code into the clipboard. Page file inputs start a
 * system chooser, and onActivityResult returns the result through the stored uploadFile or
 * uploadFiles callback.
 */
package com.hz.wzsdk.labor.xsearn.ui;

import permission.request.PermissionApi.AnimatorCallbackAdapter;
import permission.request.PermissionApi.PermissionHelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.security.EncryptUtils;
import com.hz.lib.xutil.system.ClipboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.FileDownUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.utils.analyze.AnalyzeBitmapUtil;
import com.hz.wzsdk.common.utils.analyze.AnalyzeCallback;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.web.CustomWebChromeClient;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.product.ProDetailPresenter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XsEarnFragment extends BaseCoreFragment implements ProDetailView {
    /**
     * Callback for the older single-file chooser path. openFileChooser sets it, and
     * onActivityResult answers and clears it, so only the latest pending chooser is kept.
     */
    protected ValueCallback<Uri> uploadFile;
    /**
     * Callback for the multi-file chooser path (onShowFileChooser). onActivityResult answers it
     * with a one-element array on success or null on cancel, then clears it.
     */
    protected ValueCallback<Uri[]> uploadFiles;
    /**
     * When true, the back-text event in onEvent is ignored and this fragment is not popped.
     */
    public boolean isRootWebView = false;
    private RelativeLayout mAdContainer;
    private NodeHeadView mNhvView;
    private WebView mWebView;
    //开始链接
    private static String XSEARN = "https://www.rewardtasks.example/task/api/saleIndex?";
    /**
     * Query string from the latest loadUrl call. It is rebuilt from scratch on every call,
     * including the retry after a failed host lookup.
     */
    private static StringBuffer mParams;
    /**
     * Fallback timer that hides the loading view 5 seconds after a load starts. The page-finished
     * and error callbacks cancel it.
     */
    private RxTimerUtils dismissTimer;
    private AnalyzeBitmapUtil mAnalyzeBitmapUtil;
    private PermissionRefuseDialog mPermissionRefuseDialog;//权限弹窗
    /**
     * Read in onPageFinished, which resets it to false after hiding the error view.
     */
    private boolean mIsReload;
    /**
     * Limits the unresolved-host retry in onReceivedError to one per fragment instance. Once set,
     * it is not reset.
     */
    private boolean mNameErrorReloaded;


    @AutoInstantiate
    private ProDetailPresenter mPresenter;
    private List<String> denyPermissions = new ArrayList<>();//权限
    /**
     * Maps an image URL to a local file path. saveImageFile uses an entry with a non-empty path
     * instead of downloading the image again.
     */
    private Map<String, String> mDownloadImage = new HashMap<>();//保存下载完成的图片


    /**
     * Configures the WebView from initView. JavaScript and DOM storage are on so the page scripts
     * and the "native" bridge work, and zoom is off. A wide viewport with overview mode fits the
     * page to the screen width, and text zoom is fixed at 100 so system font scaling does not
     * change the layout.
     */
    private void initWebViewSetting() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setTextZoom(100);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(false);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setDomStorageEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);

        // Exposed to page scripts as the object "native"; only methods marked @JavascriptInterface
        // can be called. Three of them share saveImgLoc and differ only in the type tag
        // ("readqrimg", "save", "wechatscan") that saveImageFile branches on.
        mWebView.addJavascriptInterface(new Object() {

            //1 外链跳转
            @JavascriptInterface
            public void GotoWithOpenURL(String url) {
                Log.e("pgaipcxsearn", "GotoWithOpenURL url--->" + url);
                // outH5 ignores empty URLs and hands the rest to an external app via ACTION_VIEW.
                outH5(url);
            }

            //2 退出窗口
            @JavascriptInterface
            public void exit() {
                // Closes this fragment, the same action as the header's close button.
                pop();
            }

            //3 识别二维码
            @JavascriptInterface
            public void readQrImg(String url) {
                Log.e("pgaipcxsearn", "readQrImg url--->" + url);
                // Follows the permission-then-download path. Once the file exists, readQrImage
                // decodes it and copies the text to the clipboard.
                saveImgLoc(url, "readqrimg");
            }

            //4 保存图片到本地
            @JavascriptInterface
            public void saveImg(String url) {
                Log.e("pgaipcxsearn", "saveImg url--->" + url);
                // When the download completes, a toast reports success. A cached path only logs.
                saveImgLoc(url, "save");
            }

            //5 跳转微信并打开扫一扫
            @JavascriptInterface
            public void weChatScan(String url) {
                Log.e("pgaipcxsearn", "weChatScan url--->" + url);
                // The image is still downloaded first. After it completes, toWeChatScanDirect
                // opens the scanner without using the file path.
                saveImgLoc(url, "wechatscan");
            }
        }, "native");


        // Each of the three overrides stores the page's callback and starts the same system
        // chooser through openFileChooseProcess.
        mWebView.setWebChromeClient(new WebChromeClient() {

            // Android 4.1.1 以上 重写openFileChooser方法
            @Override
            public void openFileChooser(final ValueCallback<Uri> uploadFile, final String acceptType, final String capture) {
                Log.e("pgaipcxsearn", "openFileChooser---> 4.1.1");
                XsEarnFragment.this.uploadFile = uploadFile;
                openFileChooseProcess();
            }

            // Android 3.0 以上 openFileChooser方法
            public void openFileChooser(final ValueCallback<Uri> uploadFile, final String acceptType) {
                Log.e("pgaipcxsearn", "openFileChooser---> 3.0+");
                XsEarnFragment.this.uploadFile = uploadFile;
                openFileChooseProcess();
            }

            // Android 5.0 以上 重写onShowFileChooser方法
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                Log.e("pgaipcxsearn", "openFileChooser---> 5.0");
                XsEarnFragment.this.uploadFiles = filePathCallback;
                openFileChooseProcess();
                // Returning true tells the WebView this fragment owns the callback and will answer
                // it later in onActivityResult.
                return true;
            }
        });
    }

    /**
     * 启动URL
     */
    private void loadUrl() {
        // sign is the MD5 of "saleId-pid&key". For example, saleId "s1", pid "p9" and key "k" hash
        // the string "s1-p9&k", and the URL becomes the base plus "saleId=s1&pid=p9&sign=" and
        // that hash.
        String pid = UserInfoManager.getInstance().getUserInfo().getChUuid();
        String saleId = ContentConfig.mBaseFinalBean.getEarn_sale_id();
        String key = ContentConfig.mBaseFinalBean.getEarn_key();
        StringBuffer keyBuffer = new StringBuffer();
        keyBuffer.append(saleId).append("-").append(pid).append("&").append(key);
        String keyBufferEncode = EncryptUtils.md5(keyBuffer.toString());

        // Reuses the sale id and user id that were read for the signature. The key is not sent;
        // only the hash that includes it is.
        mParams = new StringBuffer();
        mParams.append("saleId=").append(ContentConfig.mBaseFinalBean.getEarn_sale_id());
        mParams.append("&pid=").append(UserInfoManager.getInstance().getUserInfo().getChUuid());
        mParams.append("&sign=").append(keyBufferEncode);

        //加载页面
        SdkLogger.infoMessage("<WebView1> load url: " + (XSEARN + mParams.toString()));

        mWebView.loadUrl(XSEARN + mParams.toString());

        // Cancelling first keeps only one pending fallback timer when loadUrl runs again, as it
        // does on the lookup retry.
        dismissTimer.cancel();
        // After 5000 ms the loading view is hidden even if no page-finished or error callback has
        // arrived. Both hideLoading overloads are called, as in the other callbacks.
        dismissTimer.timer(5000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                hideLoading();
                hideLoading(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Creates the fragment with an empty argument bundle. The page URL is not passed in; loadUrl
     * builds it later.
     */
    public static XsEarnFragment newInstance() {
        Bundle args = new Bundle();
        XsEarnFragment fragment = new XsEarnFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }


    // 打开系统文件选择器，结果在onActivityResult中回传给网页
    private void openFileChooseProcess() {

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "test"), 0x00);
    }

    /**
     * 跳转H5外链
     */
    private void outH5(String h5Url) {
        if (!TextUtils.isEmpty(h5Url)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(h5Url);
            intent.setData(content_url);
            // startActivity throws when no app handles the URI. The failure is only logged, and
            // the page stays as it is.
            try {
                startActivity(intent);
            } catch (Exception e) {
                Log.e("pgaipcxsearn", "outH5 failed--->" + e);
            }
        }
    }

    /**
     * 识别本地图片中的二维码并复制到剪切板
     */
    private void readQrImage(String qrData) {
        // qrData is a local file path. If the file is missing, the call ends with no message to
        // the user.
        File imageFile = new File(qrData);
        if (!imageFile.exists()) return;
        mAnalyzeBitmapUtil.analyzeBitmap(qrData, new AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                Log.e("pgaipcxsearn", "onAnalyzeSuccess:" + result);
                // On success the decoded text goes to the clipboard. On failure the result is only
                // logged.
                setClipboardData(result);
                ToastUtils.toast("已复制到剪切板!");
            }

            @Override
            public void onAnalyzeFailed() {
                Log.e("pgaipcxsearn", "onAnalyzeFailed:");
            }
        });
    }

    /**
     * 图片保存到本地
     */
    private void saveImageFile(String url, String type) {
        // A cached non-empty path skips the download and runs the type's action on that file. For
        // "save" this only logs, since the file already exists.
        if (!TextUtils.isEmpty(mDownloadImage.get(url))) {
            if ("save".equals(type)) {
                Log.e("pgaipcjsandroid", "图片保存成功--->" + mDownloadImage.get(url));
            } else if ("wechatscan".equals(type)) {
                toWeChatScanDirect();
            } else if ("readqrimg".equals(type)) {
                readQrImage(mDownloadImage.get(url));
            }
        } else {
            // Otherwise the image is downloaded into the folder from
            // FileDownUtils.getDownPathByName(). The type's action runs only in completed;
            // pending, paused, warn and error just log.
            FileDownUtils.startDownFile(url, FileDownUtils.getDownPathByName(), new FileDownloadListener() {
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    Log.e("pgaipcjsandroid", "图片保存 pending --->" + task);
                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    Log.e("pgaipcjsandroid", "图片保存 paused--->" + soFarBytes + " --- " + totalBytes);
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    // Media-scanner broadcast so the downloaded file shows up in the device
                    // gallery before the type's action runs.
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(task.getPath()))));
                    if ("save".equals(type)) {
                        ToastUtils.toast("图片保存成功!");
                        Log.e("pgaipcjsandroid", "图片保存成功--->" + task.getPath());
                    } else if ("wechatscan".equals(type)) {
                        toWeChatScanDirect();
                    } else if ("readqrimg".equals(type)) {
                        readQrImage(task.getPath());
                    }
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                    Log.e("pgaipcjsandroid", "图片保存 warn --->" + task);
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    Log.e("pgaipcjsandroid", "图片保存失败--->" + e);
                }
            });
        }
    }

    /**
     * 自定义的长按处理
     */
    private void webViewLongClick() {
        // For image hits, getExtra() gives the image source, which is passed to the QR decoder.
        // The decoded result is only logged here.
        mWebView.setOnLongClickListener(new View.
                OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE // 如果是图片类型或者是带有图片链接的类型
                        || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                        || hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE) {
                    String imagePath = hitTestResult.getExtra();
                    SdkLogger.info2("test", "webViewLongClick:" + imagePath);
                    mAnalyzeBitmapUtil.analyzeBitmap(imagePath, new AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            SdkLogger.info2("test", "onAnalyzeSuccess:" + result);

                        }

                        @Override
                        public void onAnalyzeFailed() {
                            SdkLogger.info2("test", "onAnalyzeFailed:");
                        }
                    });
                }
                // Returning false leaves the long press unconsumed, so the WebView's own
                // long-press handling still runs.
                return false;
            }
        });
    }


    /**
     * 获取剪切板内容
     */
    @JavascriptInterface
    public String getClipboardData() {
        Log.d("pgaipcjsandroid", " getClipboardData--->");
        // An empty or null clipboard yields "" rather than null.
        return !TextUtils.isEmpty(ClipboardUtils.getText()) ? ClipboardUtils.getText().toString() : "";
    }

    /**
     * 复制到剪切板
     */
    @JavascriptInterface
    public void setClipboardData(String clipboardData) {
        Log.d("pgaipcjsandroid", " setClipboardData clipboardData--->" + clipboardData);
        ClipboardUtils.copyText(clipboardData);
    }

    public void toWeChatScanDirect() {
        // Starts the launcher activity named in the intent with the scanner-shortcut extra, using
        // NEW_TASK and CLEAR_TOP. If that app is missing, startActivity throws and a toast asks
        // the user to open the scanner by hand.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("android.intent.action.VIEW");
            getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toast("调取微信失败，请手动打开微信扫一扫。");
            Log.e("pgaipc669", "" + e);
            e.printStackTrace();
        }
    }


    /**
     * 保存前获取权限
     */
    public void saveImgLoc(final String url, final String type) {
        //保存图片
        String[] permissions = PermissionUtils.getExternalStoragePermission(mContext);
        // If storage permission is already granted, saveImageFile runs straight away. Otherwise a
        // request runs, and saveImageFile is called only from onGranted.
        if (PermissionHelper.checkPermissions(mContext, permissions)) {
            saveImageFile(url, type);
        } else {
            //申请权限
            PermissionHelper
                    .with(mContext)
                    .permissions(permissions)
                    .request(new AnimatorCallbackAdapter() {

                        @Override
                        public void onGranted(List<String> permission, boolean isBottom) {
                            saveImageFile(url, type);
                        }

                        @Override
                        public void onDenied(final List<String> permission, boolean isBottom) {
                            // When the denial callback reports isBottom, the refused list is kept
                            // in denyPermissions and a dialog offers to open the app settings.
                            // Other denials do nothing.
                            if (isBottom) {
                                denyPermissions = permission;
                                mPermissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog((Activity) mContext, "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                    @Override
                                    public void onConfer() {
                                        mPermissionRefuseDialog.dismiss();
                                        // mContext is cast to Activity here and in the dialog
                                        // call, so the host context must be an Activity on this
                                        // path.
                                        PermissionHelper.openAppSettings((Activity) mContext, permission);
                                    }

                                    @Override
                                    public void onIgnore() {
                                        mPermissionRefuseDialog.dismiss();
                                    }
                                });
                            }
                        }
                    });
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xs_earn;
    }

    @Override
    protected void initView() {
        // The views and the timer are set up before initWebViewSetting, which needs mWebView to be
        // non-null.
        dismissTimer = RxTimerUtils.get();
        mWebView = findViewById(R.id.web_view);
        mAdContainer = findViewById(R.id.ad_container);
        mNhvView = findViewById(R.id.nhv_head);
        initWebViewSetting();
    }

    @Override
    protected void initData() {
        mAnalyzeBitmapUtil = new AnalyzeBitmapUtil();
        // Requests node details for the header; the answer arrives in onProDetail.
        mPresenter.loadProDetail("10063");
    }

    @Override
    public void initListener() {
        super.initListener();
        // A no-op download listener, so download links in the page start nothing.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
            }
        });

        // Setting a chrome client here replaces any set earlier, such as the one from
        // initWebViewSetting. This one adds console logging and keeps the same file chooser
        // handling.
        mWebView.setWebChromeClient(new CustomWebChromeClient(getContext()) {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                SdkLogger.error2("webview", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadFiles = filePathCallback;
                openFileChooseProcess();
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String s, String s1) {
                uploadFile = filePathCallback;
                openFileChooseProcess();
            }
        });
        // Every finish or error callback hides both loading views and cancels the fallback timer,
        // so whichever ends the load first stops the spinner.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webview, webResourceRequest);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                hideLoading(null);
                hideLoading();
                if (dismissTimer != null) {
                    dismissTimer.cancel();
                }
                // hideErrorView runs on every finish, so the mIsReload branch in effect only
                // resets the flag.
                hideErrorView();
                SdkLogger.error2("123===", "mIsReload=" + mIsReload);
                if (mIsReload) {
                    hideErrorView();
                    mIsReload = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, com.tencent.smtt.export.external.interfaces.WebResourceError error) {
                super.onReceivedError(view, request, error);
                hideLoading();
                hideLoading(null);
                if (dismissTimer != null) {
                    dismissTimer.cancel();
                }
                SdkLogger.error2("123===", "onReceivedError:" + error.getDescription());
                mIsReload = false;
                // Only a main-frame "net::ERR_NAME_NOT_RESOLVED" failure triggers a retry. The
                // flag is set before loadUrl, so a second such failure only hides loading. History
                // is cleared so back does not return to the failed page.
                if (!mNameErrorReloaded && request.isForMainFrame() && "net::ERR_NAME_NOT_RESOLVED".equals(error.getDescription())) {
                    mNameErrorReloaded = true;
                    mWebView.clearHistory();
                    loadUrl();
                }

            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                hideLoading();
                hideLoading(null);

                if (dismissTimer != null) {
                    dismissTimer.cancel();
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                hideLoading();
                hideLoading(null);
                if (dismissTimer != null) {
                    dismissTimer.cancel();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, com.tencent.smtt.export.external.interfaces.SslErrorHandler sslErrorHandler, com.tencent.smtt.export.external.interfaces.SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // cancel() refuses the SSL error, so the page does not load over a connection with
                // a bad certificate.
                sslErrorHandler.cancel();
                hideLoading(null);
                hideLoading();
                if (dismissTimer != null) {
                    dismissTimer.cancel();
                }
            }

        });
        // The long-press listener is attached after the WebView and chrome clients are installed.
        webViewLongClick();
    }


    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The first finish or error callback, or the 5-second timer started in loadUrl, hides the
        // loading view shown here.
        showLoading(null);
        loadUrl();
    }

    @Override
    public void onSupportVisible(boolean isSupportHidden) {
        super.onSupportVisible(isSupportHidden);
    }


    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        Log.e("pgaipcxsearn", "event--->" + event);
        if (event instanceof String) {
            // Only a String event equal to the back text resource acts. It pops this fragment
            // unless isRootWebView is set.
            if (TextUtils.equals(ResUtils.getString(R.string.hzwz_text_back), (String) event)) {
                if (isRootWebView) {
                    return;
                }
                pop();
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first walks the page's own history. At the first page it shows the header's exit
        // dialog, and super runs only when the header view is absent.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        if (mNhvView != null) {
            mNhvView.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its callback from calling hideLoading after the fragment is
        // destroyed.
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }
        if (mWebView != null) {
            // The WebView is emptied, its cache and history cleared, then destroyed and set to
            // null. Any later code that uses mWebView must check for null.
            mWebView.removeAllViews();
            mWebView.clearCache(false);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * activity 回来调用
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("pgaipcxsearn", "onActivityResult --->" + requestCode + "  --  " + resultCode + "  --  " + data);
        // Request code 0 is the one openFileChooseProcess uses. On RESULT_OK the chosen URI (null
        // if no intent came back) is passed on, and the multi-file callback gets it in a
        // one-element array.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                if (uploadFile != null) {
                    Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            // On cancel both pending callbacks receive null so the page's file input can be used
            // again. Each callback is cleared after it is answered, so it is never answered twice.
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onProDetail(NodesInfo info) {
        // Without node info, the header is set up with a fixed id, icon and title. With info, its
        // app name is overwritten with the same title and the header is built from it. In both
        // cases closing pops this fragment.
        if (info == null) {
            mNhvView.setupNodeTitle(
                    "OPEN_EARN_SDK",
                    getActivity(),
                    com.hz.wzsdk.labor.R.drawable.icon_xs_earn_icon,
                    "悬赏赚",

                    new NodeHeadView.NodeActionListener() {
                        @Override
                        public void onFail(String id) {
                        }

                        @Override
                        public void onClose() {
                            pop();
                        }

                        @Override
                        public void onResult2() {

                        }
                    }
            );
        } else {
            info.setAppName("悬赏赚");
            mNhvView.setup(
                    getActivity(),
                    info,
                    new NodeHeadView.NodeActionListener() {
                        @Override
                        public void onFail(String id) {

                        }

                        @Override
                        public void onClose() {
                            pop();
                        }

                        @Override
                        public void onResult2() {

                        }
                    }
            );
        }

    }
}
