package com.drabevia.sdk.mduisdk.outsidetask;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.drabevia.sdk.mduisdk.util.DeviceInfo2;
import com.drabevia.sdk.mduisdk.util.LogUtil;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * What the SDK's web task pages share: the web view set-up with its progress bar, JavaScript calls
 * into the page, the file chooser pages open (the picked file goes back to whichever callback the
 * page registered), toasts, and the offline page shown instead of the task page without a network.
 */
public abstract class TaskFragmentBase extends Fragment {
    static final int REQUEST_FILE_CHOOSER = 0x6d64;

    /** Callbacks of the page's file input, for the chooser APIs of the different Android versions. */
    protected ValueCallback<Uri> uploadMessage;
    protected ValueCallback<Uri[]> uploadMessageAboveL;
    protected ValueCallback<Uri[]> uploadMessageArray;

    private WebView pageView;
    private ProgressBar pageProgress;

    /** The web view settings the task pages need; the progress bar starts hidden. */
    protected void attachProgressBar(WebView webView, ProgressBar progressBar) {
        pageView = webView;
        pageProgress = progressBar;
        if (progressBar != null) {
            progressBar.setMax(100);
            progressBar.setVisibility(View.GONE);
        }
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(DeviceInfo2.isOffline(webView.getContext()) ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /** Same set-up for the outside task page. */
    protected void setupWebView(WebView webView, ProgressBar progressBar) {
        attachProgressBar(webView, progressBar);
    }

    /** Calls a function of the page (e.g. "refreshPage()"); nothing happens without a page. */
    protected void evaluateJs(WebView webView, String js) {
        if (webView == null || js == null) {
            return;
        }
        LogUtil.d("TaskFragmentBase", "evaluateJs " + js);
        webView.evaluateJavascript("javascript:" + js, null);
    }

    /** The page shown when there is no network, with a button that tries the task page again. */
    protected void showOfflinePage() {
        if (pageView == null) {
            return;
        }
        String html = "<html><head><meta name='viewport' content='width=device-width'></head>"
                + "<body style='text-align:center;padding-top:40%;font-family:sans-serif;color:#666'>"
                + "<p>网络不可用，请检查网络后重试</p>"
                + "<button onclick='history.back();location.reload()'>重新加载</button></body></html>";
        pageView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /** Without a network the outside task shows the offline page as well. */
    protected void loadCachedPage() {
        showOfflinePage();
    }

    public void showToast(String message) {
        Activity activity = getActivity();
        if (activity != null && message != null) {
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** File chooser for pages on Android 5 and later (the chromium file input). */
    protected void openChooserAboveL() {
        openPicker();
    }

    protected void openChooserLollipop() {
        openPicker();
    }

    /** File chooser of the older openFileChooser callback. */
    protected void openChooser() {
        openPicker();
    }

    protected void openChooserLegacy() {
        openPicker();
    }

    private void openPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        try {
            startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_FILE_CHOOSER);
        } catch (Exception e) {
            deliverChosen(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            deliverChosen(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
        }
    }

    /** Hands the chosen file (null when cancelled) to the registered callbacks and forgets them. */
    void deliverChosen(Uri uri) {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        }
        Uri[] uris = uri == null ? null : new Uri[]{uri};
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(uris);
            uploadMessageAboveL = null;
        }
        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(uris);
            uploadMessageArray = null;
        }
    }
}
