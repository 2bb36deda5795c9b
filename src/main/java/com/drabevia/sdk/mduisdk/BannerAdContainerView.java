package com.drabevia.sdk.mduisdk;

import com.hz.wzsdk.labor.LaborSettings;

/**
 * Where the SDK's test environment lives: the host its test URLs name (the "testHost" value of the
 * "drabevia" settings section).
 */
public final class BannerAdContainerView {
    private BannerAdContainerView() {
    }

    public static String testHost = LaborSettings.get("drabevia", "testHost");
}
