/*
 * Runs a JavaScript URL in the holder's browser view. It adds a "javascript:" prefix when one is
 * missing and skips loading if the view is destroyed.
 */
package app.browser.container.presenter.storage;

import app.encoding.util.Utils;

public class JsUrlLoader implements Runnable {
    public final AdCardHolder presenter;
    public final String url;

    public JsUrlLoader(AdCardHolder adCardHolder, String str) {
        this.presenter = adCardHolder;
        this.url = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        String str = this.url;
        // The prefix is added once: "alert(1)" becomes "javascript:alert(1)", and an already
        // prefixed string is left as it is.
        if (!str.startsWith("javascript:")) {
            str = Utils.concat("javascript:", str);
        }
        if (AdCardHolder.DEBUG) {
            Utils.logWithTag("share result:", str, "UtilsJS");
        }
        // The view is looked up again for the load, after the destroyed check.
        if (!AdCardHolder.getBrowserView(this.presenter).isDestroyed()) {
            AdCardHolder.getBrowserView(this.presenter).loadUrl(str);
        }
    }
}
