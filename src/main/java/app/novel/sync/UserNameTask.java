/*
 * Sends a user name under "uname" to the "username" endpoint and reads back a name and error code
 * into a NamedCount. createParams replaces a null userName with "" before building the JSON, so
 * the key is always posted. parse reads only the first response item.
 */
package app.novel.sync;

import java.util.ArrayList;
import java.util.List;

import app.encoding.util.Utils;
import app.novel.model.NamedCount;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.sync.AdTaskHolder.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import bridge.impl.NovelSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class UserNameTask extends NovelBaseTask<NamedCount> implements ResponseParser {

  /**
   * Read once from NovelSdk.debug when the class loads.
   */
  public static final boolean logEnabled = NovelSdk.debug;

  public String userName;

  public UserNameTask() {
    super("username", ErrorCodes.ERROR_CODE_1504);
  }

  @Override
  public List<ChapterParam<?>> createParams() {
    List<ChapterParam<?>> list = new ArrayList<>(1);
    JSONObject data = new JSONObject();
    try {
      if(userName == null){
        userName = "";
      }
      data.put("uname", userName);
    } catch (JSONException ex) {
      // never happen
      ex.printStackTrace();
    }
    if(logEnabled) {
      Utils.logJson(data, Utils.newBuilder("post data: "), "NovelUserNameTask");
    }
    String postData = data.toString();

    list.add(new ChapterParam<>("data", postData));
    return list;
  }

  @Override
  public ResponseParser<NamedCount> getParser() {
    return this;
  }

  @Override
  public Object parse(ApiRequest apiRequest, ApiResponse apiResponse) {
    // Stays null for a null request or response, a null or empty item list, or a null first item.
    NamedCount model = null;
    if (apiRequest != null && apiResponse != null) {
      List<JSONObject> items = apiResponse.items;
      if (items != null && items.size() > 0) {
        final JSONObject json = items.get(0);
        if (json != null) {
          model = new NamedCount();
          String name = json.optString("name");
          // A missing "errcode" gives 0 and a missing "name" gives ""; the code is stored in
          // count.
          int errCode = json.optInt("errcode");
          model.name = name;
          model.count = errCode;
        }
      }
    }
    return model;
  }
}
