package novel.core.lib.common.support.tab;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

import org.json.JSONObject;

/**
 * Calls a function of the tab's page with one text argument.
 */
public class JsCallbackRunnable implements Runnable {
    public final NovelWebTab tab;
    public final String callback;
    public final String argument;

    public JsCallbackRunnable(NovelWebTab tab, String callback, String argument) {
        this.tab = tab;
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (tab.mWebViewWarpper != null && !TextUtils.isEmpty(callback)) {
            tab.mWebViewWarpper.loadUrl("javascript:" + callback + "(" + JSONObject.quote(argument == null ? "" : argument) + ")");
        }
    }
}
