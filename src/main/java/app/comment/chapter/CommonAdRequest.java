/*
 * Builds the "commonad" request and turns its response into an AdInfo. The constructor decodes the
 * encoded extra info as JSON, sets page_type and moves the adword into the "novel" object, then
 * keeps the result in jsonPayload for createParams to send as "data". The class serves as its own
 * parser, and parse hands the first data item to the ad response parser.
 */
package app.comment.chapter;

import app.novel.util.NovelUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.ads.AdStatistics;
import app.discovery.novel.listener.LogHelper;
import app.novel.model.AdInfo;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import ad.video.player.AdUtils;

public class CommonAdRequest extends NovelBaseTask<AdInfo> implements ResponseParser {
    public String jsonPayload;

    public CommonAdRequest(String extraInfo, String adword) {
        super("commonad", ErrorCodes.ERROR_CODE_COMMON_AD);

        String payload = "";

        try {
            String jsonInfo = AdStatistics.encode(extraInfo);
            JSONObject apiParam = new JSONObject(jsonInfo);

            JSONObject extraInfoContent = new JSONObject();
            String page_type = "na_adword";
            extraInfoContent.put("page_type", page_type);
            // This replaces any "extra_info" already in the encoded payload with an object that
            // holds only page_type.
            apiParam.put("extra_info", extraInfoContent);

            // 把adword字段放到novel字段中
            JSONObject innerApiParam = apiParam.optJSONObject("novel");
            // The adword is added only when the payload already has a "novel" object; when it has
            // none, putting null back under "novel" leaves that key out.
            if (innerApiParam != null) {
                innerApiParam.put("adword", adword);
            }
            apiParam.put("novel", innerApiParam);
            payload = apiParam.toString();
        } catch (Exception e) {
            LogHelper.logError(e.toString());
            // Any failure, such as extraInfo that does not encode to a JSON object, falls back to
            // the encoding of null, so the request goes out without adword or page_type.
            payload = AdStatistics.encode(null);
        }

        jsonPayload = payload;
    }

    @Override
    public Object parse(ApiRequest request, ApiResponse response) {
        // Only the first entry of dataList is parsed; a null request, a null response or an empty
        // list gives null.
        if (request != null && response != null && response.dataList != null && response.dataList.size() > 0) {
            return AdUtils.ResourceUtils2.NovelUtils.AdInfoParser.parseAdResponse(response.dataList.get(0));
        }

        return null;
    }

    @Override
    public ResponseParser<AdInfo> getParser() {
        return this;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        final List<ChapterParam<?>> params = new ArrayList<>(1);

        params.add(new ChapterParam<>("data", jsonPayload));

        return params;
    }
}
