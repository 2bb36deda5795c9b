/*
 * Builds and parses a chapter purchase call for one book. The constructor fixes the task kind and
 * error code and extends the URL. createParams packs the book, the chapter ids and the flags into
 * one JSON string, sent as the "data" parameter. parseResponse turns the novel.buy.data object of
 * the reply into a MutiDownloadBuyInfo. The two methods share requestedAll, so createParams should
 * run before parseResponse for the all-or-chapter choice to match what was sent; otherwise
 * parseResponse reads the download cache on its own.
 */
package app.novel.sync;

import app.novel.utils.ErrorCodes;

import app.novel.sync.AdTaskHolder.ChapterParam;

import app.novel.sync.AdTaskHolder.ApiResponse;

import app.novel.sync.AdTaskHolder.ApiRequest;

import app.novel.sync.AdTaskHolder.ResponseParser;

import app.novel.sync.AdTaskHolder.NovelBaseTask;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.encoding.util.Utils;
import app.model.data.CachedItems;
import app.novel.model.MutiDownloadBuyInfo;
import novel.download.manager.NovelDownloadManager;

public class BuyChapterRequest extends NovelBaseTask<MutiDownloadBuyInfo> implements ResponseParser {

    public long bookId;
    public String chapterIds;
    public String source;
    public int autoBuy;
    public int chapterInfo;
    /**
     * Null until createParams runs with chapterInfo above zero; volatile makes a value written by
     * one thread visible to another that reads it in parseResponse.
     */
    private volatile Boolean requestedAll;

    public BuyChapterRequest(long bookId, String chapterIds, String source, int autoBuy, int chapterInfo) {
        super("buy", ErrorCodes.ERROR_CODE_1521);
        this.bookId = bookId;
        this.chapterIds = chapterIds;
        this.source = source;
        this.autoBuy = autoBuy;
        this.chapterInfo = chapterInfo;
        // Runs after super, so the extra pair is part of the URL for every call made with this
        // instance.
        url = Utils.appendPair(new StringBuilder(), url, "&tojsondata=1");
    }

    @Override
    public ResponseParser<MutiDownloadBuyInfo> getParser() {
        return this;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<ChapterParam<?>>(1);
        JSONObject ob = new JSONObject();
        try {
            ob.put("gid", bookId);
            ob.put("cids", chapterIds);
            ob.put("autobuy", autoBuy);
            ob.put("buy_type", 1);
            ob.put("source", source);
            ob.put("fromaction", "novel");
            String format = "android_json";
            // With chapterInfo above zero the request asks for detail of type all or chapter, in
            // plain json. For example, chapterInfo 3 with a cached status of 1 sends chapter_info
            // 3, isajax 1, type all and format json. Zero or less sends type checkprice with
            // format android_json and leaves requestedAll null.
            if (chapterInfo > 0) {
                ob.put("chapter_info", chapterInfo);
                ob.put("isajax", 1);
                CachedItems cachedItems = NovelDownloadManager.getCachedItem(String.valueOf(bookId));
                // A cached item with status 1 selects "all". parseResponse uses the choice recorded
                // here to pick all_detail or chapter_detail, so the two stay in step.
                requestedAll = cachedItems != null && cachedItems.status == 1;
                String type = requestedAll ? "all" : "chapter";
                ob.put("type", type);
                format = "json";
            } else {
                ob.put("type", "checkprice");
            }
            ob.put("format", format);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String payload = ob.toString();
        params.add(new ChapterParam<String>("data", payload));
        return params;
    }

    @Override
    public Object parseResponse(ApiRequest request, ApiResponse response) {
        // Stays null, and null is returned, when request or its json is missing, when any of
        // novel, buy or data is absent, or when building the info throws.
        MutiDownloadBuyInfo item = null;
        if (request != null) {
            // The reply is read from request.json, not from response.
            JSONObject res = request.json;
            JSONObject novelObj;
            JSONObject buyObj;
            JSONObject dataObj;
            if (res != null && (novelObj = res.optJSONObject("novel")) != null &&
                    (buyObj = novelObj.optJSONObject("buy")) != null && (dataObj = buyObj.optJSONObject("data")) != null) {
                try {
                    MutiDownloadBuyInfo info = new MutiDownloadBuyInfo();
                    boolean isAll = false;
                    String bookIdentity = String.valueOf(bookId);
                    // The type chosen when the params were built is used; the cache is read only
                    // if no type was recorded.
                    Boolean recorded = requestedAll;
                    if (recorded == null) {
                        CachedItems cachedItems = NovelDownloadManager.getCachedItem(bookIdentity);
                        recorded = cachedItems != null && cachedItems.status == 1;
                    }
                    isAll = recorded;
                    // optString yields an empty string when the key is missing, so in all mode the
                    // detail may be built from an empty string.
                    String chapterDetail = dataObj.optString(isAll ? "all_detail" : "chapter_detail");
                    MutiDownloadBuyInfo.BuyChapterDetail parent = null;
                    if (isAll) {
                        parent = new MutiDownloadBuyInfo.BuyChapterDetail(chapterDetail);
                    } else {
                        // In chapter mode the detail string is itself JSON, and only its detail
                        // object is kept. An empty string, bad JSON or a missing detail object
                        // leaves chapterDetail null, while the counts below are still filled.
                        if (!TextUtils.isEmpty(chapterDetail)) {
                            try {
                                JSONObject object = new JSONObject(chapterDetail);
                                object = object.optJSONObject("detail");
                                if (object != null) {
                                    parent = new MutiDownloadBuyInfo.BuyChapterDetail(object.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    info.chapterDetail = parent;
                    // optInt gives 0 for a missing or non-numeric value, so absent counts read as
                    // zero.
                    info.reminChapterCount = dataObj.optInt("remain_chapter_count");
                    info.maxPayChapterCount = dataObj.optInt("max_pay_chapter_count");
                    info.chargeBeans = dataObj.optInt("charge_beans");
                    info.beanBalance = dataObj.optInt("bean_balance");
                    info.needPayText = dataObj.optString("need_pay_text");
                    info.cashBackText = dataObj.optString("cashback_icon_doc");
                    item = info;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return item;
    }
}
