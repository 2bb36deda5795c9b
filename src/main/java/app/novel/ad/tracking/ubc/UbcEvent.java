package app.novel.ad.tracking.ubc;

import org.json.JSONObject;

import app.ubc.flow.UbcEventReporter;

/**
 * The UBC event builder of the novel statistics: the host's UBC reporter (union keys added to each value).
 */
public class UbcEvent extends UbcEventReporter {

    /** The event value for a JSON text, with the union keys added. */
    public String buildEvent(String text) {
        return translateValue(text);
    }

    /** A new event object already holding the union keys ("ext"). */
    public JSONObject buildJson() {
        return translateValue(new JSONObject());
    }
}
