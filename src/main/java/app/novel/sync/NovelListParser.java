/*
 * Turns the novel.data array of a JSON reply into a list of NovelRecommendBookInfo, one item per
 * entry that parses.
 */
package app.novel.sync;

import app.novel.sdk.core.sync.JsonParser;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.model.NovelRecommendBookInfo;

/**
 * 解析 novel.data 中的书籍列表
 */
public final class NovelListParser implements JsonParser {

    @Override
    public Object parse(JSONObject json) {
        // Null, not an empty list, is returned when the json, its novel object or its data array
        // is missing, or when the array is empty.
        List<NovelRecommendBookInfo> dataList = null;
        if (json != null) {
            JSONObject obj = json.optJSONObject("novel");
            if (obj != null) {
                JSONArray array = obj.optJSONArray("data");
                int length;
                if (array != null && (length = array.length()) > 0) {
                    dataList = new ArrayList<NovelRecommendBookInfo>(length);
                    // Entries that are not JSON objects, that fromJson turns into null, or that
                    // throw are skipped. The list can therefore be shorter than the array, or even
                    // empty; for example, an array of three with one number in it gives two items.
                    for (int i = 0; i < length; i++) {
                        try {
                            Object o = array.get(i);
                            if (o instanceof JSONObject) {
                                NovelRecommendBookInfo data = NovelRecommendBookInfo.fromJson((JSONObject) o);
                                if (data != null) {
                                    dataList.add(data);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return dataList;
    }
}
