package app.novel.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.model.ContentBase;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.novel.utils.ErrorCodes;

/**
 * Asks the novel server for the state of a pay order (type "payorder"): its status and progress.
 */
public class OrderTask extends NovelBaseTask<ContentBase> implements ResponseParser {

    public String orderId;
    public String source;

    public OrderTask(String orderId, String source) {
        super("payorder", ErrorCodes.ERROR_CODE_1401);
        this.orderId = orderId;
        this.source = source;
    }

    /** novel -> payorder -> data: {"status", "progress", "value"}; null when a level is missing. */
    @Override
    public Object parse(ApiRequest request, ApiResponse response) {
        if (request == null || request.json == null) {
            return null;
        }
        JSONObject novel = request.json.optJSONObject("novel");
        JSONObject order = novel == null ? null : novel.optJSONObject("payorder");
        JSONObject data = order == null ? null : order.optJSONObject("data");
        if (data == null) {
            return null;
        }
        ContentBase result = new ContentBase();
        result.status = data.optString("status");
        result.progress = data.optString("progress", "0");
        result.value = data.optString("value");
        return result;
    }

    @Override
    public ResponseParser<ContentBase> getParser() {
        return this;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<ChapterParam<?>>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("order_id", orderId);
            data.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new ChapterParam<String>("data", data.toString()));
        return params;
    }
}
