/*
 * Buys one chapter of a book. The constructor stores the book id, chapter id, source, type,
 * chapter info and auto-buy values. createParams serializes them with fixed novel, ajax and
 * json-format flags as one JSON "data" parameter, and parseResponse turns the request content into
 * a BuyResponse. Unlike the whole-book task, the url gets no extra pair.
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

public class BuyChapterTask2 extends NovelBaseTask<BuyResponse> implements ResponseParser {

    public long gid;
    public String chapterId;
    public String source;
    public String type;
    /**
     * Sent as "chapter_info", while autoBuy goes out as "autobuy"; both are plain ints.
     */
    public int chapterInfo;
    public int autoBuy;

    public BuyChapterTask2(long gid, String chapterId, String source, String type, int chapterInfo, int autoBuy) {
        super("buy",ErrorCodes.ERROR_CODE_BUY);
        this.gid = gid;
        this.chapterId = chapterId;
        this.source = source;
        this.type = type;
        this.chapterInfo = chapterInfo;
        this.autoBuy = autoBuy;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        // Capacity is one because the whole payload travels in a single "data" entry.
        List<ChapterParam<?>> params = new ArrayList<>(1);
        JSONObject jbook = new JSONObject();
        try {
            jbook.put("gid", gid);
            jbook.put("cid", chapterId);
            jbook.put("autobuy", autoBuy);
            jbook.put("source", source);
            jbook.put("fromaction", "novel");
            jbook.put("isajax", 1);
            jbook.put("type", type);
            jbook.put("chapter_info", chapterInfo);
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
        // A null request yields null; rawResponse is never read.
        return request == null ? null : BuyResponse.parse(request.content);
    }
}
