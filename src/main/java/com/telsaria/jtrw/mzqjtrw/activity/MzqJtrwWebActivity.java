/*
 * Shows a task web page in an IWebView wrapper and loads the page only after SDK initialisation
 * reports success. onCreate reads the intent extras, builds the web view with its clients, runs
 * the process-wide download setup once, starts SdkInitializer with this activity as listener,
 * registers a local receiver and installs CrashReporter as the default exception handler.
 * onInitSuccess then picks the URL from SdkPrefs, styles the status bar and attaches the view to
 * fl_web. onDestroy undoes each of these in turn, and pause and resume are forwarded to the
 * wrapper.
 */
package com.telsaria.jtrw.mzqjtrw.activity;

import app.sdk.core.prefs.SdkPrefs;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsaria.jtrw.impl.ChromeClientCallback;
import com.telsaria.jtrw.impl.ClientCallback;
import com.telsaria.jtrw.impl.IWebView;
import com.telsaria.jtrw.impl.OnKeyListener;
import com.telsaria.jtrw.manager.WebViewFactory;
import com.telsaria.jtrw.mzqjtrw.R;
import com.alnenix.download.ToastHolder;
import com.alnenix.download.DeviceHelper;
import com.alnenix.download.TaskManager;
import com.alnenix.download.InitState;
import com.alnenix.download.ExpiredFileCleaner;
import com.alnenix.download.DownloadConfig;
import com.alnenix.download.AppManager;
import com.alnenix.download.SdkInitListener;
import com.alnenix.download.SdkInitializer;
import com.alnenix.download.LocalStore;
import com.alnenix.download.CrashReporter;
import com.alnenix.download.TaskCallback;
import com.alnenix.download.ServiceLocator;
import com.alnenix.download.ClickContext;
import com.alnenix.download.BaseTaskActivity;
import com.alnenix.download.DeviceHelper2;

import java.lang.ref.WeakReference;

/**
 * Acts as its own SdkInitListener; each of the three init callbacks posts its work with
 * runOnUiThread, so they may be called from any thread.
 */
public class MzqJtrwWebActivity extends BaseTaskActivity implements SdkInitListener {

    private String TAG = "MZQTASK";

    private LocalBroadcastManager mManager;//广播管理者

    private BroadcastReceiver mReceiver;//广播接收者

    /**
     * Holds the SdkInitializer made in onInit, typed as TaskCallback; onDestroy casts it back to
     * clear its listener so the initializer no longer points at this activity.
     */
    private TaskCallback mzqUserPresent;

    /**
     * Starts as the intent's url extra and is used for the status bar parameters; for taskType 1
     * or 2, onInitSuccess replaces it with a URL from SdkPrefs.
     */
    private String url;
    /**
     * The last URL loaded or passed to shouldOverrideUrlLoading; load errors are reported only
     * when they concern this URL.
     */
    private String redirectUrl;
    private Context context;
    public boolean isMyTask = false; //是否是我的任务标志
    private FrameLayout fl_web;//容器集合
    private IWebView iWebView;

    /**
     * Values 1 and 2 select a SdkPrefs URL; any other value, including the default 0, keeps the
     * intent's url. It is also passed to startInit.
     */
    public int taskType = 0;//任务类型

    /**
     * Set once the web view is added to fl_web, so a repeated onInitSuccess does not load the page
     * a second time.
     */
    private boolean isInitWeb = false;

    private ProgressBar mProgressBar;

