/*
 * Gives a null-tolerant view over an AdRecord: each getter reads the matching record field and
 * falls back to null or false when no record is held, while setJson writes through to the record.
 */
package app.ads.adapter.model;

import app.scheme.dispatch.AdRecord;

import android.net.Uri;

import java.util.HashMap;

import org.json.JSONObject;

public class AdResponse implements app.novel.ad.ThemeSupport {

  public AdRecord response;

  public AdResponse(AdRecord response) {
    this.response = response;
  }

  public String getTitle() {
    return response != null ? response.title: null;
  }

  public HashMap<String,String> getHeaders() {
    return response != null ? response.headers: null;
  }

  /**
   * A missing record counts as not a reward video.
   */
  public boolean isRewardVideo() {
    return response != null ? response.rewardVideo: false;
  }

  public Uri getUri() {
    return response != null ? response.uri: null;
  }

  /**
   * Does nothing when no record is held.
   */
  public void setJson(JSONObject json) {
    if(response != null) {
      response.json = json;
    }
  }

  public String getJsonValue(String key) {
    return response != null ? response.getJsonValue(key): null;
  }


}
