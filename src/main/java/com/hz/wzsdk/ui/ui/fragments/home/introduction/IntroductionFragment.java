/*
 * Shows an introduction web page in a web view and adds the app's query parameters to every
 * address it loads. initData picks the remote address, onFirstLoadRemoteData shows the loading
 * view and loads it, and the WebViewClient swaps to a local introduction address once if the main
 * page fails. Long-pressing an image passes it to AnalyzeBitmapUtil, and a decoded result opens a
 * BottomDialog whose link either loads here or opens in the browser. Page file inputs are sent to
 * the system picker, and onActivityResult hands the chosen file back through deliverChosenFile.
 */
package com.hz.wzsdk.ui.ui.fragments.home.introduction;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.network.IntentUtils;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.SdkInfo;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.HAesUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;
import com.hz.wzsdk.common.utils.analyze.AnalyzeBitmapUtil;
import com.hz.wzsdk.common.utils.analyze.AnalyzeCallback;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.BottomDialog;
import com.hz.wzsdk.core.web.CustomWebChromeClient;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.core.web.WebJsBridge;
import com.hz.wzsdk.ui.R;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class IntroductionFragment extends BaseCoreFragment {
    /**
     * When true, the back event received in onEvent does not pop this fragment.
     */
    public boolean isRootWebView = false;
    private CustomWebView mWebView;
    private BottomDialog mBottomDialog;
    private AnalyzeBitmapUtil mAnalyzeBitmapUtil;
    private RelativeLayout mAdContainer;
    private CustomToolBar mToolBar;
    private View mSpace;
    private String mWebUrl;
    /**
     * Static, so one value is shared by every instance. Each newInstance call overwrites it, and
     * initView reads whatever value is current when it runs.
     */
    private static boolean mHavTitle;
    private String mParams;
    private ImageView mIvBack;

    // 单个文件上传回调
    protected ValueCallback<Uri> uploadFile;
    // 多文件上传回调
    protected ValueCallback<Uri[]> uploadFiles;

    public IntroductionFragment() {
        // Required empty public constructor
    }

    public static IntroductionFragment newInstance() {
        Bundle args = new Bundle();
        IntroductionFragment fragment = new IntroductionFragment();
        // The no-argument factory always resets the shared flag, so a later fragment built this
        // way hides the toolbar.
        mHavTitle = false;
        fragment.addSupportArguments(args);
        return fragment;
    }
    /**
     * @param haveTitle true ： 有标题 false ： 无标题
     * @return A new instance of fragment IntroductionFragment.
     */
    public static IntroductionFragment newInstance(boolean haveTitle) {
        Bundle args = new Bundle();
        IntroductionFragment fragment = new IntroductionFragment();
        // The title choice is kept in the static flag, not in the Bundle, so it is not stored in
        // the fragment's arguments.
        mHavTitle = haveTitle;
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_introduction;

    }

    @Override
    protected void initView() {
        mSpace = findViewById(R.id.space);
        mWebView = (CustomWebView) findViewById(com.hz.wzsdk.core.R.id.web_view);
        mAdContainer = (RelativeLayout) findViewById(com.hz.wzsdk.core.R.id.ad_container);
        mIvBack = (ImageView) findViewById(com.hz.wzsdk.core.R.id.iv_back);
        // Exposes WebJsBridge to page scripts as the global object "android". It is registered
        // before any page loads so that the first page can reach it.
        mWebView.addJavascriptInterface(new WebJsBridge(mWebView, this), "android");
        mBottomDialog = new BottomDialog(getContext());
        // Fixing the text zoom at 100 percent keeps the page's font size from following the system
        // font scale.
        mWebView.getSettings().setTextZoom(100);
        mToolBar = (CustomToolBar) findViewById(R.id.tool_bar);
        if (mHavTitle) {
            mToolBar.setVisibility(View.VISIBLE);
            // The spacer is shown only when the toolbar is visible and the SDK type is 1. In every
            // other case it is removed from the layout.
            if (ContentConfig.getWz_sdk_type() == 1) {
                mSpace.setVisibility(View.VISIBLE);
            } else {
                mSpace.setVisibility(View.GONE);
            }
        } else {
            mSpace.setVisibility(View.GONE);
            mToolBar.setVisibility(View.GONE);
        }
    }

    private boolean mIsReload;
    /**
     * Set once a main-frame failure has switched to the local introduction page. The DNS-error
     * path and the HTTP-error path share it, so at most one fallback happens per fragment.
     */
    private boolean mNameErrorReloaded;

    @Override
    public void initListener() {
        super.initListener();
        mToolBar.setOnBackClickListener(new CustomToolBar.OnBackClickListener() {
            @Override
            public void onClick(ImageView imageView) {
                pop();
            }
        });
        mBottomDialog.setUrlListener(new BottomDialog.OnUrlClickListener() {
            @Override
            public void onUrlClick(String openUrl) {
                // a decoded address of another site opens in the browser, not in this view with the app's bridge
                if (WebJsBridge.isAppUrl(openUrl)) {
                    loadUrl(openUrl);
                } else {
                    IntentUtils.openInBrowser(getContext(), openUrl);
                }
            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s, String s1, String s2, long l) {
            }
        });
        mWebView.setWebChromeClient(new CustomWebChromeClient(getContext()) {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                SdkLogger.error2("webview===", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                SdkLogger.error2("webview===", "onProgressChanged --->" + newProgress);

                // Progress 100 counts as loaded here, so the loading and error views are hidden
                // even if onPageFinished comes later.
                if (newProgress == 100) {
                    hideLoading(null);
                    hideLoading();
                    hideErrorView();
                    SdkLogger.error2("webview===", "mIsReload=" + mIsReload);

                    if (mIsReload) {
                        hideErrorView();
                        mIsReload = false;
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // The callback is kept until the picker returns. Returning true tells the web view
                // that this fragment will answer, so deliverChosenFile must call it exactly once.
                uploadFiles = filePathCallback;
                chooseFile(getActivity());
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType,
                                        String capture) {
                // Single-file path for older web views. It shares the picker and delivery with the
                // array path.
                IntroductionFragment.this.uploadFile = valueCallback;
                chooseFile(getActivity());
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
                SdkLogger.error2("webview===", "onLoadResource=" + s);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                // Repeats the progress-100 cleanup, so the views are hidden whichever of the two
                // callbacks arrives.
                hideLoading(null);
                hideLoading();
                hideErrorView();
                SdkLogger.error2("webview===", "mIsReload=" + mIsReload);

                if (mIsReload) {
                    hideErrorView();
                    mIsReload = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError webError) {
                super.onReceivedError(view, request, webError);
                hideLoading();
                hideLoading(null);
                SdkLogger.error2("webview===", "onReceivedError:" + webError.getDescription());

                mIsReload = false;

                // Only an unresolved host name on the main frame triggers the fallback. Errors
                // from sub-resources only hide the loading view.
                if (!mNameErrorReloaded && request.isForMainFrame() && "net::ERR_NAME_NOT_RESOLVED".equals(webError.getDescription())) {
                    mNameErrorReloaded = true;
                    // History is cleared before the local page loads, so the web view has no
                    // earlier entries to go back to.
                    mWebView.clearHistory();
                    mWebUrl = ContentConfig.mBaseFinalBean.getWebUrlConstants().getLocal_introduction_url();
                    loadUrl(mWebUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
                super.onReceivedSslError(view, handler, sslError);
                // Cancelling the handler stops the load on any certificate error. The loading view
                // is then hidden, because no finish callback for a successful load will follow.
                handler.cancel();
                hideLoading(null);
                hideLoading();
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest,
                                            WebResourceResponse webResourceResponse) {
                SdkLogger.error2("webview===", "onReceivedHttpError:" +
                        webResourceRequest.getUrl() + "---" + webResourceResponse.getReasonPhrase());
                hideLoading();
                hideLoading(null);
                // only the page itself falls back, and only once (the fallback failing too ends here)
                if (!mNameErrorReloaded && webResourceRequest.isForMainFrame()) {
                    mNameErrorReloaded = true;
                    mWebUrl = ContentConfig.mBaseFinalBean.getWebUrlConstants().getLocal_introduction_url();
                    loadUrl(mWebUrl);
                }


            }
        });
        webViewLongClick();
    }
    private void webViewLongClick() {
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit test is read at the moment of the long press. getExtra holds the image
                // address only for the three image types checked below.
                WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
                // 如果是图片类型或者是带有图片链接的类型
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                        || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    final String imageUrl = hitTestResult.getExtra();
                    SdkLogger.info2("webview===", "webViewLongClick:"+imageUrl);
                    mAnalyzeBitmapUtil.analyzeBitmap(imageUrl, new AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                            SdkLogger.info2("webview===", "onAnalyzeSuccess:"+result);
                            mBottomDialog.show();
                            // A decoded text starting with "http" is shown as an openable link
                            // (type 1), together with its image. Any other text shows display type
                            // 2 without a link.
                            if (result.startsWith("http")) {
                                mBottomDialog.setDisplayType(1);
                                mBottomDialog.setOpenUrl(result);
                                mBottomDialog.setImageUrl(imageUrl);
                            } else {
                                mBottomDialog.setDisplayType(2);
                            }
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            SdkLogger.info2("webview===", "onAnalyzeFailed:");
                        }
                    });

                }
                // Returning false leaves the web view's default long-press handling in place after
                // the image check.
                return false;
            }
        });
    }
    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // Relies on initData having set mWebUrl. If it is empty, loadUrl returns at once and the
        // loading view stays up.
        showLoading(null);
        loadUrl(mWebUrl);
    }

    @Override
    protected void initData() {
        mWebUrl = ContentConfig.mBaseFinalBean.getWebUrlConstants().getIntroduction_url();
        mParams = "";
        Log.e("pgaipc661", mWebUrl);
        mAnalyzeBitmapUtil = new AnalyzeBitmapUtil();
        if ("show_native_ad".equals(mParams)) {
            mIvBack.setVisibility(View.VISIBLE);
            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop();
                }
            });
            QuickManager.INSTANCE.showRealTimeInfoFlow(_mActivity, mAdContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_bottom_outer(), 1, null, 0, null);
        }
    }

    private void loadUrl(String url) {
        // An empty or null address loads nothing, and no fallback is tried.
        if (TextUtils.isEmpty(url)) return;
        StringBuilder stringBuilder = new StringBuilder(url);
        if (url.contains("?")) {
            stringBuilder.append("&");
        } else {
            stringBuilder.append("?");
        }
        // Integer.parseInt throws NumberFormatException if the platform id is not numeric. The
        // values are appended without URL encoding, and levelHide is the JSON of the level-hide
        // bean encrypted with HAesUtils under the HTTP AES key.
        stringBuilder.append("appid=")
                .append(Integer.parseInt(SdkInfo.HzParameter.getPlatformId()))
                .append("&")
                .append("uid=")
                .append(WZParameterUtils.getUId())
                .append("&")
                .append("name=")
                .append(AppUtils.getAppName())
                .append("&")
                .append("sdkVerCode=")
                .append(SdkInfo.HzParameter.getAppBuildNumber(getContext()))
                .append("&")
                .append("hzToken=")
                .append(SdkInfo.HzParameter.getHzToken())
                .append("&")
                .append("cid=")
                .append(SdkInfo.HzParameter.getChannelId())
                .append("&")
                .append("levelHide=")
                .append(HAesUtils.encrypt(GsonUtils.toJson(QuickManager.INSTANCE.getLevelHideBean()), HttpParams.getAesKey()));
        SdkLogger.infoMessage("webview=== load url: " + stringBuilder.toString());
        // The check applies to the address as given. If that address does not count as a URL, the
        // local introduction address is loaded as-is, without the added parameters.
        if (RegexUtils.isURL(url)) {
            mWebView.loadUrl(stringBuilder.toString());
        } else {
            mWebView.loadUrl(ContentConfig.mBaseFinalBean.getWebUrlConstants().getLocal_introduction_url());
        }
    }

    @Override
    public void onEvent(Object object) {
        super.onEvent(object);
        // Only String events are handled. "recBindStatus" calls the page's JavaScript function of
        // that name, and the back-text event pops unless isRootWebView is set.
        if (object instanceof String) {
            String eventType = (String) object;
            if (TextUtils.equals("recBindStatus", eventType)) {
                    mWebView.getJsInvoker().callJsFunction("recBindStatus");

            } else if (TextUtils.equals("showRecPopupDialog", eventType)) {

            } else if (TextUtils.equals(ResUtils.getString(com.hz.wzsdk.core.R.string.hzwz_text_back), eventType)) {
                if (!isRootWebView) {
                    pop();
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed and cache and history cleared before destroy(). The field is
        // then nulled so that nothing in this fragment reuses the destroyed view.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.clearCache(false);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        if (mBottomDialog != null) {
            // Dismisses the dialog if it is still open before the reference is dropped.
            mBottomDialog.dismissIfShowing();
            mBottomDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onSupportVisible(boolean islogin) {
        super.onSupportVisible(islogin);

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * The request code links the picker started in chooseFile with its result in onActivityResult.
     */
    private static final int REQUEST_CHOOSE_FILE = 0x1f;

    /** Opens the system picker for the page's file input; the answer goes back in onActivityResult. */
    private void chooseFile(android.app.Activity activity) {
        android.content.Intent i = new android.content.Intent(android.content.Intent.ACTION_GET_CONTENT);
        i.addCategory(android.content.Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        try {
            startActivityForResult(android.content.Intent.createChooser(i, "选择文件"), REQUEST_CHOOSE_FILE);
        } catch (Exception e) {
            // If the picker cannot start, null is delivered, which tells the page the choice was
            // cancelled instead of leaving its callback waiting.
            deliverChosenFile(null);
        }
    }

    private void deliverChosenFile(Uri uri) {
        if (uploadFiles != null) {
            // Both callbacks are cleared after use, so a repeated result cannot answer a request
            // twice. Null means cancelled, and a chosen file is wrapped in a one-element array.
            uploadFiles.onReceiveValue(uri == null ? null : new Uri[]{uri});
            uploadFiles = null;
        }
        if (uploadFile != null) {
            uploadFile.onReceiveValue(uri);
            uploadFile = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_FILE) {
            // A cancelled pick, or a result with no Intent, becomes null for the page. Otherwise
            // the single Uri from getData is passed on.
            deliverChosenFile(resultCode == android.app.Activity.RESULT_OK && data != null ? data.getData() : null);
        }
    }
}
