/*
 * Error callback for an ad load. It casts the item to an Exception and logs its message. It then
 * runs the stored fallback action and reports two failure events plus the request time from the
 * stored stat object. The repository argument is not kept.
 */
package app.ads;

import app.ubc.flow.UnionFlowWrapper;
import app.discovery.novel.listener.NovelLogger;
import app.novel.reader.NovelAdHelper;

public class AdErrorHandler implements AdConsumer {
    public final AdAction action;
    public final UnionFlowWrapper requestStat;

    public AdErrorHandler(NovelAdRepository repository, AdAction action, UnionFlowWrapper requestStat) {
        this.action = action;
        this.requestStat = requestStat;
    }

    @Override
    public final void accept(Object item) {
        Exception e = (Exception) item;
        NovelLogger.logErrorWithTag("NovelAdRepository", "load pirated ad:" + e.getMessage());
        this.action.execute();
        NovelAdHelper.reportEncodeAdEvent("adfail");
        NovelAdHelper.reportEncodeAdEvent("adcontenterror");
        NovelAdHelper.reportEncodeRequestTime(this.requestStat);
    }
}
