// Stand-in for the Pangle SDK's mediation privacy settings.
package com.bytedance.sdk.openadsdk.mediation.init;

public interface MediationPrivacyConfig {
}
