/*
 * Builds a purchase request for one chapter of a book and turns the reply into a ChapterList. The
 * constructor stores the book id, chapter id, source and auto-buy value and appends a JSON-data
 * flag to the inherited url. createParams packs those values into one JSON string sent as the
 * "data" parameter. parse, which getParser exposes by returning this same object, walks novel, buy
 * and data in the request's json to fill the chapter list, counts, texts and an optional banner. A
 * missing level, or an exception outside the chapter_detail parsing, gives null.
 */
package app.novel.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.model.BannerInfo;
import app.novel.model.ChapterList;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.encoding.util.Utils;

public class BuyTask extends NovelBaseTask<ChapterList> implements ResponseParser {

    public String source;

    public int autoBuy;

    public long gid;

    public String chapterId;

    /**
     * cid is stored as chapterId and autoBuy is later sent as the "autobuy" value without change.
     */
    public BuyTask(long gid, String cid, String source, int autoBuy) {
        super("buy", ErrorCodes.ERROR_CODE_1401);
        this.gid = gid;
        this.chapterId = cid;
        this.source = source;
        this.autoBuy = autoBuy;
        // Concatenates onto the url value as it stands after the base constructor, adding the
        // tojsondata flag to it.
        url = Utils.concat(new StringBuilder(), url, "&tojsondata=1");
    }

    /**
     * Reads only request.json. Each level (novel, buy, data) is looked up with optJSONObject, so a
     * missing or non-object level falls through to null instead of throwing.
     */
    @Override
    public Object parse(ApiRequest request, ApiResponse response) {
        BannerInfo banner = null;
        if(request != null) {
            org.json.JSONObject jsoNovel = request.json;
            if(!(jsoNovel == null)) {
                org.json.JSONObject jsonBuy = jsoNovel.optJSONObject("novel");
                if(!(jsonBuy == null)) {
                    org.json.JSONObject jsonData = jsonBuy.optJSONObject("buy");
                    if(!(jsonData == null)) {
                        jsonData = jsonData.optJSONObject("data");
                        if(!(jsonData == null)) {
                            try {
                                ChapterList data =  new ChapterList();
                                // chapter_detail holds a JSON document inside a string, which is
                                // parsed on its own; an empty or absent value leaves chapters
                                // null.
                                String chapterDetail = jsonData.optString("chapter_detail");
                                ArrayList<ChapterList.ChapterItem> items = null;
                                if(!(TextUtils.isEmpty(chapterDetail))) {
                                    try {
                                        // A parse error here is caught just below, so a malformed
                                        // detail string yields null chapters while the remaining
                                        // fields are still filled.
                                        org.json.JSONArray detail = new org.json.JSONObject(chapterDetail).optJSONArray("detail");
                                        if(!(detail == null)) {
                                            int length = detail.length();
                                            // An empty detail array also leaves items null rather
                                            // than an empty list.
                                            if(length > 0) {
                                                items = new ArrayList<ChapterList.ChapterItem>();
                                                int i = 0;
                                                while(i < length) {
                                                    JSONObject jsonChapterItem = detail.optJSONObject( i);
                                                    ChapterList.ChapterItem chapterItem = null;
                                                    // optJSONObject returns null for entries that are
                                                    // not objects, so those are skipped and items can be
                                                    // shorter than length; three entries with one plain
                                                    // number give two items.
                                                    if(!(jsonChapterItem == null)) {
                                                        chapterItem =  new ChapterList.ChapterItem(jsonChapterItem.toString());
                                                    }

                                                    if(!(chapterItem == null)) {
                                                        items.add(chapterItem);
                                                    }

                                                    ++i;
                                                }
                                            }
                                        }
                                    } catch(JSONException e) {
                                        e.printStackTrace();
                                        items = null;
                                    }
                                }

                                data.chapters = items;
                                // Mapping as coded: remain_chapter_count to totalCount,
                                // charge_beans to pageNum, need_pay_text to bookId,
                                // cashback_icon_doc to bookName. Missing keys give 0 from optInt
                                // and an empty string from optString.
                                data.totalCount = jsonData.optInt("remain_chapter_count");
                                jsonData.optInt("max_pay_chapter_count");
                                data.pageNum = jsonData.optInt("charge_beans");
                                jsonData.optInt("bean_balance");
                                data.bookId = jsonData.optString("need_pay_text");
                                data.bookName = jsonData.optString("cashback_icon_doc");
                                // jsonData is reused for the banner object, so every read from the
                                // data object must come before this reassignment.
                                jsonData = jsonData.optJSONObject("membershipplusbanner");
                                if(!(jsonData == null)) {
                                    banner =  new BannerInfo(jsonData);
                                }

                                // summary stays null when membershipplusbanner is absent or not an
                                // object.
                                data.summary = banner;
                                return data;
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    public ResponseParser<ChapterList> getParser() {
        return this;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        // A single parameter named "data" carries every field as a JSON string; for gid 5 and
        // chapterId "c1" it contains "gid":5 and "cid":"c1". org.json drops a key whose value is
        // null, so a null chapterId or source is left out.
        List<ChapterParam<?>> params = new ArrayList<ChapterParam<?>>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("gid", gid);
            data.put("cid", chapterId);
            data.put("autobuy", autoBuy);
            data.put("source", source);
            data.put("fromaction", "novel");
            data.put("format", "android_json");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encoded = data.toString();
        params.add(new ChapterParam<String>("data", encoded));
        return params;
    }

}
