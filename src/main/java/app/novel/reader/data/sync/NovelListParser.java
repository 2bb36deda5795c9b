package app.novel.reader.data.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.novel.reader.data.model.DetailBookInfo;
import app.novel.sdk.core.sync.JsonParser;

/**
 * Reads the books of a "unionsdkrecommend" answer: data.novel.unionsdkrecommend.data is an array
 * of {gid, name, author, cover, category, title, pics}. Null when the answer has no such array.
 */
public class NovelListParser implements JsonParser<List<DetailBookInfo>> {
    @Override
    public List<DetailBookInfo> parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        JSONObject novel = data.optJSONObject("novel");
        JSONObject entry = novel != null ? novel.optJSONObject("unionsdkrecommend") : null;
        JSONArray array = entry != null ? entry.optJSONArray("data") : null;
        if (array == null) {
            return null;
        }
        List<DetailBookInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            DetailBookInfo info = new DetailBookInfo();
            info.gid = item.optString("gid");
            info.bookName = item.optString("name");
            info.author = item.optString("author");
            info.coverUrl = item.optString("cover");
            info.category = item.optString("category");
            info.title = item.optString("title");
            JSONArray pics = item.optJSONArray("pics");
            info.pics = pics != null ? pics.toString() : null;
            list.add(info);
        }
        return list;
    }
}
