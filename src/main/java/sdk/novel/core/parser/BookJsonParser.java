package sdk.novel.core.parser;

import org.json.JSONObject;
import app.novel.model.OnlineBookInfo;
public class BookJsonParser {

    public static OnlineBookInfo parseBook(JSONObject a0) { // GEN
        return null;
    }
}
