/*
 * Receives the result of a novel video info fetch and turns it into one call on a DataCallback:
 * onSuccess with a playable NovelVideoInfo, or onError otherwise. Either way the callback is then
 * removed from the NovelDataManager that holds it.
 */
package novel.ad.request;

import app.novel.utils.ResultListener;
import app.discovery.novel.listener.Logger;

public class InfoFetchCallback implements ResultListener {
    public final NovelDataManager loader;
    public final DataCallback callback;
    public final boolean parseRaw;

    @Override
    public void onResult(Object data) {
        NovelVideoInfo result = (NovelVideoInfo) data;
        Logger.logDebug("novelVideoInfo: " + result);
        if (result != null) {
            // With parseRaw the result's own fields are ignored and the info is rebuilt from its
            // raw json, the form VideoRequest returns when built with builtin set.
            if (this.parseRaw) {
                NovelVideoInfo result2 = NovelVideoInfo.parse(result.json);
                if (result2 != null && result2.isValid()) {
                    deliver(result2);
                    return;
                }
            } else if (result.isValid()) {
                deliver(result);
                return;
            }
        }
        // an answer without an ad to play is no answer
        fail();
    }

    /**
     * The failure path of ResultListener reports onError just as an answer without a playable ad
     * does.
     */
    @Override
    public void execute() {
        Logger.logDebug("fail");
        fail();
    }

    /** The ad to play goes to the caller's callback. */
    public final void deliver(NovelVideoInfo info) {
        if (this.callback != null) {
            this.callback.onSuccess(info);
        }
        this.loader.removeCallback(this.callback);
    }

    public final void fail() {
        if (this.callback != null) {
            this.callback.onError("");
        }
        this.loader.removeCallback(this.callback);
    }

    public InfoFetchCallback(NovelDataManager loader2, DataCallback callback2, boolean parseRaw2) {
        this.loader = loader2;
        this.callback = callback2;
        this.parseRaw = parseRaw2;
    }
}
