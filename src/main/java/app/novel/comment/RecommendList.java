package app.novel.comment;

import org.json.JSONObject;

/** The last page's recommended books (its "rec" object): a named group of books, as the recommend view binds it. */
public class RecommendList extends RecommendResult {

    public void parse(JSONObject jSONObject) {
        parseJson(jSONObject);
    }
}
