/*
 * Handles a result callback by building tracking event 1001 and reporting it for the stored ad
 * source and response, then stores that same event JSON on the response.
 */
package app.discovery.novel.listener;


import app.ads.ResultAcceptor;
import app.novel.reader.NetworkUtils2;
import app.ads.adapter.AdSource;
import app.ads.adapter.model.AdResponse;
import app.novel.ad.view.tracking.event.TrackingEvent;

public class ReaderEventHandler implements NetworkUtils2.ResultAcceptor {
    public final AdResponse adResponse;
    public final AdSource adsByPosition;

    public ReaderEventHandler(NovelJsBridge novelJsBridge, AdResponse adResponse, AdSource adsByPosition) {
        this.adResponse = adResponse;
        this.adsByPosition = adsByPosition;
    }

    @Override
    public void accept(Object obj) {
        // The cast throws ClassCastException if the result is not a String.
        String response = (String) obj;
        org.json.JSONObject event = TrackingEvent.buildEvent(1001);
        TrackingEvent.reportAdEvent(adsByPosition, adResponse, event);
        adResponse.setJson(event);
    }
}
