package sdk.novel.core.parser;

import org.json.JSONObject;

import app.config.BookInfoParser;
import app.novel.model.OnlineBookInfo;

/**
 * A preset book of the cloud sync answer: the same fields as a shelf book (see BookInfoParser).
 */
public class BookJsonParser {

    public static OnlineBookInfo parseBook(JSONObject json) {
        return BookInfoParser.parseBookInfo(json);
    }
}
