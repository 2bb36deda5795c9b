/*
 * Adapts an acceptor callback to the encourage-video flow. accept casts its argument to AdInfo and
 * hands it to onResult of the shared ActivityLauncher.listener.
 */
package app.novel.ad.view.tracking.event;


import app.novel.sdk.core.function.Acceptor;
import novel.ad.request.AdInfo;
import app.novel.reader.NetworkUtils2;

/**
 * Forwards the received ad info to {@link ActivityLauncher#listener}.
 */
public class AdCardHolder implements NetworkUtils2.Acceptor {

    public AdCardHolder(EncourageVideoResultListener listener) {}

    @Override
    public void accept(Object obj) {
        AdInfo info = (AdInfo) obj;
        ActivityLauncher.listener.onResult(info);
    }


}
