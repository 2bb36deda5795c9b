/*
 * Runnable that builds a javascript: URL calling the named function with one single-quoted string
 * argument and runs it in the owning web tab's web view. It does nothing when there is no wrapper
 * or web view.
 */
package app.novel.bookshelf.tasks;

import android.os.Build;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import app.encoding.util.Utils;

/** Evaluates a JS function call in the tab's web view. */
public class JsEvalTask implements Runnable {

    public final NovelWebTab webTab;
    public final String script;
    public final String arg;

    public JsEvalTask(NovelWebTab owner, String script, String arg) {
        this.webTab = owner;
        this.script = script;
        this.arg = arg;
    }

    @Override
    public void run() {
        NovelLightBrowserWebViewWarpper wrapper = webTab.mWebViewWarpper;
        if (wrapper != null && wrapper.getWebView() != null) {
            // For script "refresh" and arg "42" this yields javascript:refresh('42'); and arg is
            // placed between the quotes exactly as given.
            String url = Utils.concat(Utils.newBuilder("javascript:")
                    .append(script)
                    .append("('"), arg, "');");
            // KitKat and later run the script through evaluateJavascript with no result callback.
            // Older releases load the javascript: URL through the wrapper instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webTab.mWebViewWarpper
                        .getWebView()
                        .evaluateJavascript(url, null);
            } else {
                webTab.mWebViewWarpper.loadUrl(url);
            }
        }
    }
}
