/*
 * Lazily created singleton that forwards voice-reading events and queries to the host through
 * ReaderBridge.invokeNovelApi, pairing each fixed message name with an optional string payload.
 * Query methods return the bridge's string reply unchanged, so callers parse it themselves, as
 * ChapterPlayCallback does for the multi-role check. Booleans are sent as "true" or "false" text,
 * and the multi-role selection is sent as a JSON object.
 */
package app.novel.voice.message;

import org.json.JSONObject;

import app.reader.menu.ReaderBridge;

public class VoiceMessageSender {
    /**
     * Public and mutable, so getInstance and resetInstance share it. Null means the next
     * getInstance call builds a new sender.
     */
    public static VoiceMessageSender instance = null;

    public void updateToneText(String content) {
        ReaderBridge.invokeNovelApi("NOVEL_MSG_UPDATE_TONE_TEXT", content);
    }

    public String isVoicePlaying() {
        return ReaderBridge.invokeNovelApi("NOVEL_MSG_IS_VOICE_PLAYING", null);
    }

    public String startVoiceToast(String content) {
        return ReaderBridge.invokeNovelApi("NOVEL_MSG_TYPE_START_VOICE_TO_TOAST", content);
    }

    public String clickMultiRoles(String isRealClick) {
        return ReaderBridge.invokeNovelApi("NOVEL_MSG_CLICK_MULTI_ROLES", isRealClick);
    }

    /**
     * ChapterPlayCallback reads this reply with Boolean.parseBoolean and treats an empty reply as
     * unsupported.
     */
    public String isSupportTtsMultiRoles(String engineType) {
        return ReaderBridge.invokeNovelApi("NOVEL_MSG_TYPE_IS_SUPPORT_TTS_MULTIROLES", engineType);
    }

    public String dismissHover() {
        return ReaderBridge.invokeNovelApi("NOVEL_MSG_DISSMIS_HOVER", null);
    }

    public String notifyChapterLoadFailed() {
        return ReaderBridge.invokeNovelApi("NOVEL_MSG_LOAD_CHAPTER_FAIL", null);
    }

    public String setNextEnabled(boolean enabled) {
        return ReaderBridge.invokeNovelApi("NOVEL_MSG_TYPE_IS_NEXT_ENABLE", String.valueOf(enabled));
    }

    public String isPlaying() {
        return ReaderBridge.invokeNovelApi("NOVEL_MSG_TYPE_IS_PLAYING", null);
    }

    public String setPreviousEnabled(boolean enabled) {
        return ReaderBridge.invokeNovelApi("NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE", String.valueOf(enabled));
    }

    public String voiceSettingsChange(String content) {
        return ReaderBridge.invokeNovelApi("NOVEL_MSG_VOICE_SETTINGS_CHANGE", content);
    }

    public String isInBack() {
        return ReaderBridge.invokeNovelApi("NOVEL_MSG_IS_IN_BACK", null);
    }

    public void startToOpenPlayer() {
        ReaderBridge.invokeNovelApi("NOVEL_MSG_START_TO_OPEN_PLAYER", null);
    }

    public String dismissTingFloatMenu() {
        return ReaderBridge.invokeNovelApi("NOVEL_MSG_DISMISS_TING_FLOAT_MENU", null);
    }

    public String maxProgressChanged(String maxProgress) {
        return ReaderBridge.invokeNovelApi("NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED", maxProgress);
    }

    public String exitVoice() {
        return ReaderBridge.invokeNovelApi("NOVEL_MSG_EXIT_VOICE", null);
    }

    public String startVoiceToTts(String content) {
        return ReaderBridge.invokeNovelApi("NOVEL_MSG_TYPE_START_VOICE_TO_TTS", content);
    }

    /**
     * 已选择多角色
     */
    public String selectedMultiRoles(String quality, String choose) {
        // A null quality or choose is left out by put, so ("hd", null) sends {"quality":"hd"}. A
        // thrown exception is only printed, and the partial object is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("quality", quality);
            json.put("choose", choose);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ReaderBridge.invokeNovelApi("NOVEL_MSG_SELECTED_MULTI_ROLES", json.toString());
    }

    public String progressChanged(String progress) {
        return ReaderBridge.invokeNovelApi("NOVEL_MSG_TYPE_PROGRESS_CHANGED", progress);
    }

    /**
     * 显示充值菜单
     */
    public void showChargeMenu() {
        ReaderBridge.invokeNovelApi("NOVEL_MSG_SHOW_CHARGE_MENU", null);
    }

    public static VoiceMessageSender getInstance() {
        // Double-checked creation: the unlocked test skips the lock once an instance exists, and
        // the second test inside the lock stops two threads that both saw null from creating two
        // senders.
        if (instance == null) {
            synchronized (VoiceMessageSender.class) {
                if (instance == null) {
                    instance = new VoiceMessageSender();
                }
            }
        }
        return instance;
    }

    /**
     * Instance method that clears the shared static field. Senders already obtained keep working,
     * and the next getInstance creates a fresh one.
     */
    public void resetInstance() {
        instance = null;
    }
}
