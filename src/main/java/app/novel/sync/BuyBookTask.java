/*
 * Buys a whole book. The constructor names the task "buy" with the buy error code and appends
 * "&tojsondata=1" to the inherited url. createParams wraps the book id and fixed sale flags in a
 * single JSON "data" parameter, and the task serves as its own parser.
 */
package app.novel.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.model.BuyResponse;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.encoding.util.Utils;

public class BuyBookTask extends NovelBaseTask<BuyResponse> implements ResponseParser {

    public long gid;

    public BuyBookTask(long gid) {
        super("buy",ErrorCodes.ERROR_CODE_BUY);
        this.gid = gid;
        // url comes from the base class, so this append must run after super.
        url = Utils.appendPair(new StringBuilder(), url, "&tojsondata=1");
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<>(1);
        JSONObject jbook = new JSONObject();
        try {
            jbook.put("gid", gid);
            jbook.put("fromaction", "novel");
            jbook.put("isajax", 1);
            jbook.put("is_book_sale", 1);
            jbook.put("format", "json");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String dataStream = jbook.toString();
        params.add(new ChapterParam<>("data", dataStream));
        return params;
    }

    @Override
    public ResponseParser<BuyResponse> getParser() {
        return this;
    }

    @Override
    public Object parseResponse(ApiRequest request, ApiResponse rawResponse) {
        // Reads the body from request.content, not rawResponse; a null request gives null instead
        // of a BuyResponse.
        return request == null ? null : BuyResponse.parse(request.content);
    }
}
