/*
 * Keeps two tracking flows in static fields shared by all callers. beginPendingFlow creates one
 * into pendingFlow and endActiveFlow closes it, while startActiveFlow creates one into activeFlow
 * and closeCurrentFlow closes it. Closing a flow reports the tracker's JSON as its duration, ends
 * the flow and clears the field. If the field is already null, closing does nothing.
 */
package app.novel.reader;

import android.util.Log;

import bridge.impl.AppContextHolder;
import app.ubc.flow.UnionFlowWrapper;
import app.novel.ad.view.tracking.event.AdEventTracker;

import org.json.JSONObject;

public abstract class UbcTtsFlow {
    public static UnionFlowWrapper pendingFlow;
    public static UnionFlowWrapper activeFlow;
    public static final boolean DEBUG = AppContextHolder.NovelSdk.DEBUG;
    /**
     * Either start sets this flag and either close clears it, so closing one flow clears it even
     * while the other flow may still be open.
     */
    public static boolean flowRunning = false;
    public static boolean idle = true;

    public static void closeCurrentFlow() {
        if (activeFlow != null) {
            JSONObject json = AdEventTracker.getInstance().buildJson();
            activeFlow.reportDuration(json.toString());
            activeFlow.endFlow();
            activeFlow = null;
            flowRunning = false;
        }
    }

    public static void beginPendingFlow() {
        pendingFlow = app.novel.ad.view.tracking.event.EventTracker.createFlow("13");
        flowRunning = true;
        idle = true;
        if (DEBUG) Log.d("TTSUbcDuration", "ubc 2.0 begin ttsFlow");
    }

    public static void endActiveFlow() {
        if (pendingFlow != null) {
            JSONObject json = AdEventTracker.getInstance().buildJson();
            pendingFlow.reportDuration(json.toString());
            pendingFlow.endFlow();
            pendingFlow = null;
            flowRunning = false;
            if (DEBUG) Log.d("TTSUbcDuration", "ubc 2.0 end ttsFlow");
        }
    }

    public static void startActiveFlow() {
        activeFlow = app.novel.ad.view.tracking.event.EventTracker.createFlow("20");
        flowRunning = true;
        idle = false;
    }

    public static boolean ttsActive;


}
