/*
 * Reports a fixed progress of 1 to the callback each time a result arrives, casting the incoming
 * value to a String.
 */
package novel.pay.preview;


import app.novel.lib.core.ads.ResultConsumer;
import app.novel.reader.NetworkUtils2;

public class PurchaseResultForwarder implements NetworkUtils2.ResultConsumer {
    public final PayActionCallback callback;

    public PurchaseResultForwarder(ChapterBuyManager manager, PayActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object source) {
        String channel = (String) source;
        callback.onProgress(1);
    }
}
