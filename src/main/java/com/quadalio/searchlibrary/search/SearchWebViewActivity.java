/*
 * Hosts a full-screen WebView that shows search result pages and, when the guide parameters from
 * the launching intent ask for it, runs a deep-reading guide. onCreate parses the js_string extra
 * into a SearchGuideConfig, sets up the WebView with a JS bridge, and loads the url extra.
 * doUpdateVisitedHistory then reports each page change and, for deep reading, schedules a
 * countdown whose length comes from the guide config. The countdown ending and a touch-move must
 * both happen, in either order, before updateGuideTips counts the current page toward the read
 * target. Back navigation skips the warning page by walking history back to a URL this activity
 * loaded itself, and leaving may first need a confirmation dialog.
 */
package com.quadalio.searchlibrary.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.network.IntentUtils;
import app.network.Logger;
import app.network.StatusBarUtils;
import app.network.UrlUtil;

import webview.FileDownloadListener;
import webview.WebViewConfigurer;

import app.search.jsloader.SearchConfig;
import app.search.jsloader.SearchGuideConfig;
import app.search.jsloader.SearchJsManager;
import app.search.jsloader.SearchStatsReporter;
import app.search.jsloader.ServerUrls;

import bridge.JsListener;
import bridge.PayloadBridge;

import com.talbenia.kankanzhuan.R;

import java.util.ArrayList;
import java.util.List;

public class SearchWebViewActivity extends Activity implements View.OnClickListener {

    public Context appContext;
    public WebView webView;
    public Handler handler;
    public TextView urlHostView;
    public View guideTipsLayout;
    public TextView guideTipsText;
    public View navigationBar;
    /**
     * Number of pages the user must read, taken from the guide config; 0 switches the first tip to
     * a seconds-based message.
     */
    public int minReadCount;
    /**
     * Total shown in the progress tip, taken from targetTimesTotal; the per-page count shown is
     * derived from this and minReadCount.
     */
    public int maxReadCount;
    public View discountView;
    /**
     * Wall-clock time the current page became current; used to report time spent when leaving it.
     */
    public long pageStartTime = 0;
    /**
     * Last distinct URL seen in doUpdateVisitedHistory; compared there so repeated updates for the
     * same URL are ignored.
     */
    public String currentUrl;
    public SearchGuideConfig guideParams;
    /**
     * When true, doUpdateVisitedHistory injects the guide script on every history update.
     */
    public boolean showExitDialog = true;
    public ProgressBar readingProgressBar;
    public TextView readingRewardTips;
    public String jsString;
    public PayloadBridge jsBridge;
    /**
     * Set by initJsBridge and checked by removeJsInterface, so the interface is removed at most
     * once per add.
     */
    public boolean jsInterfaceAdded = false;
    /**
     * Set on any touch-move and cleared once a page is counted, so each page needs its own scroll.
     */
    public boolean userTouched = false;
    /**
     * Set when the reading countdown finishes and cleared once a page is counted; with userTouched
     * it gates updateGuideTips.
     */
    public boolean deepReadingDone = false;
    public boolean isDeepReading = false;
    /**
     * Once the read target is reached this stops doUpdateVisitedHistory from scheduling more
     * countdowns or tips.
     */
    public boolean finishedReading = false;

    public ImageView feedbackButton;
    /**
     * A single reused instance, so removeCallbacks in cancelGuideRunnable can drop a pending post
     * before a new one is made.
     */
    public DelayedGuideRunnable guideRunnable = new DelayedGuideRunnable();
    public boolean disableUnfinishNotice = false;
    public String initialUrl;
    public View backButton;
    /**
     * Pages counted as deep-read; its size picks the next countdown length and the progress text,
     * and it is cleared when the target is met.
     */
    public List<String> readUrls = null;
    //  非安全链接列表
    public List<String> unsafeUrls = new ArrayList<>();
    /**
     * URLs this activity loaded itself (the initial url); webGoBack stops at the first history
     * entry whose URL is in this list.
     */
    public List<String> loadHistoryUrls = new ArrayList<>();
    public View readingTimerLayout;
    /**
     * Last URL let through shouldOverrideUrlLoading; only read by the debug log in onPageStarted.
     */
    public String checkUrl = null;
    public View copyLinkButton;
    public ReadingCountDownTimer readingTimer;