    /**
     * SDK入口
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mzq_task_activity_jtrwweb);

        // Runs before context is assigned; initStatusBar uses the activity itself, not the context
        // field.
        initIntentParams();//初始化intent 传参

        // Must be set before initView, because WebViewFactory.create and the web clients use this
        // field.
        context = this;
        initView();//初始化布局

        //初始化下载组件，只执行一次
        Application application = getApplication();
        // InitState.initialized is a static flag, so this download setup runs once per process
        // however many times the activity is created.
        if (!InitState.initialized) {
            DownloadConfig downloadConfig = new DownloadConfig();
            ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
            serviceLocator.readTimeout = 20000;
            serviceLocator.connectTimeout = 20000;
            serviceLocator.userAgent = "PRDownloader";
            serviceLocator.downloadConfig = downloadConfig;
            serviceLocator.clickContext = new ClickContext(application);
            ((LocalStore) AppManager.getInstance().taskObserver).backgroundExecutor
                    .execute(new ExpiredFileCleaner(30));
            TaskManager.init();
            // Set only after every step above has finished, so an exception in setup leaves the
            // flag false and the next onCreate tries again.
            InitState.initialized = true;
        }

        // Unlike the setup above, the channel is created on every onCreate.
        DeviceHelper.createNotificationChannel2(context);
        onInit();//初始化mzq sdk

        initReceiver();//初始化广播

        //初始化异常捕获管理机制
        if (CrashReporter.instance == null) {
            CrashReporter.instance = new CrashReporter();
        }
        CrashReporter crashReporter = CrashReporter.instance;
        Context applicationContext = getApplicationContext();
        if (crashReporter.defaultHandler == null) {
            crashReporter.context = applicationContext;
            crashReporter.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashReporter);
        }

    }

    @Override
    public void onDestroy() {

        // Both can still be null if onCreate failed before initReceiver ran.
        if (mManager != null && mReceiver != null) {
            mManager.unregisterReceiver(mReceiver);
        }

        if (mzqUserPresent != null) {
            ((SdkInitializer) mzqUserPresent).listener = null;
        }

        if (iWebView != null) {
            iWebView.destroyWebView();
        }

        //重新设置异常机制
        if (CrashReporter.instance == null) {
            CrashReporter.instance = new CrashReporter();
        }
        CrashReporter crashReporter = CrashReporter.instance;
        crashReporter.context = null;
        // The saved handler is restored only if CrashReporter is still the installed one; a
        // handler set later by other code is left in place. Clearing defaultHandler lets the next
        // onCreate install it again.
        if (Thread.getDefaultUncaughtExceptionHandler() == crashReporter) {
            Thread.setDefaultUncaughtExceptionHandler(crashReporter.defaultHandler);
            crashReporter.defaultHandler = null;
        }
        // The superclass is destroyed last, after all cleanup that still uses this activity.
        super.onDestroy();
    }

    public void onInit() {

        SdkInitializer initializer = new SdkInitializer(this);
        mzqUserPresent = initializer;
        // The outcome arrives through onInitSuccess, onInitError or onInitFail on this activity.
        initializer.startInit(MzqJtrwWebActivity.this, null, taskType);
    }

    private void initIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            taskType = intent.getIntExtra("taskType", 0);
            isMyTask = intent.getBooleanExtra("isMyTask", false);

            // Applies the status bar from the intent's url; onInitSuccess applies it again once
            // the final URL is known.
            initStatusBar();

        }
    }

    /**
     * 初始化广播
     */
    private void initReceiver() {

        // 获取本地广播管理者
        mManager = LocalBroadcastManager.getInstance(getApplicationContext());
        // 创建广播接收者
        mReceiver = new UnbindReceiver();
        // Only broadcasts sent through LocalBroadcastManager with this exact action reach
        // UnbindReceiver; system-wide broadcasts do not.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telsaria.jtrw.mzqjtrw.activity.MzqMsgReceiver");
        mManager.registerReceiver(mReceiver, filter);//注册广播
    }

