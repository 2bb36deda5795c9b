// Stand-in for the AnyThink (TopOn) mediation SDK's entry point: keeps the init state, the channel and the per-placement
// lists of filtered ad networks, and fills every placement from one waterfall of ad sources (the first source whose
// network firm id is not filtered for that placement wins; none left means no fill).
package com.anythink.core.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.sdk.ad.AdStandIn;

public class ATSDK {
    /** The ad sources behind every placement, best first (firm ids as the networks are known to the mediation). */
    static final List<AdStandIn.Source> WATERFALL = Arrays.asList(
            new AdStandIn.Source("15", "Pangle", 30.0),
            new AdStandIn.Source("8", "GDT", 25.0),
            new AdStandIn.Source("28", "Kuaishou", 20.0),
            new AdStandIn.Source("22", "Baidu", 15.0),
            new AdStandIn.Source("29", "Sigmob", 10.0),
            new AdStandIn.Source("6", "Mintegral", 5.0));

    private static final Map<String, List<String>> FILTERS = new HashMap<>();
    private static final Map<String, Map<String, Object>> CUSTOM_MAPS = new HashMap<>();
    private static Context context;
    private static String appId;
    private static String channel;
    private static boolean networkLogDebug;

    public static synchronized void init(Context c, String id, String key) {
        context = c.getApplicationContext();
        appId = id;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void setChannel(String c) {
        channel = c;
    }

    public static synchronized void setFilterNetworkFirmIdList(String placementId, List<String> firmIds) {
        FILTERS.put(placementId, firmIds == null ? new ArrayList<>() : new ArrayList<>(firmIds));
    }

    public static synchronized List<String> getFilterNetworkFirmIdList(String placementId) {
        List<String> list = FILTERS.get(placementId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static synchronized void initPlacementCustomMap(String placementId, Map<String, Object> map) {
        CUSTOM_MAPS.put(placementId, map);
    }

    /**
     * Fills one request for the placement: the ad info of the first source not filtered out, or an error (SDK not
     * initialised, or every network filtered).
     */
    static synchronized Object fill(String placementId) {
        if (context == null) {
            return new AdError("2002", "SDK not initialized", "", "");
        }
        AdStandIn.Source source = AdStandIn.pick(WATERFALL, FILTERS.get(placementId));
        if (source == null) {
            return new AdError("4001", "no fill: every ad source of " + placementId + " is filtered", "", "");
        }
        return new ATAdInfo(placementId, source);
    }
}
