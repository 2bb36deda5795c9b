/*
 * Builds the "evareward" request for a reward on a book chapter. The constructor packs the reward,
 * a signature, the request time and the ids into one JSON string, which is sent as the "data"
 * parameter. The answer is read back into a NovelResponse with JsonConverter.
 */
package novel.ad.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.sdk.core.base.net.task.Base64Helper;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.json.JsonConverter;

public class RewardRequest extends NovelBaseTask<NovelResponse> implements ResponseParser {
    public String json;

    @Override
    public ResponseParser<NovelResponse> getParser() {
        return this;
    }

    public RewardRequest(int reward, long time, String bookId, String chapterId) {
        super("evareward", ErrorCodes.REWARD);
        // Both ids are required. If either is empty, json stays null and createParams passes that
        // null as the data value.
        if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapterId)) {
            // sign = md5(salt + bookId + chapterId + reward)
            String sign = Base64Helper.calMD5(("SIGN_SALT_PLACEHOLDER" + bookId + chapterId + reward).getBytes(), false);
            JSONObject object = new JSONObject();
            try {
                object.put("reward", reward);
                object.put("sign", sign);
                object.put("req_time", time);
                object.put("book_id", bookId);
                object.put("chapter_id", chapterId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.json = object.toString();
        }
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<>(1);
        params.add(new ChapterParam<>("data", this.json));
        return params;
    }

    @Override
    public Object process(ApiRequest request, ApiResponse response) {
        // The parser reads request.payload, not the response object. It returns null when the
        // request is null, when its payload text is empty, or when conversion throws.
        if (request != null) {
            String json2 = request.payload.toString();
            if (!TextUtils.isEmpty(json2)) {
                JsonConverter converter = new JsonConverter();
                try {
                    NovelResponse novelResponse = converter.fromJson(json2, NovelResponse.class);
                    return novelResponse;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


}