    /**
     * 按键监听
     */
    private void setKeyListener() {
        if (iWebView == null) {
            return;
        }

        iWebView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKeyDown(View v, int keyCode, KeyEvent event) {
                // Only a back key-down while the page has history is consumed; every other key or
                // action returns false and is left to normal handling, such as onBackPressed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && iWebView.canGoBack()) {
                        iWebView.goBack(); // goBack()表示返回WebView的上一页面
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 设置webChromevient
     */
    private void setWebChromeClient() {
        if (iWebView == null) {
            return;
        }

        iWebView.setWebChromeClient(context, new ChromeClientCallback() {
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback) {

            }

            @Override
            public boolean showFileChooser(ValueCallback<Uri[]> valueCallback, Intent intent) {
                return false;
            }

            @Override
            public void onProgressChanged(int progress) {
                // Progress runs from 0 to 100; at 100 the bar is hidden.
                if (progress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失

                } else {
                    // A bar hidden after the last load is shown again when a new load starts.
                    if (View.GONE == mProgressBar.getVisibility()) {
                        mProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                    mProgressBar.setProgress(progress);//更新进度
                }

                // Activity.setProgress uses a 0 to 10000 scale, so 50 percent becomes 5000.
                MzqJtrwWebActivity.this.setProgress(progress * 100);
            }

            @Override
            public boolean onJsConfirm(String url, String message) {
                return false;
            }

            @Override
            public boolean onJsAlert(String url, String message) {
                return false;
            }
        });


    }

    /**
     * 设置webView
     */
    private void setWebViewClient() {

        if (iWebView == null) {
            return;
        }

        iWebView.setWebViewClient(new ClientCallback() {


            @Override
            public void onPageFinished(String url) {
                String message = "onPageFinished-" + url;
                if (iWebView != null) {
                    // Page start and finish events are forwarded to the wrapper so it can track
                    // page state.
                    iWebView.onPageFinished(url);
                }

            }

            @Override
            public void onPageStarted(String url) {
                String message = "onPageStarted-" + url;
                if (iWebView != null) {
                    iWebView.onPageStarted(url);
                }
            }


            @Override
            public void onReceivedError(String description, int errorCode, String url) {
                String message = "onReceivedError1-" + errorCode + "-" + url + "-" + description;

                // Errors are reported under code "10003" only for the page tracked in redirectUrl;
                // a failing sub-resource with a different URL is ignored, and a null url is
                // skipped by isNotNullString.
                if (DeviceHelper.isNotNullString(url) && url.equals(redirectUrl)) {
                    DeviceHelper.reportCrash(context, "10003", "onReceivedError-1-" + errorCode + "--" + url + "--" + description);
                }

            }

            // This overload takes the error code first and the description second; the report text
            // marks it as the second variant.
            @Override
            public void onReceivedError(int errorCode, String description, String url) {
                String message = "onReceivedError2-" + errorCode + "-" + url + "-" + description;

                if (DeviceHelper.isNotNullString(url) && url.equals(redirectUrl)) {
                    DeviceHelper.reportCrash(context, "10003", "onReceivedError-2-" + errorCode + "--" + url + "--" + description);
                }
            }

            @Override
            public void onReceivedHttpError(String url, String description, int errorCode) {
                String message = "onReceivedHttpError-" + errorCode + "-" + url + "-" + description;

                if (DeviceHelper.isNotNullString(url) && url.equals(redirectUrl)) {
                    DeviceHelper.reportCrash(context, "10003", "onReceivedError-2-" + errorCode + "--" + url + "--" + description);
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(String urlNewString) {
                // Recorded before the scheme check so that errors on the new URL match redirectUrl
                // in the error callbacks.
                redirectUrl = urlNewString;

                // These schemes return false, so the web view loads them itself.
                if (urlNewString.startsWith("http") || urlNewString.startsWith("https") || urlNewString.startsWith("ftp")) {
                    return false;
                }
                // 处理非http、https开头的URL
                try {
                    // Any other scheme is handed to the system as an ACTION_VIEW intent and
                    // started only if some activity resolves it; true is returned either way so
                    // the web view never tries to load it. A parse or start failure returns false.
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (!getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                        startActivity(intent);
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });


    }

    /**
     * If WebViewFactory returns null, no clients or key listener are set, and every later web view
     * call is skipped by its null check.
     */
    public void initView() {
        mProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);

        fl_web = (FrameLayout) findViewById(R.id.fl_web);


        iWebView = WebViewFactory.create(this.context);

        if (iWebView == null) {
            return;
        }

        iWebView.initView(this.context);

        setWebViewClient();
        setWebChromeClient();
        setKeyListener();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The wrapper gets the result after the superclass, for example to complete a file
        // chooser.
        super.onActivityResult(requestCode, resultCode, data);
        if (iWebView != null) {
            iWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (iWebView != null) {
            // The wrapper returns true when it has handled the back press itself; otherwise the
            // activity closes as usual.
            if (!iWebView.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onInitError(int mark, final String data, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = MzqJtrwWebActivity.this.context;
                String message = "" + data;
                if (context != null) {
                    try {
                        // The toast uses the application context, and any exception it throws is
                        // caught and printed so that a failed toast cannot crash the activity.
                        ToastHolder.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).toast.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public void onInitFail(Exception exception, final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = MzqJtrwWebActivity.this.context;
                String message = "" + data;
                if (context != null) {
                    try {
                        ToastHolder.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).toast.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


   /*
    * 根据url参数设置状态栏
    * */

    private void initStatusBar() {

        try {

            // With no url, the status bar keeps its default look.
            if (!DeviceHelper.isNotNullString(url)) {
                return;
            }

            String statusBarColor = DeviceHelper.getParam(url, "statusBarColor");//状态栏背景
            String hasHead = DeviceHelper.getParam(url, "hasHead");//是否有头部栏目，0-全屏

            // A missing color gives a white bar with light status bar icons turned on; a value
            // starting with "#" is parsed, such as "#FF0000"; any other value leaves the bar
            // unchanged.
            if (!DeviceHelper.isNotNullString(statusBarColor)) {
                DeviceHelper2.setStatusBarColor(MzqJtrwWebActivity.this, Color.parseColor("#FFFFFF"));
                DeviceHelper2.setLightStatusBarIcons(new WeakReference<BaseTaskActivity>(MzqJtrwWebActivity.this).get().getWindow(), true);
            } else if (statusBarColor.startsWith("#")) {
                DeviceHelper2.setStatusBarColor(MzqJtrwWebActivity.this, Color.parseColor(statusBarColor));
            }

            // Only a hasHead of exactly "0" switches to full screen; a missing value or any other
            // value keeps the header area.
            if (DeviceHelper.isNotNullString(hasHead) && "0".equals(hasHead)) {
                fullScreen(MzqJtrwWebActivity.this);
            }

        } catch (Exception e) {

            // Color.parseColor throws IllegalArgumentException for a bad color string; catching it
            // here keeps one bad parameter from stopping the activity.
            e.printStackTrace();
        }


    }

    @Override
    public void onInitSuccess(String data) {

        // Checked before posting, but the flag is set only inside the posted task, once a view is
        // attached.
        if (isInitWeb) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // For example, taskType 2 with isMyTask false loads getPublicTaskUrl, while
                // taskType 1 with isMyTask true loads getMyMissionUrl.
                if (taskType == 1) {

                    if (isMyTask) {
                        url = SdkPrefs.getInstance().getMyMissionUrl(context);
                    } else {
                        url = SdkPrefs.getInstance().getDoTaskUrl(context);
                    }


                } else if (taskType == 2) {

                    if (isMyTask) {
                        url = SdkPrefs.getInstance().getMyOrderUrl(context);
                    } else {
                        url = SdkPrefs.getInstance().getPublicTaskUrl(context);
                    }

                }

                // Applied again because url may have just been replaced by the SdkPrefs value.
                initStatusBar();

                // If url is null, nothing loads and isInitWeb stays false, so a later
                // onInitSuccess can still load the page.
                if (iWebView != null && url != null) {
                    // Set so that errors on this first page are reported by the client callbacks.
                    redirectUrl = url;
                    iWebView.lowCreate(url);
                    iWebView.loadUrl(url);

                    String message = "" + url;

                    // The container is cleared first so that the web view is never added twice.
                    fl_web.removeAllViews();
                    if (iWebView.getWebView() != null) {
                        fl_web.addView(iWebView.getWebView());
                        // Set only when a view was actually attached, otherwise a later success
                        // can still attach one.
                        isInitWeb = true;
                    }
                }


            }
        });
    }


    /**
     * Inner class so it can reach iWebView; it unbinds only when the unBindService extra is true,
     * which defaults to false.
     */
    public class UnbindReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean b = intent.getBooleanExtra("unBindService", false);
            String message = "" + b;
            if (b && iWebView != null) {
                iWebView.unBindService();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (iWebView != null) {
            // Forwarded after the superclass so the wrapper pauses with the activity.
            iWebView.lowOnPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (iWebView != null) {
            // Forwarded after the superclass so the wrapper resumes with the activity.
            iWebView.lowOnResume();
        }
    }
}
