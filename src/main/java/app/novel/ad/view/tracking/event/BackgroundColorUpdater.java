/*
 * Forwards like AsyncTasks but takes no constructor arguments. The accepted object is cast to
 * AdInfo and given to AdRewardSession.adsByPosition.onResult.
 */
package app.novel.ad.view.tracking.event;


import app.novel.sdk.core.function.Acceptor;
import novel.ad.request.AdInfo;
import app.novel.reader.NetworkUtils2;

/**
 * Forwards the received ad info to {@link AdRewardSession#adsByPosition}.
 */
public final class BackgroundColorUpdater implements NetworkUtils2.Acceptor {

    @Override
    public void accept(Object obj) {
        AdInfo info = (AdInfo) obj;
        AdRewardSession.adsByPosition.onResult(info);
    }


}
