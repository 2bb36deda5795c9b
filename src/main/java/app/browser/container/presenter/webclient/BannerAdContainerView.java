/*
 * Runs a light web browser screen inside a host activity and connects its web view to a JavaScript
 * bridge, a scheme router and an optional external callback. init builds the view tree and
 * resolves the start URL from launch intent extras. It then applies orientation and fullscreen
 * options, configures the browser view and bridge, and hands the initial load to the subclass
 * through loadInitialUrl. Most web view and browser events are passed on to the WebViewCallback
 * when one is set, with a fixed default otherwise. The browserView field is shared state: many
 * methods check isBrowserReady first, while handleNewIntent, onHostResume and hideInputMethod
 * assume it is already set. Subclasses decide back handling, page-finished handling and how the
 * initial URL is loaded.
 */
package app.browser.container.presenter.webclient;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.example.novelaarmerge.R;

import java.util.regex.Pattern;

import app.encoding.util.Utils;
import app.browser.container.dispatch.DynamicSchemeDispatcher;
import app.browser.container.dispatch.SchemeHandlerFactory;
import app.browser.container.presenter.ActionTagHolder;
import app.browser.light.bridge.api.BridgeHolder;
import app.browser.light.bridge.listener2.ActionListener;
import app.browser.light.bridge.listener2.ActionTag;
import app.browser.container.presenter.jsbridge.JsBridgeManager;
import app.light.url.LightAppUrlParser;
import app.browser.container.presenter.webclient.listener.AbstractPageHandler;
import app.browser.container.presenter.webclient.listener.HostActivity;
import app.browser.container.presenter.webclient.listener.ToolbarHost;
import app.browser.container.presenter.webclient.listener.WebViewCallback;
import app.scheme.dispatch.UrlUtils;
import common.crash.core.util.device.screen.ScreenUtils;
import app.browser.util.web.url.pattern.UrlPatterns;
import common.android.util.view.CommonUtils;
import app.license.EncourageVideoData;
import app.lifecycle.NovelSlideActivity;
import app.novel.utils.NovelActivityUtils;
import app.webkit.init.BlinkInitHelper;

public abstract class BannerAdContainerView extends AbstractPageHandler implements ActionTag, ActionListener, WebViewCallback {
    /**
     * Mirrors the bridge-wide debug switch; when set, loadScript logs each script and init logs a
     * missing browser view.
     */
    public static final boolean DEBUG = BridgeHolder.DEBUG;
    /**
     * Optional receiver of forwarded web events; every forwarding method checks it for null and
     * falls back to a fixed result.
     */
    public WebViewCallback callback;
    /**
     * Set by setRootView to the view with id rootview; init adds the content layout into it and,
     * when sliding is enabled, registers globalLayoutListener on it.
     */
    public FrameLayout infoContainer;
    /**
     * Either injected through setBrowserView or created in init when the toolbar host has no
     * container; isBrowserReady guards most uses.
     */
    public LightBrowserView browserView;
    /**
     * Resolved from the launch intent in init and replaced by handleNewIntent when a new intent
     * carries a valid URL.
     */
    public String startUrl;
    public String exitMode;
    public ToolbarHost toolbarHost;
    /**
     * Registered on infoContainer only when isSlidingEnabled is true at init time; otherwise it
     * stays null.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    
    public BannerAdContainerView(HostActivity hostActivity, ToolbarHost toolbarHost, WebViewCallback callback) {
        super(hostActivity);
        this.toolbarHost = toolbarHost;
        this.callback = callback;
    }
    
    @Override
    public void onLowMemory() {
        // Forwarded only when the browser view and both of its web view layers exist.
        if (isBrowserReady()) {
            browserView.onLowMemory();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Back is handled here whatever the browser state. If the subclass intercepts it, the key
        // is consumed; otherwise onBack detaches the host and false is still returned. Other keys
        // reach the browser view only when it is ready.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (interceptBack()) {
                consumed = true;
            } else {
                onBack();
            }
        } else if (isBrowserReady()) {
            consumed = browserView.onKeyDown(keyCode, event);
        }
        return consumed;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    
    }
    
    /**
     * True only when the browser view, its wrapper web view and the underlying web view are all
     * non-null; methods that touch the web view use it as their guard.
     */
    public boolean isBrowserReady() {
        return browserView != null && browserView.getBrowserWebView() != null && browserView.getBrowserWebView().getWebView
                () != null;
    }
    
