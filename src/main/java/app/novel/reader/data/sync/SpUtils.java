/*
 * Runs a "buyresult" request for an order and acts as its own parser, through getParser. The order
 * id and source are posted with a fixed "json" format. The parser builds a ContentBase holding the
 * purchase status from the JSON path novel.buyresult.data.
 */
package app.novel.reader.data.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.model.ContentBase;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;

public class SpUtils extends NovelBaseTask<ContentBase> implements ResponseParser {
    public String source;
    public String orderId;

    @Override
    public Object parse(ApiRequest request, ApiResponse response) {
        JSONObject data;
        ContentBase result = null;
        // Reads the JSON stored on the request and returns null unless all three objects, novel,
        // buyresult and data, are present.
        if (!(request == null || request.json == null)) {
            JSONObject novel = request.json.optJSONObject("novel");
            if (novel != null) {
                JSONObject bResult = novel.optJSONObject("buyresult");
                if (bResult != null && (data = bResult.optJSONObject("data")) != null) {
                    result = new ContentBase();
                    // Only status is copied into the result.
                    result.status = data.optString("status");
                    data.optString("source");
                    data.optString("mPostData");
                    data.optInt("bean_balance");
                    data.optString("extra");
                }
            }
        }
        return result;
    }

    public SpUtils(String orderId, String source) {
        // The order id and source are kept only so that createParams can put them into the body.
        super("buyresult", ErrorCodes.ERROR_CODE_BUY_RESULT);
        this.source = source;
        this.orderId = orderId;
    }

    @Override
    public ResponseParser<ContentBase> getParser() {
        return this;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List list = new ArrayList(1);
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderid", this.orderId);
            obj.put("source", this.source);
            // For example, order "A1" with source "store" gives
            // {"orderid":"A1","source":"store","format":"json"}.
            obj.put("format", "json");
        } catch (JSONException ec) {
            // A JSONException is only printed, and whatever keys were already added are still
            // sent.
            ec.printStackTrace();
        }
        list.add(new ChapterParam("data", obj.toString()));
        return list;
    }
}
