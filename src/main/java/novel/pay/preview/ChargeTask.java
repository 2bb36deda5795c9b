package novel.pay.preview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.novel.utils.ErrorCodes;

/**
 * Sends a chapter's rating (type "charge"): chapter id and url, score and comment; the answer's data is
 * handed on as it is.
 */
public class ChargeTask extends NovelBaseTask<JSONObject> implements ResponseParser {
    public final String productId;
    public final String desc;
    public final Float price;
    public final String from;

    public ChargeTask(String productId, String desc, Float price, String from) {
        super("charge", ErrorCodes.ERROR_CODE_1401);
        this.productId = productId;
        this.desc = desc;
        this.price = price;
        this.from = from;
    }

    @Override
    public Object parse(ApiRequest request, ApiResponse response) {
        if (request == null || request.json == null) {
            return null;
        }
        JSONObject novel = request.json.optJSONObject("novel");
        JSONObject charge = novel == null ? null : novel.optJSONObject("charge");
        return charge == null ? null : charge.optJSONObject("data");
    }

    @Override
    public ResponseParser<JSONObject> getParser() {
        return this;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<ChapterParam<?>>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("product_id", productId);
            data.put("desc", desc);
            data.put("price", price == null ? 0f : price);
            data.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new ChapterParam<String>("data", data.toString()));
        return params;
    }
}
