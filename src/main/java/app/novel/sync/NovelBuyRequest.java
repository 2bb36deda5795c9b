/*
 * Task sent with the "ad" kind that posts a caller-given payload as its only "data" parameter and
 * parses the reply into an AdInfo.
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

import org.json.JSONObject;

import app.novel.detail.info.panel.action.AppInfoBinder;
import app.novel.model.AdInfo;

public class NovelBuyRequest extends NovelBaseTask<AdInfo> implements ResponseParser {

    public String payload;

    public NovelBuyRequest(String payload) {
        super("ad", ErrorCodes.ERROR_CODE_1304);
        // A null payload becomes an empty string, so the data parameter always has a value.
        this.payload = (payload == null ? "" : payload);
    }

    @Override
    public ResponseParser<AdInfo> getParser() {
        return this;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<ChapterParam<?>>(1);
        params.add(new ChapterParam<String>("data", payload));
        return params;
    }

    @Override
    public Object parseResponse(ApiRequest request, ApiResponse response) {
        List<JSONObject> data;
        // Only the first object in response.data is used, and the AdInfo is returned only when
        // AppInfoBinder.handleActions accepts it. A missing request, response or data, an empty
        // list, or a rejected info all give null.
        if (request != null && response != null && (data = response.data) != null && data.size() > 0) {
            AdInfo info = new AdInfo(data.get(0));
            if (AppInfoBinder.handleActions(info)) {
                return info;
            }
        }
        return null;
    }
}
