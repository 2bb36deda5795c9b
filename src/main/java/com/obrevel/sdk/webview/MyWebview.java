/*
 * Hosts a full-screen WebView page described by intent extras: the url, an optional title, and a
 * hideBackBtn flag that hides the header's back and close buttons and swallows the Back key.
 * onCreate inflates the layout, sets up views and WebView settings in initViews, then
 * applyIntentExtras reads the extras and loads the page; onNewIntent swaps the intent and repeats
 * that step. Pages reach the app through three JavaScript bridges, and file chooser results come
 * back through AppUtils2.fileChooserCallback. When a ScreenshotTaskBean extra is present, each
 * resume schedules a named task that reports a screenshot_task event, and onStop cancels it by
 * that same name.
 */
package com.obrevel.sdk.webview;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import app.feature.screenshot.runner.PendingTask;
import app.sdk.core.module.BaseActivity2;
import app.task.AppUtils2;
import app.webview.js.AppActionInterface;
import app.webview.js.ExternalDownloadListener;
import app.webview.js.IntentWebViewClient;
import app.webview.js.ProgressChromeClient;
import app.webview.js.UserIdJsInterface;
import app.webview.js.WebJsInterface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;

public class MyWebview extends BaseActivity2 implements View.OnClickListener {

    public String currentUrl ;
    public ProgressBar progressBar;
    public WebView webView;

    public String title;

    @Keep
    public boolean WEBVIEWREFRESH = false ;
    public ScreenshotTaskBean screenshotTaskBean;
    public View contentView;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView refreshButton;
    public TextView titleView;
    public View headLayout;


    public static Intent createIntent(Context context,String title , String url, String type, String summary){
        Intent intent = new Intent(context, MyWebview.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);

        intent.putExtra("type",type);
        intent.putExtra("summary",summary);
        return intent ;
    }
    /**
     * Passes a null title, so the header keeps the text from the layout.
     */
    public static Intent createIntentForUrl(Context context, String url, String type ){
        return createIntent(context,null,url, type, null );
    }

    public String getUrl(){
        return getIntent().getStringExtra( "url" );
    }
    /**
     * Must run after initViews because it writes to titleView and the header buttons; a missing or
     * empty title leaves the current header text.
     */
    public void applyIntentExtras(  ){
        title = getIntent().getStringExtra("title") ;
        if(!AppUtils2.isEmpty(title)){
            titleView.setText(title );
        }
        getIntent().getStringExtra( "type" );
        if( getIntent().getBooleanExtra("hideBackBtn",false) ){
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
        }
        getIntent().getStringExtra( "summary" );

        loadUrl();
    }