    /**
     * Sees every touch before the views do, so a scroll anywhere, WebView included, counts as user
     * activity. If the countdown already finished, the page is counted at once; otherwise
     * markDeepReadingDone counts it when the timer ends.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            userTouched = true;
            if (deepReadingDone) {
                updateGuideTips();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of openFeedback, which starts SearchFeedbackActivity with request
        // code 22; an action extra of 11 closes this activity too.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            int action = data.getIntExtra("action", 0);
            if (action == 11) {
                finish();
            }
        }
    }

    /**
     * Three-way back handling: step back inside the WebView unless the config says to return
     * straight to the keyword page, otherwise leave at once, or ask first via the dialog when deep
     * reading is active, SearchConfig.isEnabled() is false and the unfinished notice is not
     * disabled.
     */
    @Override
    public void onBackPressed() {
        if (!guideParams.returnToKeywordPage && tryGoBackInWebView()) {
            return;
        }
        if (!isDeepReading || SearchConfig.isEnabled() || disableUnfinishNotice) {
            exitReading();
        } else {
            showExitConfirmDialog();
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug("AGS.SearchWebViewActivity", "onBack: isDeepReading=" + isDeepReading + "; SearchVariables.isFinishReading()=" + SearchConfig.isEnabled() +
                    "; isDisableUnFinishNotice=" + disableUnfinishNotice);
        }
    }

