package app.config;

import org.json.JSONObject;
import app.novel.model.OnlineBookInfo;
public class BookInfoParser {

    public static OnlineBookInfo parseBookInfo(JSONObject a0) { // GEN
        return null;
    }
}
