/*
 * A WebView client that, when a page finishes loading, asks CommandParser for a mode-1 command
 * from the activity's intent and runs it in that page as JavaScript. The parser removes the extra
 * once it is used, so only the first finished page gets the command.
 */
package app.command;

import android.app.Activity;
import android.text.TextUtils;

import app.webview.bridge.SailorWebViewClient;
import app.webview.wrapper.SailorWebViewProxy;

public abstract class CommandWebPlugin extends SailorWebViewClient {
    public Activity activity;

    public CommandWebPlugin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void reportPageFinished(SailorWebViewProxy view, String url) {
        super.reportPageFinished(view, url);
        String command = CommandParser.handleCommand(this.activity, 1);
        if(!TextUtils.isEmpty(command)) {
            // A "javascript:" URL runs the string in the page that just loaded.
            view.loadUrl("javascript:" + command);
        }
    }
}
