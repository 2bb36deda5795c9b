/*
 * Runs a script in the charge view's embedded browser. Utils joins the script with a "javascript:"
 * prefix and a "();" suffix. The result runs through evaluateJavascript on KitKat and later, or
 * through loadUrl on earlier versions.
 */
package app.bookshelf.economictips;

import android.os.Build;
import android.text.TextUtils;

import app.encoding.util.Utils;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;

/**
 * 脚本执行任务
 */
public class ScriptEvalTask implements Runnable{

    public final NovelVipChargeView view;
    public final String script;

    public ScriptEvalTask(NovelVipChargeView view, String script){
        this.view = view;
        this.script = script;
    }

    @Override
    public void run() {
        // Without a browser wrapper there is nothing to run against, so the task returns before
        // building the script.
        if (NovelVipChargeView.getBrowserWrapper(view) == null){
            return;
        }

        // A null or empty script gives an empty string, which both branches below skip.
        String finalScript =
                TextUtils.isEmpty(script) ? "" : Utils.appendPair(Utils.newBuilder("javascript:"), script, "();");

        int SDK_INT = Build.VERSION.SDK_INT;
        // evaluateJavascript exists only from API 19. Its result callback is null, so any return
        // value is dropped.
        if (SDK_INT >= Build.VERSION_CODES.KITKAT) { // for 4.4+
            if (!TextUtils.isEmpty(finalScript)){
                NovelVipChargeView.getBrowserWrapper(view)
                        .getWebView()
                        .evaluateJavascript(finalScript, null);
            }
        } else { // for 4.4-
            if (!TextUtils.isEmpty(finalScript)){
                // Before API 19 the "javascript:" string is loaded through the wrapper's loadUrl.
                NovelVipChargeView.getBrowserWrapper(view).loadUrl(finalScript);
            }
        }
    }
}
