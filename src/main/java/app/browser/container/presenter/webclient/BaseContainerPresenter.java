package app.browser.container.presenter.webclient;

import android.app.Activity;

import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.container.presenter.webclient.listener.HostActivity;
import app.browser.container.presenter.webclient.listener.TitleBarConfig;
import app.browser.container.presenter.webclient.listener.ToolbarHost;
import app.browser.container.presenter.webclient.listener.WebViewCallback;

/**
 * The light browser's container presenter (BannerAdContainerView holds its body): the page events the web
 * view reports in the short forms are handed on in the long ones, and on to the optional callback.
 */
public abstract class BaseContainerPresenter extends BannerAdContainerView {

    /** How the title bar takes the page's title (null: always from the page). */
    public TitleBarConfig titleBarConfig;

    public BaseContainerPresenter(HostActivity hostActivity, ToolbarHost toolbarHost, WebViewCallback callback) {
        super(hostActivity, toolbarHost, callback);
    }

    @Override
    public void onPageFinished(BdSailorWebView webView, String url) {
        onPageFinished(webView, url, false);
    }

    @Override
    public void onPageCommit(BdSailorWebView webView, String url, boolean canGoBack) {
        if (callback != null) {
            callback.onPageCommit(webView, url, canGoBack);
        }
    }

    @Override
    public void onPageUrlChanged(BdSailorWebView webView, String url) {
        if (callback != null) {
            callback.onPageUrlChanged(webView, url);
        }
    }

    @Override
    public boolean onBackPressed() {
        return handleBackPress();
    }

    public abstract boolean handleBackPress();

    /** The container is made: the page view is built and the first URL loads. */
    public void onCreate() {
        init();
    }

    @Override
    public boolean interceptBack() {
        return handleBackPress();
    }

    /** Back when the page has no history of its own: another app's back URL is opened, if one was given. */
    public boolean handleDefaultBack() {
        return handleOtherAppBack();
    }

    /** The host lays its content out under the status bar itself. */
    public boolean isImmersive() {
        Activity activity = host.getActivity();
        return activity instanceof app.lifecycle.NovelSlideActivity && ((app.lifecycle.NovelSlideActivity) activity).immersionEnabled;
    }

    /** A page action or the tool bar asks to go back: a page back, else the container closes. */
    @Override
    public void execute() {
        if (!handleBackPress()) {
            onBack();
        }
    }

    @Override
    public void onResume() {
        if (callback != null) {
            callback.onResume();
        }
    }

    @Override
    public void onStop() {
        if (callback != null) {
            callback.onStop();
        }
    }
}
