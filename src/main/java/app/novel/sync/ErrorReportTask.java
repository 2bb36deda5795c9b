/*
 * Sends an "error" report for one chapter of a book and reports whether the server accepted it.
 * createParams builds a single JSON "data" parameter from the book info and the chapter record.
 * parse, which getParser returns, maps the request's result code to a Boolean.
 */
package app.novel.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.encoding.util.Utils;
import app.novel.reader.NovelBookInfo;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.reader.data2.ClickRecord;
import app.reader.data2.StatParams;

public class ErrorReportTask extends NovelBaseTask<Boolean> implements ResponseParser {

    public final NovelBookInfo bookInfo;

    public final ClickRecord chapter;

    public ErrorReportTask(NovelBookInfo book, ClickRecord chapter) {
        super("error", ErrorCodes.ERROR_CODE_1507);
        this.bookInfo = book;
        this.chapter = chapter;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("gid", bookInfo.gid);
            data.put("name", bookInfo.name);
            data.put("title", chapter.label);
            data.put("cpsrc", bookInfo.directoryId);
            StatParams statParams = chapter.statParams;
            // cid is sent only when the chapter carries stat params; without them the report has
            // no chapter id.
            if (statParams != null) {
                data.put("cid", statParams.id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When DEBUG is set, the JSON is logged with a "post data: " prefix before it is sent.
        if (DEBUG) {
            Utils.logJson(data, Utils.newBuilder("post data: "), "NovelErrorReportTask");
        }
        String dataStr = data.toString();
        params.add(new ChapterParam<String>("data", dataStr));
        return params;
    }

    @Override
    public ResponseParser<Boolean> getParser() {
        return this;
    }

    @Override
    public Object parse(ApiRequest request, ApiResponse response) {
        // Success needs both objects present and resultCode 0; any other code, for example 1, or a
        // null argument gives FALSE.
        return request != null && response != null && request.resultCode == 0 ? Boolean.TRUE : Boolean.FALSE;
    }
}
