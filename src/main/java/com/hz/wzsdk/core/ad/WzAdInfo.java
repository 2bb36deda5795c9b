/*
 * Serializable record describing one ad instance: where it comes from (placement ids, network,
 * source id and order), its price fields, and tracking ids for reporting. Fields are
 * package-private, so code in this package can set them directly as well as through the setters.
 * Each instance carries a uuid that is built at construction and rebuilt whenever the ecpm is set;
 * the other setters only store their value.
 */
package com.hz.wzsdk.core.ad;

import java.io.Serializable;
import java.util.UUID;

public class WzAdInfo implements Serializable {
    int adSourceIndex;//广告顺序
    NetworkType networkType;

    String adSourceId;

    String hzPlaceId;//广告位id
    long expireTimestamp;
    String networkPlacementId;//媒体方广告位id
    String placeId;
    int adType;
    String ecpm;
    /**
     * Identity token made of the 32 hex characters of a random UUID with dashes removed, followed
     * by the current epoch milliseconds, so instances created in the same millisecond still
     * differ.
     */
    String uuid;
    //ecpm上报相关
    String icpm;
    //为广告上报相关
    String segmentName;
    int segmentId;
    String requestId;
    String transId;
    String showId;
    int stepNum;
    int aBTestId;

    /**
     * Only the placement id and ad type are required; every other field keeps its Java default
     * (null or 0) until set.
     */
    public WzAdInfo(String placeId, int adType) {
        this.placeId = placeId;
        this.adType = adType;
        // The regex "-" strips the four dashes from the 36-character canonical UUID form, leaving
        // 32 characters.
        uuid = UUID.randomUUID().toString().replaceAll("-", "");
        uuid += System.currentTimeMillis();
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public int getAdSourceIndex() {
        return adSourceIndex;
    }

    public int getAdType() {
        return adType;
    }

    public String getEcpm() {
        return ecpm;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public String getHzPlaceId() {
        return hzPlaceId;
    }

    public String getIcpm() {
        return icpm;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getSegmentId() {
        return segmentId;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public String getShowId() {
        return showId;
    }

    public int getStepNum() {
        return stepNum;
    }

    public String getTransId() {
        return transId;
    }

    public String getUuid() {
        return uuid;
    }

    public int getaBTestId() {
        return aBTestId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public void setAdSourceIndex(int adSourceIndex) {
        this.adSourceIndex = adSourceIndex;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Setting a price gives the ad a fresh uuid, so an ad object re-priced after creation carries
     * a new identity and the old uuid is discarded.
     */
    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
        uuid = UUID.randomUUID().toString().replaceAll("-", "");
        uuid += System.currentTimeMillis();
    }

    public void setExpireTimestamp(long expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }

    public void setHzPlaceId(String hzPlaceId) {
        this.hzPlaceId = hzPlaceId;
    }

    public void setIcpm(String icpm) {
        this.icpm = icpm;
    }

    public void setNetworkPlacementId(String networkPlacementId) {
        this.networkPlacementId = networkPlacementId;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSegmentId(int segmentId) {
        this.segmentId = segmentId;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * Overrides the generated token verbatim; a later setEcpm call replaces it again.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setaBTestId(int aBTestId) {
        this.aBTestId = aBTestId;
    }
}
