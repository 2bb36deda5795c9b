/*
 * Adapts AdConsumer to a result listener by casting each item to AdInfo and forwarding it; the
 * AdAutoLoader argument is unused.
 */
package app.ads;

import app.novel.ad.request.AdInfo;
import app.novel.sync.AdTaskHolder;

public class AdSuccessConsumer implements AdConsumer {
    public final AdTaskHolder.ResultListener listener;

    public AdSuccessConsumer(AdAutoLoader autoLoader, AdTaskHolder.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object item) {
        AdInfo adInfo = (AdInfo) item;
        this.listener.onResult(adInfo);
    }
}
