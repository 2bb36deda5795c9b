package app.discovery.novel.listener;

import android.content.Context;

import com.baidu.browser.sailor.BdSailorWebView;

import app.novel.detail.js.NovelCoreJsInterface;
import app.webview.wrapper.SailorWebViewProxy;

/**
 * The "Bdbox_android_novel" interface of a light browser page: the novel web pages' JS API
 * (NovelCoreJsInterface) on the page's own web view.
 */
public class NovelWebJsInterface extends NovelCoreJsInterface {

    /** The interface's name as the bridge plugin reads it (by reflection). */
    public static final String JAVASCRIPT_INTERFACE_NAME = "Bdbox_android_novel";

    /** The page's web view, and the host's handler of the page's tracking (set when the novel home opens). */
    public BdSailorWebView tag;
    public Object delegate;

    public NovelWebJsInterface(Context context, BdSailorWebView webView) {
        super(context, new SailorWebViewProxy(webView));
        this.tag = webView;
    }
}
