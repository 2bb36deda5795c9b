package app.browser.container.presenter.storage;

import android.content.Context;

import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.light.bridge.listener2.ActionTag;

/**
 * The page's "Bdbox_android_utils" interface as the web page helpers of this package see it.
 */
public class AdCardHolder extends app.jsbridge.storage.AdCardHolder {

    public AdCardHolder(Context context, BdSailorWebView webView, ActionTag tag) {
        super(context, webView, tag);
    }
}
