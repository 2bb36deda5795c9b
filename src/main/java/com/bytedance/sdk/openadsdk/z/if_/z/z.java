/*
 * Packs a LocationProvider's latitude and longitude as doubles under 262001 and 262002. j calls
 * this inside a getter, so a null provider there produces a null entry.
 */
package com.bytedance.sdk.openadsdk.z.if_.z;

import NovelEventCodes.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AdRequestParams;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.LocationProvider;

public class z {

    /** Packs latitude and longitude of a {@link LocationProvider} into a {@link ValueSet}. */
    public static final ValueSet if__3(final LocationProvider location) {
        AdRequestParams params = AdRequestParams.getInstance();
        if (location == null) {
            return null;
        }

        params.putDouble(262001, location.getLatitude());
        params.putDouble(262002, location.getLongitude());
        return params.build();
    }
}
