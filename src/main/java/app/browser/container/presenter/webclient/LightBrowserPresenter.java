package app.browser.container.presenter.webclient;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import app.encoding.util.Utils;
import app.browser.container.presenter.ToolbarRegistry;
import app.browser.container.presenter.ToolbarServices;
import app.browser.light.bridge.api.HandlerHolder;
import app.browser.container.presenter.webclient.listener.Finishable;
import app.browser.container.presenter.webclient.listener.HostActivity;
import app.browser.container.presenter.webclient.listener.PageDelegate;
import app.browser.container.presenter.webclient.listener.ToolbarHost;
import app.browser.container.presenter.webclient.listener.WebViewCallback;
import app.browser.router.ToolPanelPresenter;
import app.toolbar.ToolbarItem;
import app.pane.toolbar.ToolbarLayoutListener;
import app.pane.toolbar.ToolbarUtils;
import bridge.impl.AppContextHolder;

import java.util.HashMap;
import java.util.List;

public class LightBrowserPresenter extends BaseContainerPresenter implements PageDelegate {

    public ToolPanelPresenter closeView;
    public PageDelegate detailIcon;




    public LightBrowserPresenter(HostActivity hostActivity, ToolbarHost toolbarHost, WebViewCallback webViewCallback, PageDelegate pageDelegate, Object extra) {
        this(hostActivity, toolbarHost, webViewCallback, pageDelegate);
    }

    public LightBrowserPresenter(HostActivity hostActivity, ToolbarHost toolbarHost, WebViewCallback webViewCallback, PageDelegate pageDelegate) {
        super(hostActivity, toolbarHost, webViewCallback);

        this.detailIcon= pageDelegate;
        closeView= new ToolPanelPresenter(this, this);
    }

    static {
        boolean z = ToolbarServices.drawableClickListener;
    }

    public static ToolPanelPresenter getCloseView(LightBrowserPresenter presenter) {
        return presenter.closeView;
    }




    @Override
    public boolean onItemClick(View view, ToolbarItem item) {
        // The delegate gets the first chance. HandlerHolder handles the click only when there is
        // no delegate or the delegate returns false.
        if (this.detailIcon != null && this.detailIcon.onItemClick(view,item)) {
            return true;
        }
        return HandlerHolder.getHandler().handleClick(this, view, item);
    }

    public void onEvent(Finishable event) {
        event.finish();
    }

    public boolean dispatchTouch(MotionEvent event) {
        // Without a ready browser the event is reported as not consumed.
        if (isBrowserReady()) {
            return this.browserView.getBrowserWebView().a(event);
        }
        return false;
    }

    @Override
    public  void onCreate() {
        ToolPanelPresenter toolPanelPresenter= this.closeView;
        Intent intent= toolPanelPresenter.getHostIntent();
        if(intent!=null){
            // Both extras go into the panel before it is registered and its toolbar is set up.
            // Without an intent they keep their prior values.
            toolPanelPresenter.initialToolId = intent.getStringExtra("switches");
            toolPanelPresenter.visibleFlag = intent.getStringExtra("showtitlebar");


        }
        AppContextHolder.registerPresenter(toolPanelPresenter);
        ToolbarUtils.setupToolbar(toolPanelPresenter);
        ToolbarUtils.setLayoutListener(toolPanelPresenter, new ToolbarLayoutListener(toolPanelPresenter));
         // The global layout listener is attached only when the toolbar view and its observer both
         // exist.
         if(!(ToolbarUtils.getCommentBar(toolPanelPresenter)== null|| ToolbarUtils.getCommentBar(toolPanelPresenter).getViewTreeObserver()== null))
        ToolbarUtils.getCommentBar(toolPanelPresenter).getViewTreeObserver().addOnGlobalLayoutListener(ToolbarUtils.getLayoutListener(toolPanelPresenter));
        else
             ToolbarUtils.getCommentBar(toolPanelPresenter).getViewTreeObserver();

        AppContextHolder.applyIntent(toolPanelPresenter, toolPanelPresenter.getHostIntent());
        // The title is copied only when there is an activity and its title is not empty.
        if (!(toolPanelPresenter.getActivity() == null || TextUtils.isEmpty(toolPanelPresenter.getActivity().getTitle()))) {
            AppContextHolder.getTitleBar(toolPanelPresenter).setTitle(toolPanelPresenter.getActivity().getTitle().toString());
        }
         if(!(ToolbarUtils.getCommentBar(toolPanelPresenter)== null))
        ToolbarUtils.getCommentBar(toolPanelPresenter).applyTheme();
        HandlerHolder.getHandler().handleIntent(ToolbarUtils.getCommentBar(toolPanelPresenter), toolPanelPresenter.getHostIntent());
        // The superclass setup runs last, after the panel is fully prepared.
        super.onCreate();
    }

    @Override
    public List<ToolbarItem> getItems() {
        if (this.detailIcon != null && this.detailIcon.getItems() != null) {
            return this.detailIcon.getItems();
        }
        return HandlerHolder.getHandler().getActions(this);
    }

    @Override
    public boolean canShowMenu() {
        // This always returns true. Back handling runs only when there is no delegate or the
        // delegate declines.
        if (this.detailIcon == null || !this.detailIcon.canShowMenu()) {
            handleBackPress();
            return true;
        }
        return true;
    }

    @Override
    public  void onRefresh() {
        this.closeView.initView();
        if (this.callback != null) {
            this.callback.onRefresh();
        }
    }

    public BdActionBar getActionBar() {
        return this.closeView.getActionBar();
    }

