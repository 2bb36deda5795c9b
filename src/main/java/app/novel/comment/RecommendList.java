package app.novel.comment;

import org.json.JSONObject;
public class RecommendList {

    public void parse(JSONObject jSONObject) {
    }
}
