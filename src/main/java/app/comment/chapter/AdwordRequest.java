/*
 * Builds the "adword" request: the encoded extra info, optionally with a "version" field set from
 * the token, is stored once in jsonPayload and sent as the single "data" parameter from
 * createParams. The inherited parser field is set to JsonStringParser, which turns the response
 * back into a string, and the JSON cache is turned off for this task.
 */
package app.comment.chapter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdStatistics;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;

public class AdwordRequest extends NovelBaseTask<String> {
    public String jsonPayload;

    public AdwordRequest(String extraInfo, String token) {
        super("adword", ErrorCodes.ERROR_CODE_1309);

        parser = new JsonStringParser();
        useJsonCache = false;

        String payload = AdStatistics.encode(extraInfo);

        // A null or empty token leaves the encoded payload as is; if that payload is not valid
        // JSON, the error is printed and the unmodified string is sent.
        if (!TextUtils.isEmpty(token)) {
            try {
                JSONObject jsonObject = new JSONObject(payload);
                jsonObject.put("version", token);
                payload = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        jsonPayload = payload;
    }

    @Override
    public ResponseParser<String> getParser() {
        return null;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        final List<ChapterParam<?>> params = new ArrayList<>(1);

        params.add(new ChapterParam<>("data", jsonPayload));

        return params;
    }


}