    public void setFullscreen(boolean on) {
        // The panel is always updated, but system UI flags change only outside immersive mode.
        this.closeView.applyFullscreen(on);
        if (!isImmersive()) {
            View decorView = this.host.getActivity().getWindow().getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // toggles the light status bar flag (0x2000)
            if (on) {
                // -8193 is ~0x2000, so only the light status bar bit is cleared and the other
                // flags stay, e.g. 0x2004 & -8193 = 0x0004.
                systemUiVisibility &= -8193;
            } else {
                systemUiVisibility |= 8192;
            }
            this.host.getActivity().getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }

    @Override
    public void onLoadFinished(BdSailorWebView webView, String url2) {
        Object errorCode= webView.getTag(R.id.webcontent_error_code);
        if (!(errorCode== null)) ((Integer)errorCode).intValue();

        // This is posted to the main handler, so it runs after this method returns.
        AppContextHolder.getMainHandler().post(new BannerSecondaryClickListener(this));
        if (this.callback != null) {
            this.callback.onLoadResource(webView, url2);
        }
    }

    @Override
    public HashMap<String, String> getItemParams(ToolbarItem item) {
        // Callers never get null: without delegate extras, a new empty map is returned on each
        // call.
        return (this.detailIcon == null || this.detailIcon.getItemParams(item) == null) ? new HashMap<>() : this.detailIcon.getItemParams(item);
    }

    @Override
    public String getUrl() {
        // This never returns an empty URL and falls back to "light_h5".
        return (this.detailIcon == null || TextUtils.isEmpty(this.detailIcon.getUrl())) ? "light_h5" : this.detailIcon.getUrl();
    }

    @Override
    public void loadInitialUrl() {
        // Nothing is loaded while the host is loading a page or before the browser is ready.
        if (this.toolbarHost != null && this.toolbarHost.isLoadingPage()) {
            return;
        }
        if (isBrowserReady()) {
            this.browserView.loadUrl(this.startUrl);
        }
    }

    @Override
    public void reload() {
        if (this.detailIcon != null) {
            this.detailIcon.reload();
        }
    }

    @Override
    public boolean isShowing() {
        // the delegate is notified, but the result is always true
        if (this.detailIcon != null) {
            this.detailIcon.isShowing();
        }
        return true;
    }

    @Override
    public boolean isFinished() {
        // This also always returns true. Back handling is skipped only when the delegate reports
        // finished.
        if (this.detailIcon != null && this.detailIcon.isFinished()) {
            return true;
        }
        handleBackPress();
        return true;
    }

    @Override
    public boolean handleBackPress() {

        boolean handled= false;
        // The soft keyboard is hidden before any back handling, whatever the outcome.
        AppContextHolder.hideSoftInput(ToolbarServices.getInputView(), getWindow2().getDecorView().getWindowToken());
        boolean delegate;
        if (isBrowserReady()){
            // Short-circuits, so the default back handling runs only when the browser does not
            // consume the back press.
            delegate = this.browserView.getBrowserWebView().tryGoBack() || handleDefaultBack();
        }
         else
        {
            delegate = handleDefaultBack();
        }
        // the panel is told when the current page can still go back
        BdSailorWebView webView;
        // This is true only when the browser is ready, the web view exists, its first check is
        // false and it can go back.
        if (!(!isBrowserReady() || (webView = this.browserView.getBrowserWebView().getWebView()) == null || webView.NCJhUlĀNCJhUlܹĀ() || !webView.canGoBack())) {
            handled = true;
        }
        if (handled) {
            this.closeView.onDestroy();
        }
        // The result comes from the back handling above, not from whether the panel was destroyed.
        return delegate;
    }

    public  void releaseBrowser() {
        this.closeView.onDetach();
        FrameLayout container = this.infoContainer;
        // The listener is removed only when the container, its observer and the listener all
        // exist.
        if (!(container == null || container.getViewTreeObserver() == null || this.globalLayoutListener == null)) {
            this.infoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
        }
        if (this.callback != null) {
            this.callback.onBack();
        }
        if (this.browserView != null) {
            if (this.browserView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.browserView.getParent()).removeView(this.browserView);
            }
            // The view is held in a final local because the field is set to null just below,
            // before the delayed release posted here runs 1500 ms later.
            final LightBrowserView lightBrowserView = this.browserView;
            // before KitKat the browser view is released with a delay
            if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
                new Handler().postDelayed(new AnimatorCallbackAdapter(this, lightBrowserView), 1500);
            } else {
                try {
                    lightBrowserView.destroy();
                } catch (Exception e) {
                    if (DEBUG) {
                        Log.e("BaseContainerPresenter", "releaseWebView - exception");
                        e.printStackTrace();
                    }
                }
            }
            this.browserView = null;
        }
        // This clears every callback registered under "light_browser". It logs only when the flag
        // is set.
        if (ToolbarRegistry.callbacks != null && ToolbarRegistry.callbacks.get("light_browser") != null) {
            if (ToolbarServices.drawableClickListener) {
                Utils.logConcat("unRegisterAll, type  = ", "light_browser", "H5PageLifeCycle");
            }
            ToolbarRegistry.callbacks.get("light_browser").clear();
        }
        AppContextHolder.getMainHandler().post(new BannerSecondaryClickListener(this));
    }

    @Override
    public boolean onKeyUp(int keycode, KeyEvent keyEvent) {
        if (this.closeView.handleKeyEvent(keycode, keyEvent)) {
            return true;
        }
        return false;
    }

    @Override
    public void setRootView(View wrapView) {
        // The panel wraps the root view before the superclass receives it.
        super.setRootView(this.closeView.findItemView(wrapView));
    }


}
