// Stand-in for the AnyThink SDK's impression info: which ad source of the waterfall filled the request.
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;

import stubs.sdk.ad.AdStandIn;

public class ATAdInfo {
    private final String placementId;
    private final AdStandIn.Source source;
    private final int sourceIndex;
    private final String showId;
    private final Map<String, Object> extInfo = new HashMap<>();

    ATAdInfo(String placementId, AdStandIn.Source source) {
        this.placementId = placementId;
        this.source = source;
        this.sourceIndex = ATSDK.WATERFALL.indexOf(source);
        this.showId = AdStandIn.newShowId(placementId);
        extInfo.put("request_id", showId);
    }

    public double getEcpm() {
        return source.ecpm;
    }

    public String getNetworkPlacementId() {
        return placementId + "_" + source.firmId;
    }

    public int getNetworkFirmId() {
        return Integer.parseInt(source.firmId);
    }

    public String getAdNetworkType() {
        return source.name;
    }

    public String getShowId() {
        return showId;
    }

    public String getAdsourceId() {
        return placementId + ":" + sourceIndex;
    }

    public int getAdsourceIndex() {
        return sourceIndex;
    }

    public Map<String, Object> getCustomRule() {
        return new HashMap<>();
    }

    public Map<String, Object> getExtInfoMap() {
        return extInfo;
    }

    public int getSegmentId() {
        return 0;
    }

    public int getABTestId() {
        return 0;
    }

    @Override
    public String toString() {
        return "ATAdInfo{" + source.name + ", ecpm=" + source.ecpm + ", showId=" + showId + "}";
    }
}
