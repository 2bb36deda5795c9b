// Stand-in helper for the GroMore mediation SDK: fills a request from one waterfall of ad sources (the first source
// wins) once the SDK holds its config, and reports the result on the main thread.
package com.bytedance.msdk.api;

import java.util.Arrays;
import java.util.List;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import stubs.sdk.ad.AdStandIn;

public final class GMStandIn {
    public interface Result {
        void onFilled(GMAdEcpmInfo info);

        void onFailed(AdError error);
    }

    /** Ad sources behind every code id, best first; firm ids are the mediation's platform ids. */
    static final List<AdStandIn.Source> WATERFALL = Arrays.asList(
            new AdStandIn.Source("1", "pangle", 30.0),
            new AdStandIn.Source("3", "gdt", 25.0),
            new AdStandIn.Source("7", "ks", 20.0),
            new AdStandIn.Source("6", "baidu", 15.0),
            new AdStandIn.Source("8", "sigmob", 10.0),
            new AdStandIn.Source("4", "mintegral", 5.0));

    private GMStandIn() {
    }

    public static void fill(final String codeId, final Result result) {
        AdStandIn.post(() -> {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                result.onFailed(new AdError(40001, "SDK not initialized"));
                return;
            }
            AdStandIn.Source s = AdStandIn.pick(WATERFALL, null);
            result.onFilled(new GMAdEcpmInfo(s.name, Integer.parseInt(s.firmId), String.valueOf((long) (s.ecpm * 100)),
                    codeId + "_" + s.firmId, AdStandIn.newShowId(codeId)));
        });
    }
}