    @Override
    public void onClick(View view) {
        // The back icon shares the hardware back logic, while the close icon always leaves without
        // the confirmation dialog.
        if (view == backButton) {
            onBackPressed();
        } else if (view == discountView) {
            exitReading();
        } else if (view == copyLinkButton) {
            copyCurrentUrl();
        } else if (view == feedbackButton) {
            openFeedback();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView; the translucent-status flag lets
        // content draw under the status bar, which initStatusBarLayout offsets.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        setContentView(R.layout.search_engine_layout);
        findViewById(R.id.search_webview_wrapper);
        navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setOnTouchListener(null);
        backButton = findViewById(R.id.ic_aggregate_back);
        backButton.setOnClickListener(this);
        discountView = findViewById(R.id.ic_aggregate_cancel);
        discountView.setOnClickListener(this);
        urlHostView = findViewById(R.id.ic_aggregate_url_host);
        feedbackButton = findViewById(R.id.search_feedback_button);
        feedbackButton.setOnClickListener(this);
        // Created before initWebView so the WebView callbacks can read its size.
        readUrls = new ArrayList<>(0);

        Intent intent = getIntent();
        jsString = intent.getStringExtra("js_string");
        // Must run before initWebView and the deep-reading checks below, since it sets
        // isDeepReading, showExitDialog and the counts the callbacks use.
        initGuideParams(jsString);
        initStatusBarLayout();
        initWebView();
        initialUrl = intent.getStringExtra("url");
        // loadUrl only starts the load; the WebViewClient callbacks that use the guide views come
        // on later main-thread turns, after they are inflated below.
        webView.loadUrl(initialUrl);
        // Recorded as a safe back target for webGoBack.
        loadHistoryUrls.add(initialUrl);
        discountView.setVisibility(guideParams.withCloseIcon ? View.VISIBLE : View.GONE);
        feedbackButton.setVisibility(guideParams.enableReportAbuse ? View.VISIBLE : View.GONE);
        // The guide tip and timer stubs are inflated only for deep reading; guideTipsLayout stays
        // null otherwise, which updateGuideTips checks.
        if (isDeepReading) {
            initGuideTips();
            initReadingTimerView();
        }
        // The copy-link button is only found and shown when ServerUrls.isDemoApp is true, so
        // copyLinkButton is null otherwise and never matches in onClick.
        if (ServerUrls.isDemoApp(appContext)) {
            copyLinkButton = findViewById(R.id.ic_copy_link);
            copyLinkButton.setVisibility(View.VISIBLE);
            copyLinkButton.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroy() {
        loadHistoryUrls.clear();
        unsafeUrls.clear();
        // Removes the JS interface, detaches and destroys the WebView and nulls the field, which
        // onResume and the JS listener check.
        releaseWebView();
        // Cancels the pending guide post and the countdown so neither fires against this activity
        // after it is destroyed.
        hideGuide();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // webView is null after releaseWebView.
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    /**
     * Runs the script from SearchJsManager in the page by loading it as a javascript: URL; nothing
     * is loaded when the script is null or empty.
     */
    public final void injectGuideScript(WebView view) {
        String script = SearchJsManager.getInstance().getJsString(appContext);
        if (!TextUtils.isEmpty(script)) {
            view.loadUrl("javascript:" + script);
        }
    }

    /**
     * Parses the raw js_string extra into SearchGuideConfig and copies the fields this activity
     * reads often into its own fields.
     */
    public final void initGuideParams(String paramsStr) {
        guideParams = new SearchGuideConfig(paramsStr);
        minReadCount = guideParams.minReadCount;
        maxReadCount = guideParams.targetTimesTotal;
        isDeepReading = guideParams.hasDeepReadingGuide();
        showExitDialog = guideParams.showExitDialog;
        disableUnfinishNotice = guideParams.disableUnfinishNotice;
        if (Logger.isDebugEnabled()) {
            Logger.debug("AGS.SearchWebViewActivity", "initGuideParams: js =" + paramsStr +
                    "\nisDeepReading=" + isDeepReading);
        }
    }

    /**
     * The bridge is created once and is registered under "aggregatesearch_api" only while it has
     * no listener, so repeated calls do not add the interface twice; jsInterfaceAdded is set
     * either way.
     */
    public final void initJsBridge() {
        if (jsBridge == null) {
            jsBridge = new PayloadBridge(getApplicationContext());
        }
        if (jsBridge.getListener() == null) {
            jsBridge.setListener(new JsApiListenerImpl());
            webView.addJavascriptInterface(jsBridge, "aggregatesearch_api");
            if (Logger.isDebugEnabled()) {
                Logger.debug("AGS.SearchWebViewActivity", "JSApiListener is null, add js api");
            }
        }
        jsInterfaceAdded = true;
    }

    /**
     * Stops everything the guide has running and hides the tip; used for the warning page and on
     * destroy.
     */
    public final void hideGuide() {
        cancelGuideRunnable();
        cancelReadingTimer();
        if (guideTipsLayout != null) {
            guideTipsLayout.setVisibility(View.GONE);
        }
    }

    public final void cancelGuideRunnable() {
        getHandler().removeCallbacks(guideRunnable);
    }

    /**
     * Inflates the guide tip stub and gives its text the DIN-Bold-min.ttf asset font. A ViewStub
     * inflates only once, so this is called once, from onCreate.
     */
    public final void initGuideTips() {
        guideTipsLayout = ((ViewStub) findViewById(R.id.guide_tips)).inflate();
        guideTipsLayout.setVisibility(View.GONE);
        guideTipsText = guideTipsLayout.findViewById(R.id.guide_tips_text);
        Typeface typeface = Typeface.createFromAsset(appContext.getAssets(), "DIN-Bold-min.ttf");
        guideTipsText.setTypeface(typeface);
    }

    /**
     * Fills the placeholders first and then parses the result as HTML, so string resources can
     * carry markup around the numbers.
     */
    public final Spanned formatHtmlText(String text, Object... args) {
        String string = String.format(text, args);
        return Html.fromHtml(string);
    }

    /**
     * Called from the countdown's onFinish. The page is counted only if the user has also
     * scrolled; otherwise dispatchTouchEvent counts it on the next move.
     */
    public final void markDeepReadingDone() {
        if (Logger.isDebugEnabled()) {
            Logger.debug("AGS.SearchWebViewActivity", "deep reading task");
        }
        deepReadingDone = true;
        if (userTouched) {
            updateGuideTips();
        }
        hideReadingTimer();
    }

    /**
     * Passes the current page and search context to SearchFeedbackActivity; onActivityResult
     * handles what it returns.
     */
    public final void openFeedback() {
        Intent intent = new Intent(appContext, SearchFeedbackActivity.class);
        intent.putExtra("url", currentUrl);
        intent.putExtra("keyword", guideParams.keyword);
        intent.putExtra("trace_id", guideParams.traceId);
        intent.putExtra("show_close_icon", guideParams.withCloseIcon);
        startActivityForResult(intent, 22);
    }

    public final void removeJsInterface() {
        if (!jsInterfaceAdded) {
            return;
        }
        jsInterfaceAdded = false;
        webView.removeJavascriptInterface("aggregatesearch_api");
    }

    /**
     * Replaces any running countdown with a new one of the given length in milliseconds. The
     * progress view is shown only when the config asks for a visible countdown.
     */
    public final void startReadingTimer(long time) {
        if (readingTimer != null) {
            readingTimer.cancel();
        }
        readingTimer = new ReadingCountDownTimer(time);
        readingTimer.start();
        if (guideParams.deepReadingDisplayCountdown) {
            showReadingTimer();
        }
    }

    // 连续回退，直到回到加载历史中的页面
    public final void webGoBack() {
        if (webView.canGoBack()) {
            WebBackForwardList list = webView.copyBackForwardList();
            int index = list.getCurrentIndex() - 1;
            while (index > 0) {
                String url = null;
                String originalUrl = null;
                WebHistoryItem item = list.getItemAtIndex(index);
                if (item != null) {
                    originalUrl = item.getOriginalUrl();
                    url = item.getUrl();
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("AGS.SearchWebViewActivity", "webViewGoBackSecurityUrl, url=" + url + " " + loadHistoryUrls.contains(url) + "\noriginalUrl=" + originalUrl + " " + loadHistoryUrls.contains(originalUrl));
                    }
                    if (!TextUtils.isEmpty(url) && loadHistoryUrls.contains(url)) {
                        break;
                    }
                }
                index--;
            }
            webView.goBackOrForward(index - list.getCurrentIndex());
        }
    }

    /**
     * Reports time spent on the current page, then calls Activity's own onBackPressed, which
     * finishes the activity. Calling the overridden onBackPressed here would run the history and
     * dialog logic again.
     */
    public final void exitReading() {
        long time = System.currentTimeMillis() - pageStartTime;
        SearchStatsReporter.leaveSearchResultPage(appContext, currentUrl, time);
        super.onBackPressed();
    }

    /**
     * Counts the current page only when both a scroll and a finished countdown have happened, then
     * clears both flags. Example with minReadCount 3 and maxReadCount 5: after the first count
     * readUrls has 1 entry, so 1 - 3 + 5 = 3 and the tip reads 5 and 3. At 3 entries the finished
     * text shows, finishedReading is set and readUrls is cleared.
     */
    public final void updateGuideTips() {
        if (guideTipsLayout == null) {
            return;
        }
        // The list may keep the same URL more than once if it is counted again, since add does not
        // check for duplicates.
        if (userTouched && deepReadingDone) {
            readUrls.add(currentUrl);
            SearchStatsReporter.reportDeepReadingMatched(appContext, currentUrl);
            Resources res = getResources();
            LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) guideTipsText.getLayoutParams());
            int readCount = readUrls.size();
            if (readCount < minReadCount && minReadCount != 0) {
                guideTipsLayout.setPadding(res.getDimensionPixelSize(R.dimen.dip_17), 0, 0, 0);
                params.setMargins(res.getDimensionPixelSize(R.dimen.dip_8), 0, 0, 0);
                int count = readCount - minReadCount + maxReadCount;
                // Keeps the shown count below the total.
                if (count >= maxReadCount) {
                    count = maxReadCount - 1;
                }
                guideTipsText.setText(formatHtmlText(res.getString(R.string.search_guide_deep_reading), maxReadCount, count));
                finishedReading = false;
            } else {
                guideTipsLayout.setPadding(0, 5, 0, 5);
                params.setMargins(0, 0, 0, 0);
                guideTipsText.setText(R.string.search_guide_deep_reading_finished);
                finishedReading = true;
                readUrls.clear();
            }
            guideTipsText.setLayoutParams(params);
            userTouched = false;
            deepReadingDone = false;
        }
    }

    /**
     * Inflates the timer view on first use if onCreate did not, and shows the reward line only
     * when rewardNum is positive.
     */
    public final void showReadingTimer() {
        if (readingTimerLayout == null) {
            initReadingTimerView();
        }
        readingTimerLayout.setVisibility(View.VISIBLE);
        if (guideParams.rewardNum > 0) {
            readingRewardTips.setVisibility(View.VISIBLE);
            readingRewardTips.setText(String.format(getResources().getString(R.string.deep_reading_timer_tips), guideParams.rewardNum));
        } else {
            readingRewardTips.setVisibility(View.GONE);
        }
    }

    public final void initReadingTimerView() {
        ViewStub stub = findViewById(R.id.reading_timer);
        readingTimerLayout = stub.inflate();
        readingTimerLayout.setVisibility(View.GONE);
        readingRewardTips = readingTimerLayout.findViewById(R.id.reading_reward_tips);
        readingProgressBar = readingTimerLayout.findViewById(R.id.reading_progressBar);
    }

    public final void hideReadingTimer() {
        if (readingTimerLayout != null) {
            readingTimerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the bridge before WebViewConfigurer runs, then installs the clients that drive the
     * page reporting and the reading guide.
     */
    public final void initWebView() {
        webView = findViewById(R.id.search_engine_webview);
        initJsBridge();
        WebViewConfigurer.configure(this, webView);
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (Logger.isDebugEnabled()) {
                    Logger.debug("AGS.SearchWebViewActivity", "doUpdateVisitedHistory, url=" + url);
                }
                if (showExitDialog) {
                    injectGuideScript(view);
                }
                if (TextUtils.equals(currentUrl, url)) {
                    return;
                }
                // No leave event on the first page, because currentUrl is still empty then.
                if (!TextUtils.isEmpty(currentUrl)) {
                    long time = System.currentTimeMillis() - pageStartTime;
                    SearchStatsReporter.leaveSearchResultPage(appContext, currentUrl, time);
                }
                SearchStatsReporter.reportSearchResultPage(appContext, url);
                pageStartTime = System.currentTimeMillis();
                currentUrl = url;
                // On the warning page the guide is stopped and the host label is left unchanged;
                // tryGoBackInWebView also checks this prefix.
                if (!TextUtils.isEmpty(url) && url.startsWith("https://cdn.app.example/frontend/static/warning.html")) {
                    hideGuide();
                    return;
                }
                urlHostView.setText(UrlUtil.getUrlHost(url));
                if (isDeepReading && !finishedReading) {
                    int readCount = readUrls.size();
                    // Rounds the configured seconds up to whole seconds, then converts to
                    // milliseconds. Example: 7.2 becomes 8, so the countdown is 8000 ms.
                    int delay = (int) (Math.ceil(guideParams.getDelaySeconds(readCount)) * 1000);
                    scheduleGuideDelayed(delay);
                    // The tip and its report appear only when the tip is first shown; after that
                    // only the countdown is rescheduled per page.
                    if (guideTipsLayout.getVisibility() != View.VISIBLE) {
                        guideTipsLayout.setVisibility(View.VISIBLE);
                        SearchStatsReporter.reportDeepReadingGuide(appContext, currentUrl);
                        // With no minimum read count the tip shows the seconds to wait, rounded up
                        // for a read count of 0, instead of a progress count.
                        if (minReadCount == 0) {
                            int seconds = (int) Math.ceil(guideParams.getDelaySeconds(0));
                            guideTipsText.setText(String.format(getResources().getString(R.string.search_guide_deep_reading_0), seconds));
                        } else {
                            int count = readCount - minReadCount + maxReadCount;
                            if (count >= maxReadCount) {
                                count = maxReadCount - 1;
                            }
                            guideTipsText.setText(formatHtmlText(getResources().getString(R.string.search_guide_deep_reading), maxReadCount, count));
                        }
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Any countdown still running for the previous page is stopped, so it cannot
                // finish and count the new page early.
                cancelReadingTimer();
                if (Logger.isDebugEnabled()) {
                    Logger.debug("AGS.SearchWebViewActivity", "onPageStarted=" + url + "; isCheckUrl=" + TextUtils.equals(checkUrl, url)
                            + "; mLoadHistoryUrls.contains(url)=" + loadHistoryUrls.contains(url) + "；mUnSecurityUrls.contains(url)=" + unsafeUrls.contains(url));
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
                super.onReceivedLoginRequest(view, realm, account, args);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (Logger.isDebugEnabled()) {
                    Logger.debug("AGS.SearchWebViewActivity", "shouldOverrideUrlLoading, url=" + url + "; mLoadHistoryUrls.contains(url)=" + loadHistoryUrls.contains(url) + "\uFF1BmUnSecurityUrls.contains(url)=" + unsafeUrls.contains(url));
                }
                // Only strings UrlUtil accepts as URLs reach the default handling; anything else
                // returns true, so the WebView does not load it.
                if (UrlUtil.isUrl(url)) {
                    checkUrl = url;
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);
        WebChromeClient client = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);

            }
        };
        webView.setWebChromeClient(client);
        // Downloads started from pages go to FileDownloadListener.
        webView.setDownloadListener(new FileDownloadListener(appContext));
    }

    /**
     * The runnable is posted 1500 ms from now and then starts a countdown of the given delay, so a
     * page is ready to count about 1.5 s plus the delay after it loads. Any earlier pending post
     * is cancelled first.
     */
    public final void scheduleGuideDelayed(long delay) {
        cancelGuideRunnable();
        guideRunnable.setDelayMillis(delay);
        getHandler().postDelayed(guideRunnable, 1500);
    }

    /**
     * Continue only dismisses the dialog; exit dismisses it and then leaves through exitReading.
     */
    public final void showExitConfirmDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.search_confirm_view, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final Dialog dialog = builder.create();
        view.findViewById(R.id.continue_reading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.exit_reading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                exitReading();
            }
        });

        dialog.show();
        Window dialogWindow = dialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay(); //获取屏幕宽、高度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // Example: a 1080 px wide display gives an 810 px wide dialog. The width is set after
        // show() so the window exists.
        lp.width = (int) (display.getWidth() * 0.75); //宽度设置为屏幕宽度的75%

        dialogWindow.setAttributes(lp);
    }

