/*
 * Turns the outcome of an ad request into a JSON result and forwards it through
 * EventTracker.sendEvent to the stored AdSource and AdResponse, on both success and error. A
 * success also records a card-show statistic and a "show" event when the request type is 1 or 2.
 */
package app.discovery.novel.listener;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.stat.AdPageType;
import app.reader.stat.ReaderStat;
import novel.ad.request.NovelVideoInfo;
import app.image.cache2.RequestCallback;
import app.novel.util.NovelUtils;
import app.novel.ad.view.tracking.event.EventTracker;
import app.ads.adapter.AdSource;
import app.ads.adapter.model.AdResponse;
import app.scheme.dispatch.util.AsyncTasks;

public class AdResponseCallback implements RequestCallback {
    public final int requestType;
    public final AdSource dispatcher;
    public final AdResponse requestInfo;

    /**
     * The bridge argument is accepted but not stored.
     */
    public AdResponseCallback(NovelJsBridge novelJsBridge, int i, AdSource adSource, AdResponse adResponse) {
        this.requestType = i;
        this.dispatcher = adSource;
        this.requestInfo = adResponse;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject json = null;
        // The result must be a NovelVideoInfo; the cast sits outside the try, so any other type
        // throws instead of being reported.
        NovelVideoInfo info = (NovelVideoInfo) result;
        try {
            json = AsyncTasks.createResult(new JSONObject().put("adResponse", info.json), 0);
            // Types 1 and 2 take identical reporting steps; any other type sends the result
            // without them.
            if (this.requestType == 2) {
                ReaderStat.sendCardShow(AdPageType.ENTRANCE, null);
                EventTracker.reportEvent(NovelUtils.resolveContext(true), "show", "afd", "1313", "addetailurl", null, "encourage");
            } else if (this.requestType == 1) {
                ReaderStat.sendCardShow(AdPageType.ENTRANCE, null);
                EventTracker.reportEvent(NovelUtils.resolveContext(true), "show", "afd", "1313", "addetailurl", null, "encourage");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Runs even after a JSONException, in which case json is still null and null is forwarded.
        EventTracker.sendEvent(this.dispatcher, this.requestInfo, json);
    }

    @Override
    public void onError(String message) {
        JSONObject json = null;
        try {
            // The error message string takes the place of the video JSON under the same
            // "adResponse" key.
            json = AsyncTasks.createResult(new JSONObject().put("adResponse", message), 0);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        EventTracker.sendEvent(this.dispatcher, this.requestInfo, json);
    }


}
