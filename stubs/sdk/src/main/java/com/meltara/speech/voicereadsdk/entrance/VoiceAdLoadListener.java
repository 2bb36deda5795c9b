// Stand-in for the voice red-packet ad SDK's load listener.
package com.meltara.speech.voicereadsdk.entrance;

public interface VoiceAdLoadListener {
    void onAdLoadSuccess(String price);

    void onAdLoadError(int code, String message);
}
