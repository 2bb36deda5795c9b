/*
 * Constructor-less ad acceptor that casts the object to AdInfo and forwards it to AdRewardState's
 * handler.
 */
package ad.reward;

import app.novel.reader.NetworkUtils2;
import novel.ad.request.AdInfo;

public final class AdRewardGrantAdapter implements NetworkUtils2.AdAcceptor {
    @Override
    public void accept(Object input) {
        AdInfo adInfo = (AdInfo) input;
        AdRewardState.adRewardHandler.onResult(adInfo);
    }
}
