// Stand-in for the Pangle SDK's bridge conversion of the mediation privacy settings into a value set.
package com.bytedance.sdk.openadsdk.mediation.init.if_.if_.if_;

import NovelEventCodes.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AdRequestParams;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public class x {
    public static ValueSet if__3(MediationPrivacyConfig config) {
        return config == null ? null : AdRequestParams.create().putObject(0, config).build();
    }
}
