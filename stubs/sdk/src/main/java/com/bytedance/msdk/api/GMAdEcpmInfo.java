// Stand-in for the GroMore mediation SDK's impression info: which ad source filled the request.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String platformName;
    private final int platformId;
    private final String preEcpm;
    private final String ritId;
    private final String requestId;

    GMAdEcpmInfo(String platformName, int platformId, String preEcpm, String ritId, String requestId) {
        this.platformName = platformName;
        this.platformId = platformId;
        this.preEcpm = preEcpm;
        this.ritId = ritId;
        this.requestId = requestId;
    }

    public String getAdNetworkPlatformName() {
        return platformName;
    }

    public int getAdNetworkPlatformId() {
        return platformId;
    }

    /** eCPM in hundredths (cents). */
    public String getPreEcpm() {
        return preEcpm;
    }

    public String getAdNetworkRitId() {
        return ritId;
    }

    public String getRequestId() {
        return requestId;
    }
}
