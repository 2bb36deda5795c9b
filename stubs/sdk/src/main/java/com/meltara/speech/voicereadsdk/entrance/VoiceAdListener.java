// Stand-in for the voice red-packet ad SDK's show listener.
package com.meltara.speech.voicereadsdk.entrance;

public interface VoiceAdListener {
    void onAdShow();

    void onAdError(int code);

    void onRewardVerify(String requestId, String tagId, String reward);

    void onAdClose();
}
