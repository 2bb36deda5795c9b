/*
 * Asks the server for the offline size of a book and turns the first reply item into an
 * AdRequestState. createParams sends gid, chapterId and subType "size" as one JSON "data"
 * parameter. parse, which this object also serves as through getParser, reads a status code, two
 * sizes and a free flag from that item.
 */
package app.novel.sync;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.model.AdRequestState;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.encoding.util.Utils;

public class OfflineSizeTask extends NovelBaseTask<AdRequestState> implements ResponseParser {

    public final long gid;
    /**
     * Starts empty so the cid key is sent even when it is never set; a null assigned here makes
     * org.json drop the key.
     */
    public String chapterId = "";

    public OfflineSizeTask(long gid) {
        super("offline", ErrorCodes.ERROR_CODE_1007);
        this.gid = gid;
    }

    @Override
    public Object parse(ApiRequest request, ApiResponse response) {
        // A null request, null response, null or empty items, or a null first item all return
        // null.
        if (request != null && response != null) {
            List<JSONObject> items = response.items;
            int statusCode;
            AdRequestState requestState;
            if (items != null && items.size() > 0) {
                JSONObject json = items.get(0);
                if (DEBUG) Log.v("NovelOfflineSizeTask", "NovelOfflineSizeTask parseData json:" + json);
                if (json != null) {
                    // Missing keys fall back to status_code 100, totalsize and size 0, and free
                    // "1". Only the string "1" counts as free, so free "0" or "true" gives false,
                    // while free 1 reads as "1" and gives true.
                    statusCode = json.optInt("status_code", 100);
                    long totalSize = json.optLong("totalsize", 0);
                    long size = json.optLong("size", 0);
                    String freeFlag = json.optString("free", "1");
                    boolean isFree = TextUtils.equals(freeFlag, "1");
                    requestState = new AdRequestState(totalSize,size,statusCode,isFree);
                    return requestState;
                }
            }
        }
        return null;
    }

    @Override
    public ResponseParser<AdRequestState> getParser() {
        return this;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> chapterParams = new ArrayList<ChapterParam<?>>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("subType", "size");
            data.put("gid", gid);
            data.put("cid", chapterId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The posted JSON is logged only in debug builds.
        if (DEBUG) {
            Utils.logJson(data, Utils.newBuilder("post data: "), "NovelOfflineSizeTask");
        }
        chapterParams.add(new ChapterParam<>("data", data.toString()));
        return chapterParams;
    }
}
