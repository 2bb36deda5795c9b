package app.discovery.novel.listener;

import app.discovery.novel.listener.FollowStateRequest;
public class NovelJsBridge extends sdk.novel.core.service.ad.AdLoaderHost {

    public static FollowStateRequest currentRequest;

    public static boolean isDifferentHostOf(NovelJsBridge novelJsBridge, Object obj, String text) {
        return false;
    }

    public static final String TAG = "NovelJsBridge";

    /** Runs a "novel" scheme request through the novel scheme dispatcher. */
    public void dispatchAction(android.content.Context context, app.ads.adapter.model.AdResponse response,
                               app.ads.adapter.impl.AdSourceAdapter source) {
        if (response.response != null) {
            new app.scheme.dispatch.NovelSchemeDispatcher().processRequest(context, response.response,
                    source == null ? null : source.source);
        }
    }
}
