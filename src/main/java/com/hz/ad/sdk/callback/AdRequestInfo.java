/*
 * Carries the state of one ad request: the placement and ad type given at construction, plus
 * ranking, pricing, test-group and network details set afterwards through plain setters. The only
 * derived value is uuid, a request identifier built from a random UUID and the clock. It is made
 * in the constructor and made again each time setEcpm is called, so every price assignment yields
 * a new identifier unless setUuid replaces it afterwards.
 */
package com.hz.ad.sdk.callback;

import com.hz.ad.sdk.type.NetworkType;

import java.util.Map;
import java.util.UUID;

public class AdRequestInfo {
    /**
     * Fields are package-private, so classes in this package can read and write them without the
     * accessors; unset ints stay 0 and unset references stay null.
     */
    String transId;
    String segmentName;
    String showId;
    String icpm;
    String ecpm;
    int abTestId;
    int segmentId;
    int adSourceIndex;
    String adSourceId;
    String placeId;
    String requestId;
    String networkPlacementId;
    long expireTimestamp;
    Map<String, Object> customRule;

    String uuid;
    int adType;
    NetworkType networkType;
    String hzPlaceId;
    int stepNum;

    /**
     * Sets only placeId, adType and uuid; everything else keeps its default until a setter is
     * called.
     */
    public AdRequestInfo(String placeId, int adType) {
        this.placeId = placeId;
        this.adType = adType;
        // Removing the hyphens leaves 32 hex digits, and the appended millisecond count (13 digits
        // for present-day clocks) gives a 45-character identifier; the time suffix keeps two
        // requests apart even if the random part ever repeats.
        uuid = UUID.randomUUID().toString().replaceAll("-","") + System.currentTimeMillis();
    }


    public void setCustomRule(Map<String, Object> customRule) {
        this.customRule = customRule;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public void setSegmentId(int segmentId) {
        this.segmentId = segmentId;
    }

    public String getTransId() {
        return transId;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public String getHzPlaceId() {
        return hzPlaceId;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public int getAbTestId() {
        return abTestId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getShowId() {
        return showId;
    }

    public void setNetworkPlacementId(String networkPlacementId) {
        this.networkPlacementId = networkPlacementId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIcpm() {
        return icpm;
    }

    public int getAdSourceIndex() {
        return adSourceIndex;
    }

    public void setIcpm(String icpm) {
        this.icpm = icpm;
    }

    public int getSegmentId() {
        return segmentId;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
        // Replaces uuid with a fresh value, so an identifier read before this call no longer
        // matches the request after it.
        uuid = UUID.randomUUID().toString().replaceAll("-","") + System.currentTimeMillis();
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setHzPlaceId(String hzPlaceId) {
        this.hzPlaceId = hzPlaceId;
    }

    public void setExpireTimestamp(long expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setAbTestId(int abTestId) {
        this.abTestId = abTestId;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public int getAdType() {
        return adType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdSourceIndex(int adSourceIndex) {
        this.adSourceIndex = adSourceIndex;
    }
}
