// Stand-in for the voice red-packet ad SDK: after init with an app id, a load for a resource id fills one voice ad; showing
// it opens the full-screen stand-in page ("read the slogan aloud"); staying until it ends verifies the reward, under the
// shown ad's own tag id.
package com.meltara.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

import stubs.sdk.ad.AdStandIn;

public class SpeechVoiceSdk {
    /** Error codes the stand-in reports. */
    public static final int ERROR_NOT_INIT = 1003;
    public static final int ERROR_NO_AD = 2019;

    private static VoiceConfig config;
    private static final AdManager AD_MANAGER = new AdManager();

    public static void init(Application application, VoiceConfig voiceConfig) {
        config = voiceConfig;
    }

    public static AdManager getAdManger() {
        return AD_MANAGER;
    }

    public static class AdManager {
        private AdSlot loaded;

        public void loadVoiceAd(Context context, final AdSlot slot, final VoiceAdLoadListener listener) {
            AdStandIn.post(() -> {
                if (config == null || TextUtils.isEmpty(config.appId)) {
                    loaded = null;
                    listener.onAdLoadError(ERROR_NOT_INIT, "voice sdk not initialized");
                } else if (slot == null || TextUtils.isEmpty(slot.resourceId)) {
                    loaded = null;
                    listener.onAdLoadError(ERROR_NO_AD, "empty resource id");
                } else {
                    loaded = slot;
                    listener.onAdLoadSuccess("10.00");
                }
            });
        }

        public void showVoiceAd(Context context, final VoiceAdListener listener) {
            final AdSlot slot = loaded;
            loaded = null;
            if (slot == null || !(context instanceof Activity)) {
                AdStandIn.post(() -> listener.onAdError(ERROR_NO_AD));
                return;
            }
            final String requestId = AdStandIn.newShowId(slot.resourceId);
            final String tagId = AdStandIn.newShowId("voice");
            AdStandIn.showFullScreen((Activity) context, "Voice red-packet ad stand-in: read the slogan aloud", new AdStandIn.Session() {
                @Override
                public void onShown() {
                    listener.onAdShow();
                }

                @Override
                public void onClicked() {
                }

                @Override
                public void onClosed(boolean watched) {
                    if (watched) listener.onRewardVerify(requestId, tagId, "1");
                    listener.onAdClose();
                }
            });
        }
    }
}
