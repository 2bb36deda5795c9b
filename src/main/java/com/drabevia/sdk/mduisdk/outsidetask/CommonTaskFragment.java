/*
 * Shows a task page in an X5 WebView inside a fragment, with an optional nested
 * OutsideTaskFragment for news tasks layered on top. onCreateView binds the views and loads a URL
 * built from the "pageType" argument, or the offline page. It then installs the web clients and
 * exposes a JS bridge to the page. The WebViewClient takes over "mdtec" links and some app links,
 * sending them to UrlActionHandler, handleBack or helpers. onResume pushes a refresh and the CPA
 * monitor state back into the page, and handleBack unwinds the nested fragment, then the WebView
 * history, reporting each step to the TaskCallback.
 */
package com.drabevia.sdk.mduisdk.outsidetask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;

import com.drabevia.sdk.mduisdk.ActiveViewTracker;
import com.drabevia.sdk.mduisdk.AppConfig2;
import com.drabevia.sdk.mduisdk.AppState;
import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.drabevia.sdk.mduisdk.CpaMonitorInfo;
import com.drabevia.sdk.mduisdk.ExtraKeys;
import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.SdkConfig2;
import com.drabevia.sdk.mduisdk.TaskCallback;
import com.drabevia.sdk.mduisdk.net.ApiUrls;
import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.drabevia.sdk.mduisdk.jsbridge.WebJsInterface;
import com.drabevia.sdk.mduisdk.model.MonitorEvent;
import com.drabevia.sdk.mduisdk.anim.UrlActionHandler;
import com.drabevia.sdk.mduisdk.anim.X5CoreLoader;
import com.drabevia.sdk.mduisdk.util.AdReporter;
import com.drabevia.sdk.mduisdk.util.AppUtils2;
import com.drabevia.sdk.mduisdk.util.DeviceInfo2;
import com.drabevia.sdk.mduisdk.util.LogUtil;
import com.drabevia.sdk.mduisdk.util.SharedPrefsManager;
import com.drabevia.sdk.mduisdk.util.WeChatShareHelper;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class CommonTaskFragment extends TaskFragmentBase {
  private WebView webView;
  private Handler mainHandler;
  private ProgressBar progressBar;
  /**
   * Created in initComponents; it opens jump pages, handles CPA item clicks, launches intent URLs
   * and opens any other non-http links.
   */
  public UrlActionHandler navigationHandler;

  /**
   * Non-null only while a nested news fragment has been created; handleBack and both close
   * callbacks remove it from the fragment manager and set this back to null.
   */
  private OutsideTaskFragment newsTaskFragment;
  /**
   * Set by buildPageUrl and sent as the page URL in every web error report, so it names the hall
   * page even when a sub-resource failed.
   */
  private String currentUrl;
  private View rootView;

  private TitleBar titleBar;
  private WebJsInterface jsBridge;
  private Context appContext;
  private Activity activity;
  private TaskCallback taskCallback;
  /**
   * Decoded from the listPageUrl query parameter of a newDetailPageClose link and loaded in place
   * of the current page.
   */
  private String listPageUrl;
  /**
   * 是否显示下级页面
   */
  private boolean isNewsTask;

  /** Told when the back key was used inside the hall (onCancel) and when the hall is to be closed (onFinish). */
  public void setTaskCallback(TaskCallback taskCallback) {
    this.taskCallback = taskCallback;
  }

  /**
   * A nested fragment gets the press first. If it consumes it, only onCancel is reported;
   * otherwise it is removed and onCancel is still reported. Without one, the WebView steps back
   * through its history with onCancel, and with no history onFinish tells the host to close. The
   * page's onBackHome link runs this same path.
   */
  public void handleBack() {
    if (newsTaskFragment != null) {
      if (newsTaskFragment.handleBackPressed()) {
        if (taskCallback != null) {
          taskCallback.onCancel();
        }
      } else {
        getActivity().getSupportFragmentManager().beginTransaction().remove(newsTaskFragment).commit();
        newsTaskFragment = null;
        if (taskCallback != null) {
          taskCallback.onCancel();
        }
      }
      return;
    }
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
      if (taskCallback != null) {
        taskCallback.onCancel();
      }
    } else if (taskCallback != null) {
      taskCallback.onFinish();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.mdtec_fragment_kkz, container, false);

    getArguments().getInt("pageType");
    // Must be read before initComponents, which decides from it whether to open the nested news
    // fragment.
    isNewsTask = getArguments().getBoolean("isNewsTask");
    // appContext must be set before bindViews, which uses it for the offline check and when
    // building the URL.
    appContext = getActivity().getApplicationContext();
    activity = getActivity();
    activity.getIntent();

    // Any setup exception is only logged and the root view is still returned, so the fragment can
    // be left only partly set up.
    try {
      // Initialize view components and settings
      bindViews(rootView);
      initComponents();
      initWebClients();
      initBridge();
      // Needs initBridge to have run first, since jsBridge is created there; page scripts reach it
      // under the name "midong".
      webView.addJavascriptInterface(jsBridge, "midong");

      // The static x5InitStarted flag makes the X5 core load start at most once per process, even
      // when several of these fragments are created.
      if (SdkConfig2.useX5 && QbSdk.getTbsVersion(appContext) == 0) {
        if (!AppConfig2.x5InitStarted) {
          AppConfig2.x5InitStarted = true;
          X5CoreLoader.load(appContext);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.e("CommonTaskFragment", "onCreate Exception : " + e.getMessage());
    }
    return rootView;
  }

  // override onDestroy
  @Override
  public void onDestroy() {
    super.onDestroy();
    LogUtil.d("CommonTaskFragment", "onDestroy()");
    try {
      // Decrements the shared count of live views and clamps it at zero, clearing isActive once
      // the last one is gone.
      if (--ActiveViewTracker.activeCount <= 0) {
        ActiveViewTracker.activeCount = 0;
        ActiveViewTracker.isActive = false;
      }
      // The WebView is detached from its parent and stopped before destroy, and the field is then
      // nulled.
      ViewParent parent = webView.getParent();
      if (parent != null) {
        ((ViewGroup) parent).removeView(webView);
      }
      webView.stopLoading();
      webView.clearHistory();
      webView.removeAllViews();
      webView.destroy();
      webView = null;
      // Drops the 2-second runnable that onResume may have posted, which would otherwise run after
      // the WebView is gone.
      mainHandler.removeCallbacksAndMessages(null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    try {
      // Runs on every resume, including the manual onResume calls made after the nested fragment
      // closes, so the page reloads its data.
      evaluateJs(webView, "refreshPage()");

      final CpaMonitorInfo cpaInfo = AppState.getCpaMonitorInfo();
      if (cpaInfo != null) {
        if (!TextUtils.isEmpty(cpaInfo.getTaskId())) {
          // The monitor state goes to the page as JSON inside a single-quoted JS string, but only
          // when a task id is present.
          evaluateJs(webView, "receiveCpaMonitorMsg('" + cpaInfo.toJson() + "')");
        }
      }

      // Two seconds later, if the stored info is marked reported, the earlier snapshot's
      // lastStatus is set to its status and the store is reset to a blank CpaMonitorInfo. The
      // snapshot is then sent again, so a reported task with status S reaches the page once more
      // with lastStatus S.
      mainHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          // 如果是监测结果上报的状态则清除
          CpaMonitorInfo info = AppState.getCpaMonitorInfo();
          if (info != null && info.isReported()) {
            if (cpaInfo != null) cpaInfo.setLastStatus(cpaInfo.getStatus());
            AppState.saveCpaMonitorInfo(appContext, new CpaMonitorInfo());
          }
          if (cpaInfo != null && !TextUtils.isEmpty(cpaInfo.getTaskId())) {
            evaluateJs(webView, "receiveCpaMonitorMsg('" + cpaInfo.toJson() + "')");
          }
        }
      }, 2000);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initComponents() {
    navigationHandler = new UrlActionHandler(activity);
    mainHandler = new Handler();

    // The nested fragment is opened with an empty MonitorEvent and needJs set to true.
    if (isNewsTask) {
      showNewsTask(new MonitorEvent(), true); // Note: Hardcoded true
    }
  }

  private void initBridge() {
    // Built only once. Closing the news detail removes the nested fragment and refreshes through
    // onResume, and outside links open AsoWebViewActivity with the event's URL, title and the
    // event itself.
    if (jsBridge == null) {
      jsBridge = new WebJsInterface(activity, webView, titleBar, new WebJsInterface.BridgeCallback() {
        @Override
        public void closeNewsDetailPage() {
          if (newsTaskFragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(newsTaskFragment).commit();
            newsTaskFragment = null;
            onResume();
          }
        }

        @Override
        public void showHelpPage() {
        }

        @Override
        public void openOutsideLink(MonitorEvent event) {
          Intent intent = new Intent(activity, AsoWebViewActivity.class);
          intent.putExtra("isFromFragment", true);
          intent.putExtra(ExtraKeys.EXTRA_LINK_URL, event.linkUrl);
          intent.putExtra(ExtraKeys.EXTRA_LINK_TITLE, event.linkTitle);
          intent.putExtra("OutsideLinkInfo", event);
          activity.startActivity(intent);
        }
      });
    }
  }

  private void initWebClients() {
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedError(WebView webView, int errorCode, String s, String s1) {
        super.onReceivedError(webView, errorCode, s, s1);
        LogUtil.d("CommonTaskFragment", "onReceivedError errorCode:" + errorCode + "   s: " + s + "    s1:" + s1);
        // Reports the hall URL, the failing URL, the error code as text and its description.
        AdReporter.reportWebError(appContext, currentUrl, "CommonTaskFragment", s1, errorCode + "", s);
      }

      @Override
      public void onReceivedHttpError(WebView view,
                                      WebResourceRequest webResourceRequest,
                                      WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(view, webResourceRequest, webResourceResponse);
        LogUtil.d("CommonTaskFragment", "onReceivedHttpError webResourceRequest: " + webResourceRequest.getUrl() + "    webResourceResponse:" + webResourceResponse.getReasonPhrase());
        // Unlike onReceivedError, the failing URL reported here is the WebView's current URL, not
        // the request URL.
        AdReporter.reportWebError(appContext, currentUrl, "CommonTaskFragment", view.getUrl(), webResourceResponse.getStatusCode() + "", webResourceResponse.getReasonPhrase());
      }

      @Override
      public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, com.tencent.smtt.export.external.interfaces.SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        LogUtil.d("CommonTaskFragment", "onReceivedHttpError sslError: " + sslError.getPrimaryError());
        AdReporter.reportWebError(appContext, currentUrl, "CommonTaskFragment", webView.getUrl(), sslError.getPrimaryError() + "", sslError.toString());
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.d("CommonTaskFragment", "shouldOverrideUrlLoading url:" + url);
        // mdtec links are always consumed. The host is matched exactly for newDetailPageClose and
        // capItemClick, while the other actions are substring checks on the whole URL, so their
        // order decides ties. A URL with no scheme makes getScheme() return null; the exception is
        // caught and the URL goes to openNonHttpUrl.
        Uri parsed = Uri.parse(url);
        try {
          if (parsed.getScheme().equals("mdtec")) {
            if ("newDetailPageClose".equals(parsed.getHost())) {
              listPageUrl = URLDecoder.decode(parsed.getQueryParameter("listPageUrl"));
              webView.loadUrl(listPageUrl);
              // Clearing the history after the reload means back cannot return to the closed
              // detail page.
              webView.clearHistory();
            } else if (url.contains("jumpNewPage")) {
              navigationHandler.openAsoPage(url, parsed);
            } else if (url.contains("onBackHome")) {
              handleBack();
            } else if (url.contains("openMiniProgram")) {
              WeChatShareHelper.openMiniProgram(url, appContext);
            } else if ("capItemClick".equals(parsed.getHost())) {
              // When usage access settings exist but the permission is not granted, the click only
              // opens those settings, and the CPA click is not handled.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                  && AppUtils2.isUsageAccessSettingsAvailable(activity)
                  && !AppUtils2.hasUsageStatsPermission(activity)) {
                AppUtils2.openUsageAccessSettings(activity);
              } else {
                navigationHandler.handleCpaClick(parsed, url, webView);
              }
            }
            return true;
          }
          // Mini-program links are launched as intents, while pages on the matched host are loaded
          // in this WebView.
          if (url.contains("mqqapi://microapp/open?")) { // QQ小程序外链
            navigationHandler.launchIntentUrl(url);
            return true;
          } else if (url.contains("m.q.qq.com")) {
            webView.loadUrl(url);
            return true;
          }

          if (url.startsWith("http")) {
            // For http and https URLs this returns false, so the WebView loads them itself; every
            // other scheme falls through to openExternalUri.
            return openNonHttpUrl(view, url);
          }
          navigationHandler.openExternalUri(url, webView);
          return true;
        } catch (Exception e) {
          e.printStackTrace();
          Log.e("CommonTaskFragment", "shouldOverrideUrlLoadingImpl Exception:" + e.getMessage());
          return openNonHttpUrl(view, url);
        }
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // The request-based callback unwraps the URL and shares all routing with the string
        // overload.
        return shouldOverrideUrlLoading(view, url);
      }
    });
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        LogUtil.v("CommonTaskFragment", "newProgress:" + newProgress);
        if (progressBar != null) {
          // The bar is hidden once progress reaches 100 and is otherwise shown with the current
          // value.
          if (newProgress >= 100) {
            progressBar.setVisibility(View.GONE);
          } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
          }
        }
      }

      @Override
      public boolean onShowFileChooser(WebView webView,
                                       ValueCallback<Uri[]> filePathCallback,
                                       FileChooserParams fileChooserParams) {
        // The callbacks are stored in inherited fields before the chooser opens, so the chosen
        // file can be passed back to the page later.
        uploadMessageAboveL = filePathCallback;
        openChooserAboveL();
        return true;
      }

      @Override
      public void openFileChooser(ValueCallback<Uri> uploadFile,
                                  String acceptType,
                                  String capture) {
        uploadMessage = uploadFile;
        openChooser();
      }
    });
  }

  /**
   * Returns true after handing a URL that does not start with "http" to AppUtils2.openUri; it
   * returns false for http URLs so the caller lets the WebView load them.
   */
  public boolean openNonHttpUrl(WebView view, String url) {
    if (!url.startsWith("http")) {
      AppUtils2.openUri(view.getView().getContext(), url);
      return true;
    }
    return false;
  }

  /**
   * Starts from the task page for pageType plus "&isFragment=1", and types 11, 12 and 14 replace
   * it. For example, pageType 5 gives the type 5 task page with "&isFragment=1". Type 12 uses the
   * type 1 task page and adds the flag only when the stored cid is not "419".
   */
  public String buildPageUrl() {
    int pageType = getArguments().getInt("pageType");
    String url = ApiUrls.getTaskPageUrl(activity, pageType)
        + "&isFragment=1";

    LogUtil.d("CommonTaskFragment", " url:" + url);

    if (pageType == 11) {
      url = ApiUrls.getListPageUrl(appContext)
          + "&isFragment=1";
    } else if (pageType == 12) {
      url = ApiUrls.getTaskPageUrl(activity, 1);
      if (!"419".equals(
          SharedPrefsManager.getInstance(getContext()).getString(ExtraKeys.KEY_CID))) {
        url += "&isFragment=1";
      }
    } else if (pageType == 14) {
      url = ApiUrls.getHomePageUrl(activity)
          + "&isFragment=1";
    }
    currentUrl = url;
    return url;
  }

  /**
   * The arguments set here are read by onCreateView and buildPageUrl, so the fragment should be
   * created through this factory.
   */
  public static CommonTaskFragment newInstance(int pageType, boolean isNewsTask) {
    CommonTaskFragment fragment = new CommonTaskFragment();
    Bundle args = new Bundle();
    args.putInt("pageType", pageType);
    args.putBoolean("isNewsTask", isNewsTask);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * 绑定页面上的控件
   */
  private void bindViews(View fragmentView) {
    //初始化控件
    webView = (WebView) fragmentView.findViewById(R.id.webview);
    progressBar = (ProgressBar) fragmentView.findViewById(R.id.progressBar1);
    attachProgressBar(webView, progressBar);
    // When offline, the offline page is shown instead, and buildPageUrl is not called, so
    // currentUrl stays unset.
    if (DeviceInfo2.isOffline(appContext)) {
      showOfflinePage();
    } else {
      webView.loadUrl(buildPageUrl());
    }
  }

  /**
   * Page loads in the nested fragment are sent to the hall page as a URL-encoded onPageLoadFinish
   * call. Its onFinish removes it and refreshes through onResume, and it is added into
   * R.id.fragment3 only if not already added, with any exception ignored.
   */
  private void showNewsTask(MonitorEvent event, boolean needJs) {
    try {
      newsTaskFragment = OutsideTaskFragment.newInstance(event, needJs);
      newsTaskFragment.setNewsTaskListener(new OutsideTaskFragment.NewsTaskListener() {
        @Override
        public void onPageLoaded(String pageUrl) {
          evaluateJs(webView, "onPageLoadFinish('" + URLEncoder.encode(pageUrl) + "')");
        }

        @Override
        public void onFinish() {
          getActivity().getSupportFragmentManager().beginTransaction().remove(newsTaskFragment).commit();
          newsTaskFragment = null;
          onResume();
        }
      });
      if (!newsTaskFragment.isAdded()) {
        getActivity().getSupportFragmentManager().beginTransaction()
            .add(R.id.fragment3, newsTaskFragment).commit();
      }
    } catch (Exception ignored) {}
  }
}
