/*
 * Requests the "welfare" endpoint and turns its reply into a WelfareInfo. createParams builds one
 * "data" parameter holding {"page":"newwelfare"}. getParser returns this same object, so
 * parseResponse handles the reply. Before reading the first JSON object of the response list,
 * parseResponse copies the book, key type and chapter values held statically on ApiRequest into
 * NovelUtils.
 */
package app.novel.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.log.JsonLog;
import app.novel.util.NovelUtils;
import app.novel.model.WelfareInfo;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;

/**
 * NewWelfareTask
 */
public class LoadContext extends NovelBaseTask<WelfareInfo> implements ResponseParser {
    @Override
    public ResponseParser<WelfareInfo> getParser() {
        return this;
    }

    /**
     * Parses the response into WelfareInfo.
     */
    @Override
    public Object parseResponse(ApiRequest request, ApiResponse response) {
        if(request == null || response == null){
            return null;
        }

        // Only non-empty values overwrite the NovelUtils fields, so a null or empty value leaves
        // the earlier one in place. These are static fields of the ApiRequest class, not of the
        // request argument.
        if (!TextUtils.isEmpty(ApiRequest.bookGid)) {
            NovelUtils.bookGid = ApiRequest.bookGid;
        }
        if (!TextUtils.isEmpty(ApiRequest.keyType)) {
            NovelUtils.keyType = ApiRequest.keyType;
        }
        if (!TextUtils.isEmpty(ApiRequest.chapterId)) {
            NovelUtils.chapterId = ApiRequest.chapterId;
        }

        // Only the first entry is used. A null list, an empty list or a null first entry all yield
        // null.
        List<JSONObject> list = response.list;
        if (list != null && list.size() > 0) {
            JSONObject jData = list.get(0);
            if (jData != null) {
                return WelfareInfo.fromJson(jData);
            }
        }
        return null;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<ChapterParam<?>>(1);
        JSONObject jData = new JSONObject();
        try {
            jData.put("page","newwelfare");
        } catch (JSONException ignore) {
        }
        if (NovelBaseTask.DEBUG) {
            JsonLog.logJson(jData, JsonLog.formatPrefix("post data: "), "NovelWelfareTask");
        }
        String data = jData.toString();
        params.add(new ChapterParam<String>("data", data));
        return params;
    }

    /**
     * Pairs the endpoint name "welfare" with the error code this task reports on failure.
     */
    public LoadContext() {
        super("welfare", ErrorCodes.ERROR_CODE_1103);
    }
}
