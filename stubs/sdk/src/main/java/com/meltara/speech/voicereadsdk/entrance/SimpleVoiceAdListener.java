// Stand-in for the voice red-packet ad SDK's show listener with empty defaults.
package com.meltara.speech.voicereadsdk.entrance;

public class SimpleVoiceAdListener implements VoiceAdListener {
    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdError(int code) {
    }

    @Override
    public void onRewardVerify(String requestId, String tagId, String reward) {
    }

    @Override
    public void onAdClose() {
    }
}
