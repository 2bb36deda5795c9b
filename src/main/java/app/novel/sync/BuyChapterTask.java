/*
 * Builds a "buy" request for one chapter of a book and turns the reply into a ProductParser. The
 * constructor passes the action "buy" and its error code to NovelBaseTask, then extends the url
 * the base set. createParams packs the purchase fields into one JSON string sent as the "data"
 * parameter. getParser returns the task itself, so parse reads the reply from the request's
 * adsById object under novel.buy.data.
 */
package app.novel.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.encoding.util.Utils;
import app.novel.model.ProductParser;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;

public class BuyChapterTask extends NovelBaseTask<ProductParser> implements ResponseParser {

    public long gid;
    public String chapterId;
    public String source;
    public int autoBuy;
    public int chapterInfo;

    public BuyChapterTask(long gid, String chapterId, String source, int autoBuy, int chapterInfo) {
        super("buy", ErrorCodes.ERROR_CODE_1401);
        this.gid = gid;
        this.chapterId = chapterId;
        this.source = source;
        this.autoBuy = autoBuy;
        this.chapterInfo = chapterInfo;
        // This runs after super has returned, so it appends to whatever url the base constructor
        // left; calling it again would add the suffix a second time.
        this.url = Utils.concat(new StringBuilder(), this.url, "&tojsondata=1");
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<>(1);
        JSONObject data = new JSONObject();
        // If a put throws, only the stack trace is logged, and the keys added before the failure
        // are still sent.
        try {
            data.put("gid", gid);
            data.put("cid", chapterId);
            data.put("autobuy", autoBuy);
            data.put("source", source);
            // fromaction, format and only_need_discount are fixed; only gid, cid, autobuy, source
            // and chapter_info change from task to task.
            data.put("fromaction", "novel");
            data.put("format", "android_json");
            data.put("only_need_discount", 1);
            data.put("chapter_info", chapterInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String dataStr = data.toString();
        params.add(new ChapterParam<String>("data", dataStr));
        return params;
    }

    @Override
    public ResponseParser<ProductParser> getParser() {
        return this;
    }

    @Override
    public  Object parse(ApiRequest request, ApiResponse response) {
        // Each level from adsById down to novel.buy.data is read with optJSONObject, so a missing
        // level returns null instead of throwing.
        if(request != null) {
            JSONObject jsonObject = request.adsById;
            if(jsonObject != null) {
                JSONObject novelObject = jsonObject.optJSONObject("novel");
                if(novelObject != null) {
                    JSONObject buyObject = novelObject.optJSONObject("buy");
                    if (buyObject != null) {
                        JSONObject dataObject = buyObject.optJSONObject("data");
                        if(dataObject != null) {
                            try {
                                ProductParser productParser = new ProductParser();
                                // ProductParser fields do not match the reply keys: chapter_info
                                // goes to priority, save_money_text to pageTitle, buy_btn_text to
                                // pageUrl, and so on. optInt and optString give 0 or "" for absent
                                // keys.
                                productParser.priority = dataObject.optInt("chapter_info");
                                productParser.product = ProductParser.parseProductDetail(dataObject.optString("discount"));
                                productParser.tagStyle = ProductParser.parseTagStyle(dataObject.optString("tag_info"));
                                productParser.pageTitle = dataObject.optString("save_money_text");
                                productParser.pageUrl = dataObject.optString("buy_btn_text");
                                dataObject.optInt("bean_count");
                                productParser.displayCount = dataObject.optInt("need_pay_charge_beans");
                                productParser.displayInterval = dataObject.optInt("affordable");
                                productParser.maxDisplay = dataObject.optInt("short_of_beans");
                                return productParser;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

}
