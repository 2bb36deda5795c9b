/*
 * Sets or clears the shared static flag TtsGuideDialogs.ttsFlag.
 */
package app.novel.tts;

public class TtsFlagSetter {
    public void setTtsFlag() {
        TtsGuideDialogs.ttsFlag = true;
    }

    public void clearTtsFlag() {
        TtsGuideDialogs.ttsFlag = false;
    }
}