    public void loadUrl(){
        // currentUrl records the url last requested; with no url extra the WebView keeps whatever
        // it showed.
        String loadurl = currentUrl = getUrl();
        if(loadurl!=null ){ //网页
            webView.loadUrl( loadurl );
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With hideBackBtn set, the Back key is reported as unhandled and never passed on, so
        // onBackPressed is not reached and the page cannot be left with Back.
        if(getIntent().getBooleanExtra("hideBackBtn",false) && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            return false ;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarColor(this, R.color.pure_white);
        AppUtils2.setLightStatusBar(this, true);
        contentView = View.inflate(this, R.layout.obrevel_mywebview,null);
        setContentView( contentView );

        // initViews has to come first, since the header padding and applyIntentExtras below both
        // use views it finds.
        initViews();
        headLayout = findViewById(R.id.head_lay);
        // Top padding equal to the status bar height keeps the header clear of the status bar.
        headLayout.setPadding(0, AppUtils2.getStatusBarHeight(), 0,0);

        applyIntentExtras();

    }

    public  void initViews(){
        refreshButton =  findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(this);
        titleView = findViewById(R.id.maintab_activity_head_middle);
        closeButton = findViewById(R.id.btn_finish);
        closeButton.setOnClickListener(this);
        backButton = findViewById(R.id.maintab_activity_head_left_btn);
        backButton.setOnClickListener(this);

        webView = findViewById( R.id.wv);
        progressBar = findViewById( R.id.pb);
        webView.setVerticalScrollBarEnabled( false );
        webView.setHorizontalScrollBarEnabled( false );
        webView.setOverScrollMode( View.OVER_SCROLL_ALWAYS);
        webView.setDownloadListener( new ExternalDownloadListener(this));
        // The progress bar is handed to the chrome client so page loading can drive it.
        webView.setWebChromeClient(new ProgressChromeClient(this, progressBar) );
        webView.setWebViewClient( new IntentWebViewClient() );

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().acceptThirdPartyCookies(webView );
        }

        // Settings sit in a try block so a failure is logged through ApiClient.logError and the
        // bridges below are still registered.
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setAllowFileAccess( true );
            webSettings.setJavaScriptEnabled( true );
            webSettings.setDatabaseEnabled( true );
            webSettings.setDomStorageEnabled( true );
            webSettings.setJavaScriptCanOpenWindowsAutomatically( true );
            // LOAD_NO_CACHE makes every load fetch from the network rather than the cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setUseWideViewPort( true );
            webSettings.setLoadWithOverviewMode( true );
            webSettings.setAppCacheEnabled( true );
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch( Exception ex ) {
            ApiClient.logError(ex);
        }

        // The second argument is the global name pages use, for example window.android for
        // AppActionInterface.
        webView.addJavascriptInterface(new UserIdJsInterface(), "getUserId");
        webView.addJavascriptInterface(new WebJsInterface(this), "setBalance");
        webView.addJavascriptInterface(new AppActionInterface(this), "android" );


    }

    public void loadScreenshotTaskBean(  ) {
        try {
            // If there are no extras or the cast fails, the exception is swallowed and the field
            // keeps its previous value.
            screenshotTaskBean =(ScreenshotTaskBean) getIntent().getExtras().getSerializable("ScreenshotTaskBean");
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        switch( requestCode ) {
            // Results for this request code go to the pending file chooser callback.
            case 180929:
                // A cancelled result or missing data gives null, so the callback gets null rather
                // than an empty array; clearing it afterwards means each callback is answered
                // once.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if( AppUtils2.fileChooserCallback != null ) {
                    AppUtils2.fileChooserCallback.onReceiveValue(result == null ? null : new Uri[]{ result });
                    AppUtils2.fileChooserCallback = null;

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first, and only on the first page does the activity's own
        // back handling run.
        if( webView.canGoBack() ) {
            webView.goBack();
            return ;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.btn_finish){
            finish();
        } else if(id == R.id.maintab_activity_head_left_btn){
            // The header back button shares the history-first behaviour of onBackPressed.
            onBackPressed();
        } else if (id == R.id.btn_refresh) {
            webView.reload();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Clearing the flag keeps onResume from reloading the new page a second time.
        WEBVIEWREFRESH = false ;
        applyIntentExtras();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the flag is set, the url from the current intent is loaded again after 1500 ms on
        // the main handler.
        if( WEBVIEWREFRESH ){
            ((SdkConfig2) ApiClient.instance).getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadUrl();
                }
            }, 1500L);

        }
        // The bean is reread on every resume, so a ScreenshotTaskBean extra arriving with a new
        // intent is picked up.
        loadScreenshotTaskBean();
        if( screenshotTaskBean != null) {
            ApiClient.schedule(new PendingTask( "ScreenshotTaskBean",30L, new Runnable() {
                @Override
                public void run() {
                    // The field is read when the task runs, not when it is scheduled.
                    ScreenshotTaskBean cplTaskBean = screenshotTaskBean;
                    ApiClient.reportTaskEvent(cplTaskBean.task_id,  "screenshot_task", "3");
                }
            })) ;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling by the same name used in schedule stops a report that has not yet run when
        // the screen is left.
        ApiClient.cancelTask( "ScreenshotTaskBean");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(webView!=null){
            ((ViewGroup) webView.getParent()).removeAllViews();
            webView.destroy();
        }
    }

}
