/*
 * Defers an intent launch. run wraps the stored URL and Intent in a ParsedIntent and passes it to
 * IntentLauncher.launch with the captured context and false.
 */
package app.browser.container.presenter.storage;

import android.content.Context;
import android.content.Intent;

import app.browser.container.intent.IntentLauncher;
import app.route.scheme.intent.ParsedIntent;

public class AdRewardSession implements Runnable {
    public final Context context;
    public final Intent intent;
    public final String url;

    /**
     * The AdCardHolder argument is not kept; only the context, URL and intent are stored.
     */
    public AdRewardSession(AdCardHolder adCardHolder, Context context, String str, Intent intent) {
        this.context = context;
        this.url = str;
        this.intent = intent;
    }

    @Override // java.lang.Runnable
    public void run() {
        ParsedIntent build = new ParsedIntent(this.url, this.intent);
        IntentLauncher.launch(this.context, build, false);
    }
}
