/*
 * Sends one reader performance event under id 580. The event combines the shared buyValue and
 * origin from the event reporter with this object's source. Duration, gid, cid, animation type and
 * page type are nested in an ext object, which is stored as a string.
 */
package app.discovery.novel.listener;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import novel.pay.preview.NovelEventReporter;
import app.ubc.flow.UbcEventReporter;
import app.novel.ad.view.tracking.event.TrackingEvent;

public final class ReaderStatisticsReporter implements Runnable {
    public final String source;
    public final String duration;
    public final String gid;
    public final String cid;
    public final String animType;
    public final String pageType;

    public ReaderStatisticsReporter(String source, String duration, String gid, String cid, String animType, String pageType) {
        this.source = source;
        this.duration = duration;
        this.gid = gid;
        this.cid = cid;
        this.animType = animType;
        this.pageType = pageType;
    }

    @Override
    public void run() {
        JSONObject event = new JSONObject();
        // A JSONException stops filling the event partway, and whatever was already put is still
        // sent below.
        try {
            event.put("value", NovelEventReporter.buyValue);
            event.put("from", NovelEventReporter.getFrom());
            event.put("page", "reader");
            event.put("source", this.source);
            JSONObject ext = new JSONObject();
            ext.put("duration", this.duration);
            ext.put("gid", this.gid);
            ext.put("cid", this.cid);
            ext.put("anim_type", this.animType);
            ext.put("page_type", this.pageType);
            // Only the start_reader source gets the extra reader state fields.
            if (TextUtils.equals(this.source, "start_reader")) {
                ReaderPerformanceReporter.appendReaderState(ext);
            }
            event.put("ext", ext.toString());
            NovelLog.logDebugWithTag("NovelPerformanceUbc", "readerStart ext = " + ext.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter reporter = TrackingEvent.getReporter();
        // The event is translated before sending, and if the reporter has no manager the event is
        // dropped silently.
        String encodeEvent = reporter.translateValue(event.toString());
        if (reporter.getManager() != null) {
            reporter.getManager().onEvent("580", encodeEvent);
        }
    }


}
