/*
 * Keeps one process-wide record of TTS click state, merges JSON updates into it and builds a click
 * event payload from it. update only changes fields whose keys are present. toClickJson reads both
 * fields as they stand at the time of the call.
 */
package app.novel.ad.view.tracking.event;

import android.text.TextUtils;

import org.json.JSONObject;

import novel.pay.preview.NovelEventReporter;

/**
 * TTS data singleton for click event reporting.
 * Maintains isLegal and ttsSpeaker for click events.
 */
public class CatalogData {

    public String ttsSpeaker;  //ubc click

    public boolean isLegal = true;  //ubc click

    public static CatalogData instance;

    public void update(Object obj) {
        if (obj == null) {
            return;
        }
        if (!(obj instanceof JSONObject)) {
            return;
        }
        JSONObject json = (JSONObject) obj;
        if (json.has("isLegal")) {
            // optBoolean falls back to true when the value can't be read as a boolean, so only
            // false or "false" marks the data as not legal.
            isLegal = json.optBoolean("isLegal", true);
        }
        if (json.has("ttsSpeaker")) {
            String tmpSpeaker = json.optString("ttsSpeaker", "");
            // The latest non-empty speaker replaces the previous one.
            if (!TextUtils.isEmpty(tmpSpeaker)) {
                ttsSpeaker = tmpSpeaker;
            }
        }
    }

    public static CatalogData getInstance() {
        if (instance == null) {
            synchronized (CatalogData.class) {
                if (instance == null) {
                    instance = new CatalogData();
                }
            }
        }
        return instance;
    }

    public JSONObject toClickJson() {
        JSONObject p = new JSONObject();
        try {
            p.put("type", "click");
            p.put("page", "ttstone");
            // For example, after update receives {"isLegal":false} this writes "novel_encode"; by
            // default it writes "novel".
            p.put("from", isLegal ? "novel" : "novel_encode");
            p.put("value", NovelEventReporter.getValue());
            // Until a non-empty speaker arrives, ttsSpeaker is null and org.json leaves "source"
            // out of the payload.
            p.put("source", ttsSpeaker);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }
}
