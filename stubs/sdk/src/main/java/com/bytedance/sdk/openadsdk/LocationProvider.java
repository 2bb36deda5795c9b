// Stand-in for the Pangle SDK's location the host hands in.
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
