/*
 * Shows a points-exchange web page inside a Tencent X5 web view, with a header node view above it
 * and a JavaScript bridge exposed to the page. initView finds the views and builds the bottom
 * dialog, and initListener then wires the web view's clients to them, so initListener depends on
 * fields set in initView. Page load ends hide the loading view, and a main-frame name-resolution
 * failure swaps the static URL for the local introduction page once. File inputs on the page go
 * through the system picker and come back via onActivityResult. Long-pressing an image decodes its
 * content and offers it in the bottom dialog.
 */
package com.hz.wzsdk.labor.scoreexchange.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.network.IntentUtils;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.analyze.AnalyzeBitmapUtil;
import com.hz.wzsdk.common.utils.analyze.AnalyzeCallback;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.BottomDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.web.CustomWebChromeClient;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.core.web.WebJsBridge;
import com.hz.wzsdk.labor.R;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class IntegralExchangeFragment extends BaseCoreFragment {
    /**
     * When true, the back-text event in onEvent leaves this fragment on the stack instead of
     * popping it.
     */
    public boolean isRootWebView = false;

    private RelativeLayout mAdContainer;
    private ImageView mIvBack;
    private boolean mIsReload;
    /**
     * Guards the name-resolution fallback in onReceivedError so it runs at most once per fragment
     * instance, which avoids a reload loop if the fallback page also fails.
     */
    private boolean mNameErrorReloaded;
    private ImageView iv_back;
    private RelativeLayout rl_title;

    /**
     * Static, so once onReceivedError replaces it with the local introduction URL, every later
     * instance in the same process loads that page too.
     */
    private static String mWebUrl = "https://m.changyoyo.com/activity/#/standard/index?appId=YOUR_APP_ID&activityCode=2021021901&channel_source=YOUR_CHANNEL_SOURCE";
    private CustomWebView mWebView;

    private NodeHeadView mNhvView; //头部view
    private AnalyzeBitmapUtil mAnalyzeBitmapUtil; // 工具类
    private BottomDialog mBottomDialog;

    /**
     * Legacy single-file callback, set by openFileChooser; at most one of these two is expected
     * per picker round.
     */
    protected ValueCallback<Uri> uploadFile;
    /**
     * Multi-file callback, set by onShowFileChooser; it is filled and cleared in onActivityResult.
     */
    protected ValueCallback<Uri[]> uploadFiles;

    public static IntegralExchangeFragment newInstance() {
        Bundle args = new Bundle();
        IntegralExchangeFragment fragment = new IntegralExchangeFragment();
        // Arguments are an empty bundle; the page URL comes from mWebUrl, not from arguments.
        fragment.addSupportArguments(args);
        return fragment;
    }

    /**
     * Request code matched in onActivityResult to pick out the picker's result from other results
     * this fragment receives.
     */
    static final int REQUEST_FILE = 0x00;

    /** The system file picker; the picked file goes back to the page in onActivityResult. */
    private void openFileChooserActivity(android.app.Activity activity) {
        android.content.Intent i = new android.content.Intent(android.content.Intent.ACTION_GET_CONTENT);
        i.addCategory(android.content.Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Started from the fragment, not the passed activity, so the result arrives in this
        // fragment's onActivityResult.
        startActivityForResult(android.content.Intent.createChooser(i, "选择图片"), REQUEST_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_FILE) {
            return;
        }
        // A cancelled picker or missing data gives null, and null is still delivered, because a
        // pending file callback that is never answered blocks later file inputs on the page.
        Uri result = data == null || resultCode != android.app.Activity.RESULT_OK ? null : data.getData();
        if (uploadFile != null) {
            uploadFile.onReceiveValue(result);
            // Cleared after delivery so a later result cannot be sent to the same callback twice.
            uploadFile = null;
        }
        if (uploadFiles != null) {
            // The picker was not asked for multiple items, so the array holds at most one Uri.
            uploadFiles.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadFiles = null;
        }
    }

    private void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Anything that fails the URL check, for example "abc", loads the local introduction page
        // instead.
        if (RegexUtils.isURL(url)) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl(ContentConfig.mBaseFinalBean.getWebUrlConstants().getLocal_introduction_url());
        }
    }

    private void onBackButtonClick(View view) {
        pop();
    }

    /**
     * webview 长按时，显示对话框
     */
    private void webViewLongClick() {
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView.HitTestResult result = mWebView.getHitTestResult();
                // Only image hits are handled; text or plain link long-presses skip decoding.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                        || result.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE) {
                    // For image hit types, getExtra holds the image's URL, which is what gets
                    // decoded.
                    final String url = result.getExtra();
                    SdkLogger.info2("webview===", "webViewLongClick:" + url);
                    mAnalyzeBitmapUtil.analyzeBitmap(url, new AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap bitmap, String content) {
                            SdkLogger.info2("webview===", "onAnalyzeSuccess:" + content);
                            mBottomDialog.show();
                            if (content.startsWith("http")) {
                                mBottomDialog.setDisplayType(1);
                                mBottomDialog.setOpenUrl(content);
                                mBottomDialog.setImageUrl(url);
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
                // Returning false leaves the long press unconsumed, so the web view's default
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_exchange;
    }

    @Override
    protected void initData() {
        mAnalyzeBitmapUtil = new AnalyzeBitmapUtil();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The dialog's link click is routed here; app URLs stay in this view, which exposes the
        // bridge.
        mBottomDialog.setUrlListener(new BottomDialog.OnUrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                // a decoded address of another site opens in the browser, not in this view with the app's bridge
                if (WebJsBridge.isAppUrl(url)) {
                    loadUrl(url);
                } else {
                    IntentUtils.openInBrowser(getContext(), url);
                }
            }
        });

        // With an empty listener, a link that triggers a download starts nothing on this screen.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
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
                // Hides the loading and error views once progress reaches 100, the same cleanup
                // onPageFinished does.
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
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                    String capture) {
                // Older file-input path; the callback is kept until onActivityResult answers it.
                uploadFile = valueCallback;
                openFileChooserActivity(getActivity());
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                uploadFiles = filePathCallback;
                openFileChooserActivity(getActivity());
                // Returning true tells the web view the chooser is handled and filePathCallback
                // will be called later.
                return true;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
                SdkLogger.error2("webview===", "onLoadResource=" + url);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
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
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                    WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // A failed load never reaches a finished state here, so the loading view is hidden
                // directly.
                hideLoading();
                hideLoading(null);

                SdkLogger.error2("webview===", "onReceivedError:" + webResourceError.getDescription());
                mIsReload = false;
                // Only a main-frame "net::ERR_NAME_NOT_RESOLVED" triggers the fallback;
                // sub-resource errors and other failures are only logged.
                if (!mNameErrorReloaded && webResourceRequest.isForMainFrame()
                        && "net::ERR_NAME_NOT_RESOLVED".equals(webResourceError.getDescription())) {
                    mNameErrorReloaded = true;
                    // History is cleared so back navigation does not return to the failed address.
                    mWebView.clearHistory();
                    mWebUrl = ContentConfig.mBaseFinalBean.getWebUrlConstants().getLocal_introduction_url();
                    loadUrl(mWebUrl);
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest,
                    WebResourceResponse errorResponse) {
                // HTTP error statuses are only logged; the page stays as the server returned it.
                SdkLogger.error2("webview===",
                        "onReceivedHttpError:" + webResourceRequest.getUrl() + "---"
                                + errorResponse.getReasonPhrase());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                    SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // invalid certificates are rejected
                sslErrorHandler.cancel();
                // The cancelled load does not end through onPageFinished here, so the loading view
                // is hidden explicitly.
                hideLoading(null);
                hideLoading();
            }
        });

        // Installed after the clients, on the same web view that initView found.
        webViewLongClick();
    }

    @Override
    protected void initView() {
        mNhvView = findViewById(R.id.nhv_head);
        // The header node closes this screen through onClose; its failure and result callbacks do
        // nothing.
        mNhvView.setupNode("OPEN_EXCHANGE_H5",
                getActivity(),
                R.drawable.ic_integral_exchange_icon,
                "积分兑换",
                "中国移动、中国银行和东方航空积分随心兑换",
                new NodeHeadView.NodeActionListener() {
                    @Override
                    public void onClose() {
                        pop();
                    }

                    @Override
                    public void onFail(String nodeName) {
                    }

                    @Override
                    public void onResult2() {
                    }
                });
        mWebView = findViewById(R.id.web_view);
        mAdContainer = findViewById(R.id.ad_container);
        mIvBack = findViewById(R.id.iv_back);

        // Page scripts reach the bridge as the global "android" object, and the bridge also holds
        // this fragment.
        mWebView.addJavascriptInterface(new WebJsBridge(mWebView, this), "android");
        // Created here because initListener registers its URL listener and the long-press handler
        // shows it.
        mBottomDialog = new BottomDialog(getContext());
        // A fixed text zoom of 100 keeps page text from scaling with the system font size.
        mWebView.getSettings().setTextZoom(100);
        
        rl_title = findViewById(R.id.rl_introduction_title);
        iv_back = findViewById(R.id.iv_introduction_back);
        // The title bar's back icon pops the fragment directly, without the exit dialog.
        iv_back.setOnClickListener(v -> onBackButtonClick(v));
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first walks the page history, then asks the header view for its exit dialog, and
        // only falls back to the default when there is no header.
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
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.removeAllViews();
            // false clears only the in-memory cache and keeps disk files.
            mWebView.clearCache(false);
            mWebView.clearHistory();
            mWebView.destroy();
            // Nulled after destroy so the guard above skips teardown if it runs again.
            mWebView = null;
        }

        if (mBottomDialog != null) {
            mBottomDialog.dismissIfShowing();
            // Dismissed before release so no window stays attached to the closing screen.
            mBottomDialog = null;
        }
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof String) {
            final String str = (String) event;
            if (TextUtils.equals("recBindStatus", str)) {
                // Forwards the "recBindStatus" event to the page as a call to its JS function of
                // the same name.
                mWebView.createJsInvoker().callJsFunction("recBindStatus");
                return;
            } else if (TextUtils.equals("showRecPopupDialog", str)) {
                // This event is consumed with no action on this screen.
                return;
            } else if (TextUtils.equals(ResUtils.getString(R.string.hzwz_text_back), str)) {
                // The back-text event pops only when this is not the root web view, as set through
                // isRootWebView.
                if (!isRootWebView) {
                    pop();
                }
                return;
            }
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();

        // 加载网页
        showLoading(null);
        loadUrl(mWebUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSupportVisible(boolean isVisible) {
        super.onSupportVisible(isVisible);
    }

}
