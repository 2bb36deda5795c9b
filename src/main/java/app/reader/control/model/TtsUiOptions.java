/*
 * Display and playback flags for voice reading, bundled with an engine config; toJson writes them,
 * with the engine's own JSON nested under engine, and TextPage puts the result under its context
 * key.
 */
package app.reader.control.model;

import org.json.JSONObject;

public class TtsUiOptions {

    /**
     * Created with the options, so the engine object already exists when toJson reads it.
     */
    public TtsEngineConfig engineConfig = new TtsEngineConfig(this);

    public int letterCount;
    public String iconImageUrl;
    public int paragraphCount;
    public boolean checkModel;
    public boolean newEntity;
    public boolean useTtsUi;
    // 是否播放背景音乐
    public boolean useBgMusic;
    // 是否启用播放通知
    public boolean useNotifications;
    public boolean requestFocus;
    // 是否移除 Hover 效果
    public boolean shouldRemoveHover = true;
    public String streamVersion;

    public String contentSplitStrategy;
    /**
     * The page argument is not stored, and no field is set here beyond its initializer.
     */
    public TtsUiOptions(TextPage textPage) {

    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("letterCount", letterCount);
            json.put("iconImageUrl", iconImageUrl);
            json.put("paragraphCount", paragraphCount);
            json.put("engine", engineConfig.toJson());
            json.put("check_model", checkModel);
            json.put("is_new_entity", newEntity);
            json.put("use_tts_ui", useTtsUi);
            json.put("stream_version", streamVersion);
            json.put("should_remove_hover", shouldRemoveHover);
            json.put("use_tts_bgmusic", useBgMusic);
            json.put("use_notifications", useNotifications);
            json.put("request_focus", requestFocus);
            // This key keeps an upper-case constant-style name, unlike the snake_case and
            // camelCase keys around it.
            json.put("KEY_CONTENT_SPLIT_STRATEGY", contentSplitStrategy);

            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
