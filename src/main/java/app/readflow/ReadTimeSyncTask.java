/*
 * Builds and parses the readtimesync request. createParams packs the client time, the read time
 * and the last update tag into one Base64 "data" field. parse unpacks the server's readtimesync
 * value into a record. The task serves as its own parser, and the constructor sets readTime before
 * any params are built.
 */
package app.readflow;

import android.util.Log;

import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;

import com.baidu.util.Base64Encoder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import lib.core.support.ad.tracking.codec.ByteCodec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "readtimesync" request sends the current time and read time, and parses the reply into a
 * ReadTimeSyncRecord.
 */
public class ReadTimeSyncTask extends NovelBaseTask<ReadTimeSyncRecord>
        implements ResponseParser {

    public long readTime;

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<>(1);
        JSONObject contentObj = new JSONObject();
        // Time is sent in whole seconds since the epoch.
        long cuttent = (System.currentTimeMillis() / 1000);
        try {
            contentObj.put("time", cuttent);
            contentObj.put("readtime", readTime);
            ReadFlowRecord task = ReadFlowManager.getInstance().refreshCurrentTask();
            ReadTimeSyncRecord record2 = ReadFlowManager.getInstance().getReadRecord();
            // last_update_time is chosen in order. With no current task it is mIdFormat. With a
            // task but no read record it is the task's startTime. With both, it is the record's
            // readTag.
            String value = ReadFlowManager.getInstance().mIdFormat;
            if (task != null) {
                value = task.startTime;
                if (record2 != null )
                    value = record2.readTag;
            }
            contentObj.put("last_update_time", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is encoded with the platform default charset before Base64, and the result
        // becomes the single "data" parameter.
        byte[] bytes = Base64Encoder.encode(contentObj.toString().getBytes());
        String content = new String(bytes);
        params.add(new ChapterParam<String>("data", content));
        return params;
    }

    @Override
    public ResponseParser<ReadTimeSyncRecord> getParser() {
        return this;
    }

    @Override
    public Object parse(ApiRequest request, ApiResponse response) {
        Object result = null;
        // The reply is read from the request's data object. A missing novel or readtimesync object
        // makes parse return null.
        if (request != null && request.data != null) {
            JSONObject dataObj = request.data;
            JSONObject novelObj = dataObj.optJSONObject("novel");
            if (novelObj != null) {
                JSONObject contentObj = novelObj.optJSONObject("readtimesync");
                if (contentObj != null) {
                    ReadTimeSyncRecord record = new ReadTimeSyncRecord();
                    try {
                        String baseContent = contentObj.getString("val");
                        // The val string is passed through ByteCodec, and the result is read back
                        // as UTF-8 JSON.
                        byte[] baseContentBytes = ByteCodec.transform(baseContent.getBytes());
                        String jsonStr = new String(baseContentBytes, StandardCharsets.UTF_8);
                        JSONObject jobj = new JSONObject(jsonStr);
                        record.weekReadTime = jobj.optInt("week_readtime");
                        // The server's status goes into readDate and last_update_time goes into
                        // readTag. CouponReminderCallback checks readDate and passes readTag to
                        // setIdFormat.
                        record.readDate = jobj.optString("status");

                        record.readTag = jobj.optString("last_update_time");

                    } catch (Exception e) {
                        // On a decode failure the record is still returned, holding whatever
                        // fields were set before the error.
                        Log.e("parse error", e.getMessage());
                    }
                    result = record;
                }
            }
        }

        return result;
    }

    public ReadTimeSyncTask(long readtime, String flowTag) {
        // The action name and error code go to the base task.
        super("readtimesync", ErrorCodes.ERROR_CODE_1503);
        this.readTime = readtime;
    }
}