    /**
     * Returns true when it handled back by moving inside the WebView. If the current entry is the
     * warning page, webGoBack jumps past it to a page this activity loaded; otherwise it takes one
     * ordinary step back.
     */
    public final boolean tryGoBackInWebView() {
        if (!webView.canGoBack()) {
            return false;
        }
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        String backHistoryUrl = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex()).getUrl();
        if (!TextUtils.isEmpty(backHistoryUrl) && backHistoryUrl.startsWith("https://cdn.app.example/frontend/static/warning.html")) {
            webGoBack();
            return true;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops the countdown without calling onFinish, so the page is not counted, and hides the
     * progress view.
     */
    public final void cancelReadingTimer() {
        if (readingTimer != null) {
            readingTimer.cancel();
        }
        hideReadingTimer();
    }

    /**
     * Pushes the navigation bar below the status bar, which content draws under because of the
     * translucent flag set in onCreate, plus a fixed extra gap.
     */
    public final void initStatusBarLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navigationBar.getLayoutParams();
        params.topMargin = IntentUtils.getStatusBarHeight(this) + getResources().getDimensionPixelSize(R.dimen.dip_13_5);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dip_10);
        navigationBar.setLayoutParams(params);
        StatusBarUtils.applyStatusBarColor(getWindow(), R.color.white_color);
    }

    /**
     * Created lazily on first use from main-thread callbacks, so it posts to the main looper.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * The WebView is destroyed only after it is removed from its parent; if it has no parent it is
     * neither destroyed nor nulled.
     */
    public final void releaseWebView() {
        removeJsInterface();
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
                webView.destroy();
                webView = null;
            }
        }
    }

    // 复制当前链接
    public final void copyCurrentUrl() {
        // Copies webView.getUrl() as plain text, which may differ from currentUrl; any failure is
        // caught and printed, and no toast shows then.
        try {
            String url = webView.getUrl();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label",url);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(appContext,"网址已复制",Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the countdown length between scheduleGuideDelayed and the delayed run, so one posted
     * instance can start timers of different lengths.
     */
    public class DelayedGuideRunnable implements Runnable {

        public long delayMillis;

        public DelayedGuideRunnable() {
        }

        public void setDelayMillis(long delayMillis) {
            this.delayMillis = delayMillis;
        }

        @Override
        public void run() {
            startReadingTimer(delayMillis);
        }

    }

    /**
     * Ticks every 50 ms to fill the reading progress bar, and marks deep reading done when it
     * ends.
     */
    public class ReadingCountDownTimer extends CountDownTimer {

        public long time;

        public ReadingCountDownTimer(long millisInFuture) {
            super(millisInFuture, 50);
            time = millisInFuture;
        }

        @Override
        public void onFinish() {
            markDeepReadingDone();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Fraction of the time already passed, as a percentage. Example: time 8000 and 2000
            // left give 1 - 0.25 = 0.75, so progress is 75.
            float value = 1 - (float)millisUntilFinished / (float)time;
            float progress = value * 100;
            // The animated setProgress(int, boolean) overload exists only from API 24, so on older
            // devices the bar does not move.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if(readingProgressBar!=null)
                {
                    readingProgressBar.setProgress((int)progress,true);
                }

            }
        }

    }

    /**
     * Receives calls from page script through the bridge; getPayload hands the page the raw
     * js_string extra.
     */
    public class JsApiListenerImpl implements JsListener {

        @Override
        public void reload2() {
            if (webView != null) {
                webView.reload();
            }
        }

        @Override
        public void onResult(final String jsString) {
            if (webView == null) {
                return;
            }
            if (webView == null) {
                return;
            }
            // Bridge calls arrive off the UI thread, so the script is posted to the WebView's
            // thread; webView is checked again there because the activity may be destroyed first.
            webView.post(new Runnable() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                public void run() {
                    if (webView != null) {
                        webView.evaluateJavascript(jsString, null);
                    }
                }
            });
        }

        @Override
        public void finish2() {
            // Closes the activity directly, without reporting time spent the way exitReading does.
            finish();
        }

        @Override
        public String getPayload() {
            return jsString;
        }

    }

}
