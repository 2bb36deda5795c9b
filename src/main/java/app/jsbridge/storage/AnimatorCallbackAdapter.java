package app.jsbridge.storage;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.baidu.browser.sailor.BdSailorWebView;

import java.net.URISyntaxException;

import app.bus.runtime.main.handler.LocalEvent;
import app.scheme.launch.activity.util.ActivityStarter;

/**
 * The "Bdbox_android_send_intent" interface of a light browser page: the page starts one of this app's
 * screens by an intent URI ("intent:...;end").
 */
public class AnimatorCallbackAdapter {

    public final BdSailorWebView webView;

    public AnimatorCallbackAdapter(BdSailorWebView webView) {
        this.webView = webView;
    }

    public SendIntent createActionCallback(LocalEvent event) {
        return new SendIntent(webView.getContext(), event);
    }

    public static final class SendIntent {
        final Context context;
        final LocalEvent event;

        SendIntent(Context context, LocalEvent event) {
            this.context = context;
            this.event = event;
        }

        /** Starts the intent when it names a screen of this app; false otherwise. */
        @JavascriptInterface
        public boolean send(String intentUri) {
            Intent intent;
            try {
                intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException | RuntimeException e) {
                return false;
            }
            intent.setPackage(context.getPackageName());
            intent.setSelector(null);
            return ActivityStarter.startActivitySafely(context, intent, false);
        }
    }
}
