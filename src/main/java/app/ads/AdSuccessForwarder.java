/*
 * Adapts an AdTaskHolder.ResultListener to the ResultAcceptor interface by passing each accepted
 * value to the listener's onResult.
 */
package app.ads;

import novel.ad.request.AdInfo;
import app.novel.sync.AdTaskHolder;

public class AdSuccessForwarder implements ResultAcceptor {
    public final AdTaskHolder.ResultListener listener;

    @Override
    public void accept(Object value) {
        // The cast makes a non-AdInfo value throw here instead of reaching the listener.
        AdInfo adInfo = (AdInfo) value;
        listener.onResult(adInfo);
    }

    public AdSuccessForwarder(AdAutoLoader host, AdTaskHolder.ResultListener listener) {
        this.listener = listener;
    }
}
