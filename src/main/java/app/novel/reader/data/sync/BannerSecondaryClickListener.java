package app.novel.reader.data.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.data.model.DetailBookInfo;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;

/**
 * 请求联盟sdk推荐书籍列表
 */
public class BannerSecondaryClickListener extends NovelBaseTask<List<DetailBookInfo>> {
    public final String requestBody;

    /**
     * The body is {"limit":N}, for example {"limit":10}. If building it fails, requestBody stays
     * null. Caching is off for this task.
     */
    public BannerSecondaryClickListener(int limit) {
        super("unionsdkrecommend", 1523);
        parser = new NovelListParser();
        // The parser reads the answer's data object itself (see NovelListParser).
        useJsonCache = false;
        String body = null;
        try {
            JSONObject jo = new JSONObject();
            jo.put("limit", limit);
            body = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBody = body;
    }

    /**
     * A null callback is allowed. If executeAsync() returns false (no network), the callback gets null at once;
     * otherwise BannerAdContainerView delivers the outcome.
     */
    public static void fetch(int limit, BuyResultCallback callback) {
        BannerSecondaryClickListener task = new BannerSecondaryClickListener(limit);
        task.listener = new BannerAdContainerView(callback);
        if (!task.executeAsync() && callback != null) {
            callback.onBuyResult(null);
        }
    }


    @Override
    public List<ChapterParam<?>> createParams() {
        List list = new ArrayList(1);
        list.add(new ChapterParam("data", this.requestBody));
        return list;
    }


}
