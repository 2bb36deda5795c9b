package app.novel.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.BookInfoParser;
import app.novel.model.OnlineBookInfo;
import app.novel.model.VideoConfigData;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.novel.utils.ErrorCodes;

/**
 * Fetches the user's shelf from the cloud ("shelfcloudget") after a sync: the books come back as the
 * answer's list (VideoConfigData.bookList).
 */
public class ShelfGetRequest extends NovelBaseTask<VideoConfigData> implements ResponseParser {

    public final boolean refresh;
    public final String fromAction;
    public final boolean updateView;

    public ShelfGetRequest(boolean refresh, String fromAction, boolean updateView) {
        super("shelfcloudget", ErrorCodes.ERROR_CODE_SHELF_SYNC);
        this.refresh = refresh;
        this.fromAction = fromAction;
        this.updateView = updateView;
    }

    @Override
    public ResponseParser<VideoConfigData> getParser() {
        return this;
    }

    @Override
    public Object parseResponse(ApiRequest request, ApiResponse response) {
        if (request == null || response == null || response.list == null) {
            return null;
        }
        List<OnlineBookInfo> books = new ArrayList<>();
        for (JSONObject jBook : response.list) {
            OnlineBookInfo info = BookInfoParser.parseBookInfo(jBook);
            if (info != null) {
                info.responseTime = request.responseTime;
                books.add(info);
            }
        }
        VideoConfigData data = new VideoConfigData();
        data.bookList = books;
        return data;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("refresh", refresh ? 1 : 0);
            if (fromAction != null && !fromAction.isEmpty()) {
                data.put("fromaction", fromAction);
            }
        } catch (JSONException e) {
            // plain keys
        }
        params.add(new ChapterParam<>("data", data.toString()));
        return params;
    }
}
