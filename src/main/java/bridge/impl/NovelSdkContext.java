package bridge.impl;

import android.content.Context;
import android.content.ContextWrapper;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.discovery.novel.listener.NovelEventMarker;
import app.novel.sdk.config.event.registry.EventRegistry;

/**
 * The novel SDK's application context with the SDK-wide services its pages ask it for: the host's
 * command handler, operation tracking and the device's location.
 */
public class NovelSdkContext extends ContextWrapper {
    /** Marker the host installs to be told of the SDK's requests; null when none is installed. */
    public NovelEventMarker eventMarker;

    public NovelSdkContext(Context base) {
        super(base);
    }

    /** Hands a command ({"intent": ..., "class": ...}) to the host. */
    public void openScheme(Context context, JSONObject command) {
        NovelSdk.createBridge().handleCommand(context, command);
    }

    /** Reports a click (or show) of an operation slot. */
    public void trackOperate(Context context, String operateId, boolean click) {
        JSONObject value = new JSONObject();
        try {
            value.put("id", operateId);
            value.put("type", click ? "click" : "show");
        } catch (JSONException e) {
            return;
        }
        EventRegistry.getReporter().reportEvent("novel_operate", value);
    }

    /** "latitude,longitude" of the last known network location, empty when unknown. */
    public String getLocation() {
        try {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location location = lm == null ? null : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
        } catch (SecurityException | IllegalArgumentException e) {
            return "";
        }
    }
}