    /**
     * Subclass decides whether a back press is consumed; returning true stops onBack from running.
     */
    public abstract boolean interceptBack();
    
    @Override
    public void onProgressChanged(BdSailorWebView BdSailorWebView, int i) {
        if (callback != null) {
            callback.onProgressChanged(BdSailorWebView, i);
        }
    }
    
    public void loadScript(String script) {
        // Empty or null scripts, and scripts sent before the browser is ready, are dropped
        // silently.
        if (TextUtils.isEmpty(script)) {
            return;
        }
        if (isBrowserReady()) {
            // Scripts are sent as javascript: URLs, so a bare script such as foo() becomes
            // javascript:foo(), while an already prefixed script is left as is.
            if (!script.startsWith("javascript:")) {
                script = Utils.concat("javascript:", script);
            }
            if (DEBUG) {
                Utils.logWithTag("webView load is :", script, "BaseContainerPresenter");
            }
            // evaluateJavascript exists from KitKat on; older releases fall back to loading the
            // javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                browserView.getBrowserWebView().getWebView().evaluateJavascript(script, null);
            } else {
                browserView.getBrowserWebView().getWebView().loadUrl(script, null);
            }
        }
    }
    
    @Override
    public boolean canClose() {
        // Without a callback the page is treated as closable; init feeds this value into the web
        // view's closable flag.
        if (callback != null) {
            return callback.canClose();
        }
        return true;
    }
    
    @Override
    public void onLoadResource(BdSailorWebView BdSailorWebView, String s) {
        if (callback != null) {
            callback.onLoadResource(BdSailorWebView, s);
        }
    }
    
    @Override
    public abstract void onLoadFinished(BdSailorWebView BdSailorWebView, String s);
    
    @Override
    public boolean shouldOverrideUrl(BdSailorWebView BdSailorWebView, String s) {
        // Without a callback no URL is overridden, so the web view loads it itself.
        if (callback != null) {
            return callback.shouldOverrideUrl(BdSailorWebView, s);
        }
        return false;
    }
    
    @Override
    public void onPageStarted(BdSailorWebView view, String url, Bitmap favicon) {
        if (callback != null) {
            callback.onPageStarted(view, url, favicon);
        }
    }
    
    @Override
    public void onPageFinished(BdSailorWebView view, String url, boolean isReceiveError) {
        if (callback != null) {
            callback.onPageFinished(view, url, isReceiveError);
        }
    }
    
    @Override
    public void onReceivedError(BdSailorWebView BdSailorWebView, int i, String url, String str3) {
        if (callback != null) {
            callback.onReceivedError(BdSailorWebView, i, url, str3);
        }
    }
    
    @Override
    public void onLoadError(BdSailorWebView BdSailorWebView, String s) {
        if (callback != null) {
            callback.onLoadError(BdSailorWebView, s);
        }
    }
    
    @Override
    public WebResourceResponse shouldInterceptRequest(BdSailorWebView BdSailorWebView, String s) {
        if (callback != null) {
            // A non-null response from the callback is returned to the web view, and the callback
            // is also told onTitleChanged with the requested URL. A null response, or no callback,
            // lets the web view load normally.
            WebResourceResponse response = callback.shouldInterceptRequest(BdSailorWebView, s);
            if (response != null) {
                if (callback != null) {
                    callback.onTitleChanged(s);
                }
                return response;
            }
        }
        return null;
    }
    
    public void handleNewIntent(Intent intent) {
        // The bridge is re-initialised with the new intent before that intent replaces the
        // activity's intent.
        BridgeHolder.getInstance().init(host.getActivity(), intent);
        host.getActivity().setIntent(intent);
        // Needs browserView and its web view to exist, as there is no isBrowserReady check here;
        // history is cleared before the new start URL is loaded.
        browserView.getBrowserWebView().getWebView().clearHistory();
        String url = getStartUrl(intent);
        // An intent without a valid URL leaves startUrl and the current page unchanged.
        if (!TextUtils.isEmpty(url)) {
            startUrl = url;
            loadInitialUrl();
        }
    }
    
    public final String getStartUrl(Intent intent) {
        // The url extra wins; the second key is read only when url is missing or empty.
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("bdsb_light_start_url");
        }
        if (!TextUtils.isEmpty(url)) {
            boolean isUrl = false;
            String filterUrl = url;
            if (!TextUtils.isEmpty(url)) {
                int index = url.indexOf("?");
                if (index > 0) {
                    filterUrl = url.substring(0, index);
                }
            }
            // A pattern that throws counts as no match rather than failing the lookup.
            try {
                isUrl = UrlPatterns.URL_PATTERN.matcher(filterUrl).matches();
            } catch (Exception e) {
            }
            // When the shared URL pattern rejects the string, a simpler http, https or ftp pattern
            // gets a second chance.
            if (!isUrl) {
                boolean isUrlTwo = false;
                try {
                    isUrlTwo = Pattern
                            .compile(
                                    "(https?|ftp)://[-A-Za-z0-9+&@#/%?=~_|!:,.;{]+[-A-Za-z0-9+&@#/%=~_|}]")
                            .matcher(filterUrl).matches();
                } catch (Exception e) {
                }
                isUrl = isUrlTwo;
            }
            if (isUrl) {
                String wallet_id = intent.getStringExtra("bdsb_wallet_appid");
                if (TextUtils.isEmpty(wallet_id) || !TextUtils.isDigitsOnly(wallet_id)) {
                    TextUtils.isEmpty(LightAppUrlParser.getLightAppId(url));
                }
                // Appending is decided by the first source present. The append string extra counts
                // only when it is exactly "1", then the boolean extra applies, then the toolbar
                // host; with none of these nothing is appended.
                boolean addParam = false;
                if (intent.hasExtra("append")) {
                    addParam = TextUtils.equals(intent.getStringExtra("append"), "1");
                } else if (intent.hasExtra("bdsb_append_param")) {
                    addParam = intent.getBooleanExtra("bdsb_append_param", false);
                } else if (toolbarHost != null) {
                    addParam = toolbarHost.shouldAppendParams();
                }
                if (addParam) {
                    url = EncourageVideoData.getInstance().appendParams(url);
                }
                // When this extra is present, even if empty, its value is appended to the URL
                // under the same key.
                String additionalParam = intent.getStringExtra("baiduboxapp");
                if (additionalParam != null) {
                    url = CommonUtils.appendParam(url, "baiduboxapp", additionalParam);
                }
                return url;
            }
        }
        // An empty string means no usable URL; callers test for emptiness, not null.
        return "";
    }
    
    @Override
    public void onTitleChanged(String s) {
        if (callback != null) {
            callback.onTitleChanged(s);
        }
    }
    
    @Override
    public void onShow() {
        if (callback != null) {
            callback.onShow();
        }
    }
    
    @Override
    public void c() {
        // Forwarded to the callback, viewed as a browser listener, only when one is set.
        LightBrowserView.BrowserListener browserListener = callback;
        if (browserListener != null) {
            browserListener.c();
        }
    }
    
    @Override
    public void d() {
        LightBrowserView.BrowserListener browserListener = callback;
        if (browserListener != null) {
            browserListener.d();
        }
    }
    
    @Override
    public void h() {
        LightBrowserView.BrowserListener browserListener = callback;
        if (browserListener != null) {
            browserListener.h();
        }
    }
    
    @Override
    public void onBack() {
        // Both onBack and onExit end by detaching the host.
        host.detachHost();
    }

    
    @Override
    public void onExit() {
        onBack();
    }
    
    /**
     * Needed when the toolbar host supplies its own container, because init then does not create
     * the browser view.
     */
    public void setBrowserView(LightBrowserView lightBrowserView) {
        browserView = lightBrowserView;
    }
    
    public void handleTaskWillReLaunch() {
    }
    
    public void onHostResume() {
        // Assumes browserView is set; there is no readiness check.
        browserView.onResume();
    }
    
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    
    }
    
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results reach the browser view only when it is ready; otherwise they are
        // dropped.
        if (isBrowserReady()) {
            browserView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    
    public void setRootView(View view) {
        // An embedded host keeps its own layout, so the inflated view becomes the activity content
        // only for a standalone host. infoContainer is looked up in both cases and must exist for
        // init to add content to it.
        if (host == null || !host.isEmbedded()) {
            host.getActivity().setContentView(view);
        }
        infoContainer = view.findViewById(R.id.rootview);
    }
    
    public void hideInputMethod() {
        // Lets the browser view react first, then hides the soft keyboard using the window's decor
        // view token.
        browserView.onHideInputMethod();
        CommonUtils.hideSoftInput(BridgeHolder.getAppContext(), getWindow2().getDecorView().getWindowToken());
        if (!TextUtils.isEmpty(exitMode)) {
            "-1".equals(exitMode);
        }
    }

    
    public void init() {
        // The root is built first so that infoContainer exists before content is added during
        // layout setup.
        setRootView(getWindow2().getLayoutInflater().inflate(R.layout.light_browser_activity, null));
        // startUrl is resolved here, well before the loadInitialUrl call near the end of init.
        startUrl = getStartUrl(host.getIntent());
        Intent intent = host.getIntent();
        String forbidautorotate = intent.getStringExtra("forbidautorotate");
        // Orientation is changed only when the extra is present; on Android O a sliding activity
        // is made opaque first.
        if (!TextUtils.isEmpty(forbidautorotate)) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                Activity activity = host.getActivity();
                if (activity instanceof NovelSlideActivity) {
                    ((NovelSlideActivity) activity).makeOpaque();
                }
            }
            // "0" unlocks rotation, "1" forces portrait, "2" forces landscape
            String orientation = forbidautorotate;
            char c = 65535;
            // Each case also checks equals, so any value other than "0", "1" or "2" leaves c at
            // 65535 and the second switch changes nothing.
            switch (orientation.hashCode()) {
                case 48:
                    if (orientation.equals("0")) {
                        c = 0;
                        break;
                    }
                    break;
                case 49:
                    if (orientation.equals("1")) {
                        c = 1;
                        break;
                    }
                    break;
                case 50:
                    if (orientation.equals("2")) {
                        c = 2;
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    // A new orientation is requested only when it differs from the current
                    // request.
                    if (getOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        break;
                    }
                    break;
                case 1:
                    if (getOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    }
                    break;
                case 2:
                    if (getOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    }
                    break;
            }
        }
        applyFullscreenLayout(intent);
        // The global layout listener is attached only for a sliding activity with sliding enabled
        // and a found root container.
        if (isSlidingEnabled() && infoContainer != null) {
            globalLayoutListener = new ReaderTtsHolder(this);
            infoContainer.getViewTreeObserver()
                    .addOnGlobalLayoutListener(globalLayoutListener);
        }
        // Web engine initialisation runs before any browser view is created or configured below.
        BlinkInitHelper.getInstance(BridgeHolder.getAppContext()).initWebkit();
        // init requires this object to be a LightBrowserPresenter; any other subclass fails the
        // cast with ClassCastException.
        LightBrowserPresenter presenter = (LightBrowserPresenter) this;
        ToolbarHost toolbar = presenter.toolbarHost;
        LinearLayout contentLayout;
        // A toolbar host with its own container supplies the layout. In that branch browserView
        // must already be set, for example through setBrowserView, or the configuration block
        // below is skipped.
        if (toolbar != null && toolbar.getContainer() != null) {
            contentLayout = presenter.toolbarHost.getContainer();
        } else {
            presenter.browserView = new LightBrowserView(presenter.host.getActivity(), presenter, 2);
            contentLayout = new LinearLayout(presenter.host.getActivity());
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            // Weight 1 lets the browser fill the rest of the vertical layout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Weight only matters when this layout sits in a vertical parent; here it sizes the
            // browser within the new layout.
            params.weight = 1.0F;
            contentLayout.addView(presenter.browserView, params);
        }
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        infoContainer.addView(contentLayout, containerParams);
        // Browser configuration and bridge wiring run only when the web view exists, but the
        // content layout is still added and the initial URL still loaded either way.
        if (isBrowserReady()) {
            LightBrowserView lightBrowserView = this.browserView;
            lightBrowserView.setWebViewClient(new AdCardHolder(this, null));
            lightBrowserView.setWebChromeClient(new AdRewardSession(this, null));
            lightBrowserView.setListener(this);
            // The state view is hidden only when hide_state_view is exactly "true".
            lightBrowserView.setShowStateView(!"true"
                    .equals(host.getIntent().getStringExtra("hide_state_view")));
            lightBrowserView.setSource(host.getIntent().getStringExtra("source"));
            LightBrowserWebView webView = lightBrowserView.getBrowserWebView();
            ToolbarHost pageToolbar = presenter.toolbarHost;
            // Falls back to a fixed page name when there is no toolbar host or its title is empty.
            webView.setPageName(pageToolbar != null && !TextUtils.isEmpty(pageToolbar.getTitle())
                    ? presenter.toolbarHost.getTitle() : "LightBrowserActivity");
            LightBrowserWebView closableWebView = lightBrowserView.getBrowserWebView();
            WebViewCallback closeCallback = callback;
            // Closable follows the callback's canClose, and is true when there is no callback.
            closableWebView.setClosable(closeCallback != null ? closeCallback.canClose() : true);
            lightBrowserView.getBrowserWebView().XZEZOőXZEZOඥő(true);
            // File URL access is switched off for this web view.
            lightBrowserView.getBrowserWebView().getWebView().getSettings().setAllowFileAccess(false);
            lightBrowserView.getBrowserWebView().setListener(this);
            lightBrowserView.getBrowserWebView().setScriptListener(new AdRequestParams(this));
            LightBrowserView bridgeView = this.browserView;
            // Binds the presenter to the web view's JS client when there is one, then attaches the
            // view to the bridge manager in every case.
            Object bridgeTarget = presenter.browserView.getBrowserWebView().getJsClient();
            if (bridgeTarget != null) {
                JsBridgeManager.getInstance().bindPresenter(bridgeTarget, presenter);
            }
            JsBridgeManager.getInstance().attachBrowserView(bridgeView);
            // Scheme calls routed under datachannel go to a dispatcher that combines the
            // presenter's scheme handler with a handler the factory creates for lightBrowser.
            DynamicSchemeDispatcher dispatcher = new DynamicSchemeDispatcher(new LightBrowserSchemeHandler(presenter),
                    SchemeHandlerFactory.create("lightBrowser", presenter));
            if (presenter.isBrowserReady()) {
                presenter.browserView.getSchemeRouter().registerDispatcher("datachannel", dispatcher);
            } else if (DEBUG) {
                Log.e("BaseContainerPresenter", "setDynamicSchemeDispatcher mLightBrowserView is null.");
            }
            // Bridge initialisation uses the launch intent and happens before the ready callback
            // is registered.
            JsBridgeManager.getInstance().initBridge(presenter.host.getActivity(),
                    presenter.browserView.getBrowserWebView().getWebView(),
                    presenter.host.getIntent());
            if (presenter.isBrowserReady()) {
                Object readyTarget = presenter.browserView.getBrowserWebView().getJsClient();
                if (readyTarget != null) {
                    JsBridgeManager.getInstance().setReadyCallback(readyTarget, new BridgeReadyCallback(presenter));
                }
            }
        }
        // closeView is attached whether or not the browser became ready.
        presenter.closeView.attachPanel(true);
        WebViewCallback presenterCallback = presenter.callback;
        // The callback learns that the container exists before the initial URL load is requested.
        if (presenterCallback != null) {
            presenterCallback.onContainerCreated();
        }
        // The start URL is loaded through the subclass first; the bridge is then prepared and
        // initialised with the launch intent.
        loadInitialUrl();
        BridgeHolder.getInstance().prepare();
        ActionTagHolder.getInstance("light_browser");
        Intent launchIntent = host.getIntent();
        BridgeHolder.getInstance().init(host.getActivity(), launchIntent);
    }

    /**
     * Thin wrappers over the activity's requested orientation; init reads the current value before
     * deciding to change it.
     */
    public final void setOrientation(int orientation) {
        Activity activity = host.getActivity();
        activity.setRequestedOrientation(orientation);
    }
    
    public final int getOrientation() {
        Activity activity = host.getActivity();
        return activity.getRequestedOrientation();
    }
    
    /**
     * True only when extras exist and hold a non-empty return URL.
     */
    public boolean hasOtherAppBackUrl() {
        return host.getIntent().getExtras() != null && !TextUtils.isEmpty(host.getIntent().getExtras().getString
                ("other_app_back_url"));
    }
    
    public final boolean handleOtherAppBack() {
        // The return URL is opened only if UrlUtils accepts it as another app's URL. The extra is
        // removed and true returned either way, so a second call finds nothing and returns false.
        if (host.getIntent().getExtras() != null && hasOtherAppBackUrl()) {
            Activity activity = host.getActivity();
            String str = host.getIntent().getExtras().getString("other_app_back_url");
            if (UrlUtils.isOtherAppUrl(str)) {
                NovelActivityUtils.openUri(activity, Uri.parse(str));
            }
            host.getIntent().removeExtra("other_app_back_url");
            return true;
        }
        return false;
    }
    
    public abstract void loadInitialUrl();

    public final void applyFullscreenLayout(Intent intent) {
        // Runs only when layoutfullscreen is exactly "1" and on Android M or later; otherwise the
        // window is left unchanged.
        if (TextUtils.equals(intent.getStringExtra("layoutfullscreen"),"1")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Activity activity = host.getActivity();
                if (activity instanceof NovelSlideActivity) {
                    ((NovelSlideActivity) activity).setImmersionEnabled(false);
                }
                // Lay out behind the status bar; dark status bar icons only outside dark mode
                int opt = getWindow2().getDecorView().getSystemUiVisibility() | 1024;
                if(ScreenUtils.isDarkModeEnabled()){
                    opt &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }else{
                    opt |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                getWindow2().getDecorView().setSystemUiVisibility(opt);
                // The window must draw the system bar background for the transparent status bar
                // colour set next to take effect.
                getWindow2().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow2().setStatusBarColor(host.getActivity().getResources().getColor(R.color.novel_transparent, null));
            }
        }
    }
    
    /**
     * False for any host activity that is not a sliding activity, and for a sliding activity with
     * sliding switched off.
     */
    public final boolean isSlidingEnabled() {
        Activity activity = this.host.getActivity();
        return activity instanceof NovelSlideActivity && ((NovelSlideActivity) activity).isSlideEnabled();
    }
}
