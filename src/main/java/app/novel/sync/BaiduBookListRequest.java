/*
 * Builds a signed request for the getmzbooks endpoint and reads a URL back from its reply. The
 * constructor assembles the full query string once into url, while createParams produces the same
 * four parameters (app code, Unix-second time, signature, union app id) with a fresh timestamp on
 * each call. The class is its own parser, so getParser hands back this instance and parse pulls
 * the novel.url string out of the request's JSON.
 */
package app.novel.sync;

import app.novel.sync.AdTaskHolder.ChapterParam;

import app.novel.sync.AdTaskHolder.ApiResponse;

import app.novel.sync.AdTaskHolder.ApiRequest;

import app.novel.sync.AdTaskHolder.ResponseParser;

import app.novel.sync.AdTaskHolder.NovelBaseTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.encoding.util.Utils;
import app.novel.model.ExtraValue;

public class BaiduBookListRequest extends AdTaskHolder.NovelBaseTask<ExtraValue> implements AdTaskHolder.ResponseParser {
    /**
     * Sent as union_appsid; the constructor copies it into url at once, so later changes affect
     * createParams output but not url.
     */
    public String unionAppId;

    @Override
    public AdTaskHolder.ResponseParser<ExtraValue> getParser() {
        return this;
    }

    @Override
    public Object parse(AdTaskHolder.ApiRequest request, AdTaskHolder.ApiResponse response) {
        // A missing request or JSON body yields null rather than an empty ExtraValue.
        if (request == null || request.json == null) {
            return null;
        }

        ExtraValue extra = new ExtraValue();
        // Without a "novel" object, the result is an ExtraValue whose value is left unset.
        JSONObject novel = request.json.optJSONObject("novel");
        if (novel != null) {
            extra.value = novel.optString("url");
        }
        return extra;
    }

    @Override
    public List<AdTaskHolder.ChapterParam<?>> createParams() {
        // Seconds since the epoch, truncated to int; this one value feeds both the time parameter
        // and the signed string.
        int requestTime = (int) (System.currentTimeMillis() / 1000);
        List<AdTaskHolder.ChapterParam<?>> params = new ArrayList<>(1);
        params.add(new AdTaskHolder.ChapterParam("app_code", "YOUR_APP_CODE"));
        params.add(new AdTaskHolder.ChapterParam("time", Utils.toTimeString(requestTime, "")));
        // The signature hashes app code, time string and secret concatenated in that order, so it
        // must use the same time string as the time parameter above.
        params.add(new AdTaskHolder.ChapterParam("sign", app.novel.utils.NovelActivityUtils.md5Hex(("YOUR_APP_CODE" + Utils.toTimeString(requestTime, "") + "YOUR_APP_SECRET").getBytes(), false)));
        params.add(new AdTaskHolder.ChapterParam("union_appsid", unionAppId));
        return params;
    }

    public BaiduBookListRequest(String unionAppId) {
        super("", 1524);
        this.unionAppId = unionAppId;

        StringBuilder sb = new StringBuilder("https://novelapi.baidu.com/novelopenapi/tool/getmzbooks?");
        int requestTime = (int) (System.currentTimeMillis() / 1000);
        List<AdTaskHolder.ChapterParam<?>> params = new ArrayList<>(1);
        params.add(new AdTaskHolder.ChapterParam("app_code", "YOUR_APP_CODE"));
        params.add(new AdTaskHolder.ChapterParam("time", Utils.toTimeString(requestTime, "")));
        params.add(new AdTaskHolder.ChapterParam("sign", app.novel.utils.NovelActivityUtils.md5Hex(("YOUR_APP_CODE" + Utils.toTimeString(requestTime, "") + "YOUR_APP_SECRET").getBytes(), false)));
        params.add(new AdTaskHolder.ChapterParam("union_appsid", unionAppId));
        // Joins key=value pairs with & and no leading separator, e.g.
        // app_code=A&time=T&sign=S&union_appsid=U.
        for (int i = 0, size = params.size(); i < size; i++) {
            AdTaskHolder.ChapterParam param = params.get(i);
            if (i != 0) {
                sb.append("&");
            }
            sb.append(param.key);
            sb.append("=");
            sb.append(param.value());
        }
        // url comes from the base task and keeps the construction-time timestamp and signature for
        // as long as this object lives.
        url = sb.toString();
    }
}
