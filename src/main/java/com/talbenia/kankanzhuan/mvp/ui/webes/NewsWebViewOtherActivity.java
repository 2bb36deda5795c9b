/*
 * Shows one reading task's web page and reports its reading progress to a task server. Callers
 * open it through start with a NewsTaskList. onCreate reads that task back from the intent, and
 * initView loads its URL and posts startTask. Once the server accepts the start, a countdown of
 * the task's read time runs on the main thread. When the countdown ends, it posts either
 * ongoingTask or endTask, depending on how far the task has progressed, and each request carries
 * the uuid kept in processEntity. A successful report posts a TASK_REFRESH event so that listeners
 * can reload their task lists.
 */
package com.talbenia.kankanzhuan.mvp.ui.webes;

import ui.guide.GuideHelper;
import sdk.common.support.util.toast.ToastUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.NewsTaskList;
import com.talbenia.kankanzhuan.entity.entry.TaskProgress;
import com.talbenia.kankanzhuan.entity.event.TaskRefreshEvent;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class NewsWebViewOtherActivity extends AppCompatActivity implements View.OnClickListener {

    private float indexX;
    /**
     * Intent extra key under which start stores the serialized task and onCreate reads it back.
     */
    private static final String INTENT_TASK_INFO = "intent_task_info";
    private WebView mWebView;
    private LinearLayout BottomLayout;
    private NewsTaskList mTaskInfo;
    private ImageView mPageCloseIv;
    private TextView mTitleTv;
    private ProgressBar mProgressBar;
    private CountDownTimer mTimer;
    private TaskProgress processEntity;
    private GuideHelper guide;

    private TextView mShowBtmTv;
    private FrameLayout mCoinLayout;
    private TextView mCoinTv;

    /**
     * Bound to the main looper so that network callbacks, which may arrive on another thread, can
     * hand timer and UI work back to the UI thread.
     */
    private Handler mainHandler = new Handler(KanNewsSDK.app.getMainLooper());
    private boolean isStartTask = false;//阅读计时进行中

    /**
     * Rejects a null task or one with an empty URL with a toast and does not open the page, so
     * onCreate can rely on both being present.
     */
    public static void start(Context context, NewsTaskList taskList) {
        if (taskList == null || TextUtils.isEmpty(taskList.getUrl())) {
            Toast.makeText(context,context.getString(R.string.str_task_open_error),Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, NewsWebViewOtherActivity.class);
        intent.putExtra(INTENT_TASK_INFO, taskList);
        context.startActivity(intent);
    }

    /**
     * Shows the progress bar when a page starts and hides it when the page finishes, and decides
     * which URLs stay inside this WebView.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
        }
                                
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error stops the load rather than letting it proceed.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.startsWith("http") && !url.startsWith("https")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // With the component and selector cleared, the intent resolves only by its URI
                    // and the browsable category.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    // Reached when no app can handle the scheme and startActivity throws, so the
                    // WebView tries the URL itself.
                    view.loadUrl(url);
                }
            } else {
                view.loadUrl(url);
            }
            // Returning true means the WebView does not load the URL on its own, so each branch
            // above has to load it or hand it off.
            return true;
        }
    };
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is shown again by onPageStarted, so hiding it at 100 holds only until the
            // next navigation.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setProgress(newProgress);
            }

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // Denies location to every origin and asks the WebView not to remember the answer.
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Makes the existing WebView the target of any new window, so pop-ups replace the
            // current page instead of opening a second view.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(mWebView);
            resultMsg.sendToTarget();
            return true;
        }
    };

    /**
     * Registers the reading session with the server. On success it starts the countdown and stores
     * the returned TaskProgress, whose uuid the progress and end requests need. On failure it
     * tells the user to reopen the page.
     */
    public void startTask() {
        JSONObject jsonObject = HttpClient.getInstance().getJsonDefault();
        jsonObject.put(getBaseContext().getString(R.string.str_task_Id), mTaskInfo.getTaskId());
        jsonObject.put(getBaseContext().getString(R.string.str_http_url), mTaskInfo.getUrl());
        jsonObject.put(getBaseContext().getString(R.string.str_statisticsType), 0);
        HttpClient.getInstance().sendHttp("/sdk/v2/startTask", jsonObject, new NetCallback() {
            @Override
            public void success(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                // The timer is posted before processEntity is parsed below. The countdown only
                // finishes after the full read time, and only then is the uuid read.
                mainHandler.post(() -> {
                    startTimerOnUi();
                });
                JSONObject jsonObjectStart = JSON.parseObject(response);
                String data = jsonObjectStart.getString("data");
                processEntity = JSON.parseObject(data, TaskProgress.class);
            }
            @Override
            public void failed(int errorcode, String errormsg) {
                mainHandler.post(() -> {
                    showStartFailed();
                });
            }
        });
    }

    /**
     * Restarts the reading countdown from its full length. Any earlier timer is cancelled first,
     * so at most one runs at a time. For example, a read time of 30 gives a 30000 ms countdown
     * that ticks every second.
     */
    public void startTime() {
        showToast = true;
        finishTimer();
        // Avoids starting a timer on a page that is already closing, because onDestroy would not
        // be there to cancel it.
        if (isFinishing()) {
            return;
        }
        mTimer = new CountDownTimer(mTaskInfo.getReadTime() * 1000, 1000) {
            @Override
            public void onTick(long l) {
            isStartTask = true;
            }
            
            @Override
            public void onFinish() {
                isStartTask = false;
                mShowBtmTv.setVisibility(View.GONE);
                int taskCount = mTaskInfo.getTaskCount();
                int taskProgress = mTaskInfo.getTaskProgress();
                // Chooses whether this read completes the task. With a taskCount of 3 and a
                // taskProgress of 2, 2 + 1 >= 3, so the task is ended. With a taskProgress of 1,
                // only progress is reported.
                if (taskProgress + 1 >= taskCount) {
                    // Both branches wait 100 ms on the main handler before sending their request.
                    mainHandler.postDelayed(() -> {
                        endReadingTimer();
                    }, 100);
                    } else {
                        mainHandler.postDelayed(() -> {
                        reportProgress();
                        }, 100);
                    }
        }
        }.start();
    }

    public void ToFinish() {
        endTask();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        BottomLayout = findViewById(R.id.news_progress_bottom_layout);
        mTitleTv = findViewById(R.id.news_title_tv);
        mProgressBar = findViewById(R.id.webView_progress);
        mTitleTv.setText(mTaskInfo.getTaskName());
        mPageCloseIv = findViewById(R.id.finsh_page_iv);
        mShowBtmTv = findViewById(R.id.show_btm_news_tv);
        mCoinLayout = findViewById(R.id.coin_layout);
        mCoinTv = findViewById(R.id.coin_num_tv);
        mShowBtmTv.setVisibility(View.GONE);
        mShowBtmTv.setVisibility(View.GONE);
        mCoinLayout.setVisibility(View.GONE);
        mWebView = findViewById(R.id.news_webview);
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
        initWebview();
        loadWebView();
        mPageCloseIv.setOnClickListener(this);
        findViewById(R.id.back_news_iv).setOnClickListener(this);
        findViewById(R.id.close_layout).setOnClickListener(this);
        // The reading session is registered as soon as the views exist, while the page is still
        // loading.
        startTask();
    }

    public void loadWebView() {
        if (mWebView != null) {
            mWebView.loadUrl(mTaskInfo.getUrl());
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The object registered here declares no methods.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "newsApp");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.sdk_daily_task_news_webview);
        // Must run before initView, which reads the task's name, URL and id.
        mTaskInfo = (NewsTaskList) getIntent().getSerializableExtra(INTENT_TASK_INFO);
        UltimateBarX.statusBar(this)
                .fitWindow(true)
                .apply();
        initView();

    }

    @Override
    public void onClick(View view) {
        // The close icon leaves the page at once, the back icon walks back through the WebView
        // history, and close_layout only hides the coin overlay.
        if (view.getId() == R.id.finsh_page_iv) {
            finish();
        } else if (view.getId() == R.id.back_news_iv) {
            backPage();
        } else if (view.getId() == R.id.close_layout) {
            mCoinLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        backPage();
    }

    /**
     * Steps back through the pages visited inside the WebView before closing the activity.
     */
    public void backPage() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    public class JavaScriptInterface {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the page while the countdown is running restarts it from its full length,
        // because startTime cancels the running timer and creates a new one. onPause does not stop
        // the timer, so it keeps running while the page is hidden.
        if (isStartTask && showToast) {
            startTime();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so that onFinish cannot send a report after the page is gone.
        finishTimer();
        if (mWebView != null) {
            // Clearing the field lets loadWebView and backPage see that the view is gone.
            mWebView.destroy();
            mWebView = null;
        }
        
    }
    /**
     * Reports an intermediate read of the task. It does nothing until startTask has stored a
     * processEntity, because the request must carry its uuid.
     */
    private void toProgress() {
        if (processEntity == null) {
            return;
        }
        JSONObject jsonObject = HttpClient.getInstance().getJsonDefault();
        jsonObject.put(getBaseContext().getString(R.string.str_task_Id), mTaskInfo.getTaskId());
        jsonObject.put(getBaseContext().getString(R.string.str_http_url), mTaskInfo.getUrl());
        jsonObject.put(getBaseContext().getString(R.string.str_statisticsType), 0);
        jsonObject.put("uuid", processEntity.getUuid());
        HttpClient.getInstance().sendHttp("/sdk/v2/ongoingTask", jsonObject, new NetCallback() {
            @Override
            public void success(String response) {
                try {
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject == null) {
                        return;
                    }
                    if (jsonObject.containsKey("data")) {
                        String data = jsonObject.getString("data");
                        // Replaces the stored progress with the server's reply, so any later
                        // request uses the uuid returned here.
                        processEntity = JSON.parseObject(data, TaskProgress.class);
                        mainHandler.post(() -> {
                            onProgressReported();
                        });
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void failed(int i, String s) {
                ToastUtils.show(s);
                
            }
            // Runs on the main thread, cancels any timer still left, and tells task lists to
            // refresh.
            private void onProgressReported() {
                finishTimer();
                LiveEventBus.get("TASK_REFRESH").post(new TaskRefreshEvent());
            }
        });
    }

    private void reportProgress() {
        toProgress();
    }

    private void endReadingTimer() {
        ToFinish();
    }

    /**
     * Reports that the task's final read is done, using the uuid from the last stored
     * processEntity. Success marks the task as done with status 1 and posts the refresh events.
     */
    public void endTask() {
        if (processEntity == null) {
            return;
        }
        JSONObject jsonObject = HttpClient.getInstance().getJsonDefault();
        jsonObject.put(getBaseContext().getString(R.string.str_task_Id), mTaskInfo.getTaskId());
        jsonObject.put(getBaseContext().getString(R.string.str_http_url), mTaskInfo.getUrl());
        jsonObject.put(getBaseContext().getString(R.string.str_statisticsType), 0);
        jsonObject.put("uuid", processEntity.getUuid());
        HttpClient.getInstance().sendHttp("/sdk/v2/endTask", jsonObject, new NetCallback() {
            @Override
            public void success(String response) {
                try {
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject == null) {
                        return;
                    }
                    if (jsonObject.containsKey("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        TaskProgress taskProgress = JSON.parseObject(data.toJSONString(), TaskProgress.class);
                        // This changes the task object this activity read from its intent.
                        mTaskInfo.setStatus(1);
                        mainHandler.post(() -> {
                            onTaskEnded();
                        });
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void failed(int i, String s) {
                ToastUtils.show(s);
            }
            private void onTaskEnded() {
                finishTimer();
                LiveEventBus.get("TASK_REFRESH").post(new TaskRefreshEvent());
                // TASK_SUCCESS carries the processEntity stored by startTask or ongoingTask, not
                // the TaskProgress parsed from this reply.
                if (mTaskInfo.isHome()) {
                    LiveEventBus.get("TASK_SUCCESS",TaskProgress.class).post(processEntity);
                }
            }
        });
    }

    /**
     * Only startTime sets this to true. Together with isStartTask, it lets onResume restart a
     * countdown only after one has actually begun.
     */
    private boolean showToast = false;

    private void showStartFailed() {
        Toast.makeText(this, "该任务执行开始失败，请重新打开该页面", Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancels and drops the current countdown. It is safe to call when no timer exists, which
     * startTime, onDestroy and both report callbacks rely on.
     */
    private void finishTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void startTimerOnUi() {
        startTime();
    }
}
