/*
 * Describes a chapter purchase call named buy whose parameters are a single data entry holding a
 * JSON object. The constructors only store the purchase fields; createParams later serialises them
 * into that object, adding fixed isajax=1 and format=json. Replies become BuyResponse through
 * parse, and getParser returns this instance so the task parses its own results.
 */
package app.novel.sync;

import app.novel.utils.ErrorCodes;

import app.novel.sync.AdTaskHolder.ChapterParam;

import app.novel.sync.AdTaskHolder.ApiResponse;

import app.novel.sync.AdTaskHolder.ApiRequest;

import app.novel.sync.AdTaskHolder.ResponseParser;

import app.novel.sync.AdTaskHolder.NovelBaseTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.model.BuyResponse;

public class ChapterBuyRequest extends AdTaskHolder.NovelBaseTask<BuyResponse> implements AdTaskHolder.ResponseParser {
    public int autoBuy;
    public String bookType;
    public String chapterId;
    public String chapterInfo;
    public long gameId;
    /**
     * Left at 0 by the six-argument constructor, so membership_goods is then sent as 0 unless the
     * field is set afterwards.
     */
    public int membershipGoods;
    public String source;

    @Override
    public AdTaskHolder.ResponseParser<BuyResponse> getParser() {
        return this;
    }

    @Override
    public Object parse(AdTaskHolder.ApiRequest request, AdTaskHolder.ApiResponse response) {
        // Reads request.json rather than the response argument; a null request gives null.
        return request == null ? null : BuyResponse.parse(request.json);
    }

    @Override
    public List<AdTaskHolder.ChapterParam<?>> createParams() {
        JSONObject data = null;
        List<AdTaskHolder.ChapterParam<?>> params = new ArrayList<>(1);
        data = new JSONObject();
        // With org.json, putting a null value removes the key, so a null chapterId, source,
        // bookType or chapterInfo is simply left out of the object.
        try {
            data.put("gid", gameId);
            data.put("cid", chapterId);
            data.put("source", source);
            data.put("isajax", 1);
            data.put("type", bookType);
            data.put("chapter_info", chapterInfo);
            data.put("autobuy", autoBuy);
            data.put("format", "json");
            data.put("membership_goods", membershipGoods);
        } catch (JSONException e) {
            // On failure the stack trace is printed and the fields added so far are still sent.
            e.printStackTrace();
        }

        // The whole object becomes one string value under the key data, such as
        // {"gid":7,"cid":"c1",...}.
        String tmp = data.toString();
        params.add(new AdTaskHolder.ChapterParam("data", tmp));

        return params;
    }

    public ChapterBuyRequest(long gameId, String chapterId, String source, String bookType, String chapterInfo, int autoBuy) {
        super("buy", AdTaskHolder.ErrorCodes.ERROR_CODE_1401);
        this.gameId = gameId;
        this.chapterId = chapterId;
        this.source = source;
        this.bookType = bookType;
        this.chapterInfo = chapterInfo;
        this.autoBuy = autoBuy;
    }

    /**
     * Same as the six-argument constructor but also sets membershipGoods.
     */
    public ChapterBuyRequest(long gameId, String chapterId, String source, String bookType, String chapterInfo, int autoBuy, int membershipGoods) {
        super("buy", AdTaskHolder.ErrorCodes.ERROR_CODE_1401);
        this.gameId = gameId;
        this.chapterId = chapterId;
        this.source = source;
        this.bookType = bookType;
        this.chapterInfo = chapterInfo;
        this.autoBuy = autoBuy;
        this.membershipGoods = membershipGoods;
    }
}
