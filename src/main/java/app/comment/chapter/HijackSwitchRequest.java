/*
 * Asks for the hijack switch settings with a fixed {"act":"hijackswitch"} payload sent as the
 * "data" parameter. The class is its own parser: parse takes the first data item, always stores
 * its expire value, and stores the version and the three switch flags only when the version
 * differs from the one already saved. Later readers of the NOVEL_SP_READER preferences therefore
 * see flags that match the stored version.
 */
package app.comment.chapter;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.discovery.novel.listener.LogHelper;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.tts.config.PrefsManager;

public class HijackSwitchRequest extends NovelBaseTask<JSONObject> implements ResponseParser {
    public String jsonPayload;

    public HijackSwitchRequest() {
        super("act", ErrorCodes.ERROR_CODE_1512);

        String payload = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("act", "hijackswitch");

            payload = jsonObject.toString();
        } catch (Exception e) {
            // If building the JSON fails, the payload stays an empty string.
            LogHelper.logError(e.toString());
        }

        jsonPayload = payload;
    }

    @Override
    public Object parse(ApiRequest request, ApiResponse response) {
        if (request != null && response != null && response.dataList != null && response.dataList.size() > 0) {
            JSONObject apiData = response.dataList.get(0);
            if (apiData != null) {
                // 每次都要存下 更新当前的 expire 字段
                long expire = apiData.optLong("expire");
                PrefsManager.getPreferences("NOVEL_SP_READER")
                        .putLong("key_novel_hijack_switch_expire", expire);

                SharedPreferences preferences = PrefsManager.getPreferences("NOVEL_SP_READER").sharedPreferences;
                // When the preferences are unavailable, the old version counts as empty, so any
                // non-empty new version leads to the flags being written.
                String oldVersion = preferences != null
                        ? preferences.getString("key_novel_hijack_switch_version", "") : "";
                // 开关配置有了更新才存重要的字段，否则只存 expire 字段
                String newVersion = apiData.optString("version");
                // Example: stored "3" and received "3" saves only expire; received "4" saves
                // version "4" and all three flags; an empty version never updates the flags.
                if (!TextUtils.isEmpty(newVersion) && !newVersion.equals(oldVersion)) {
                    // optInt defaults to 0, and only the exact value 1 becomes true, so a flag
                    // sent as 2 or left out is saved as false.
                    int isShow = apiData.optInt("isShow");
                    int isOpen = apiData.optInt("isOpen");
                    int hijackAddShelfAlert = apiData.optInt("hijackAddShelfAlert");

                    PrefsManager.getPreferences("NOVEL_SP_READER")
                            .putString("key_novel_hijack_switch_version", newVersion);
                    PrefsManager.getPreferences("NOVEL_SP_READER")
                            .putBoolean("key_novel_hijack_switch_is_show", isShow == 1);
                    PrefsManager.getPreferences("NOVEL_SP_READER")
                            .putBoolean("key_novel_hijack_switch_is_open", isOpen == 1);
                    PrefsManager.getPreferences("NOVEL_SP_READER")
                            .putBoolean("key_novel_hijack_add_shelf_alert", hijackAddShelfAlert == 1);
                }

                // The data object is returned whether or not the flags changed, so callers get it
                // even when only expire was saved.
                return apiData;
            }
        }

        return null;
    }

    @Override
    public ResponseParser<JSONObject> getParser() {
        return this;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        final List<ChapterParam<?>> params = new ArrayList<>(1);

        params.add(new ChapterParam<>("data", jsonPayload));

        return params;
    }
}
