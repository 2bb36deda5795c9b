/*
 * Parses a video ad configuration: each element of the adInfo array becomes a NativeAdMaterial, an
 * optional reward_info object becomes the reward listener, and the force_strategy object is
 * written to default shared preferences as JSON text. On first parse it also records a
 * protect-time start in the same preferences.
 */
package app.novel.model;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelPrefs;
import bridge.impl.NovelSdk;

public class NovelVideoAdConfig {


    public List<NativeAdMaterial> materials;
  
    public AdListener rewardInfo;


    public NovelVideoAdConfig(JSONObject configObj) {

        if (null == configObj) {
            return;
        }
        try {
            configObj.optString("locCode");
            // getJSONArray throws when adInfo is absent or not an array; the catch below then ends
            // the constructor, leaving materials null and writing no preferences.
            JSONArray jsonArray = configObj.getJSONArray("adInfo");
            materials = new ArrayList<NativeAdMaterial>();

            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject item =
                        jsonArray.getJSONObject(index);
                NativeAdMaterial material= new NativeAdMaterial(item);
                materials.add(material);
            }

            // 激励视频额外配置
            JSONObject jObject = configObj.optJSONObject("reward_info");
            if (jObject != null) {
                this.rewardInfo = new AdListener(jObject);
            }
            // 保存强制策略
            JSONObject obj = configObj.optJSONObject("force_strategy");
            // An absent strategy is stored as an empty string, overwriting any earlier one.
            String strategy = "";
            if (obj != null) {
                strategy = obj.toString();
            }
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext()).edit();
            editor.putString("novel_video_force_strategy", strategy);
            editor.apply();

            // Only when NovelPrefs reports 0 is the current epoch-millisecond time saved under
            // novel_video_force_first_get_protect_time.
            if (NovelPrefs.getVideoForceFirstProtectTime()==0){
                long newTime=System.currentTimeMillis();
                SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext()).edit();
                editor2.putLong("novel_video_force_first_get_protect_time", newTime);
                editor2.apply();
            }
        } catch (JSONException ignored) {
        }
    }

    public NovelVideoAdConfig() {
    }

}
