// Stand-in for the Pangle SDK's mediation init settings.
package com.bytedance.sdk.openadsdk.mediation.init;

public interface MediationConfig {
}
