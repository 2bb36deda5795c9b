package app.novel.ad.view.tracking.event;

import novel.ad.request.AdInfo;
import app.novel.sync.AdTaskHolder;

/**
 * Holds the remaining ad load attempts and the shared encourage-video listener.
 */
public abstract class ActivityLauncher {

    /**
     * Decremented once per load in EncourageVideoResultListener.execute().
     */
    public static int count;

    public static AdTaskHolder.ResultListener<AdInfo> listener =
            new EncourageVideoResultListener();


}
