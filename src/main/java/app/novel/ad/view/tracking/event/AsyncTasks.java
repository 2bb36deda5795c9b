/*
 * An acceptor callback that casts each received object to AdInfo and passes it to
 * AdRewardSession.adsByPosition.onResult. An argument of another type throws ClassCastException.
 */
package app.novel.ad.view.tracking.event;


import app.novel.sdk.core.function.Acceptor;
import novel.ad.request.AdInfo;
import app.novel.reader.NetworkUtils2;

/**
 * Forwards the received ad info to {@link AdRewardSession#adsByPosition}.
 */
public class AsyncTasks implements NetworkUtils2.Acceptor {

    public AsyncTasks(WelfareClaimTask listener) {}

    @Override
    public void accept(Object obj) {
        AdInfo info = (AdInfo) obj;
        AdRewardSession.adsByPosition.onResult(info);
    }


}
