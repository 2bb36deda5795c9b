/*
 * Syncs the local bookshelf with the "syncshelf" endpoint and turns the reply into a
 * VideoConfigData. createParams encodes the given shelf items as book ids plus last-read progress,
 * or as a delete-all flag when there are none, along with the preset and source-action options.
 * parseResponse reads preset books from the request's data object and shelf books from the
 * response list. getParser returns this object, so building the request and reading the reply stay
 * in one class.
 */
package app.novel.sync;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.BookInfoParser;
import app.discovery.novel.listener.NovelLogger;
import app.novel.model.OnlineBookInfo;
import app.novel.model.VideoConfigData;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.core.ResponseCache;
import app.novel.sync.AdTaskHolder.ResponseParser;

public class SyncShelfTask extends NovelBaseTask<VideoConfigData>
        implements ResponseParser {
    /**
     * May be null or empty; either case makes createParams send delall instead of gids and
     * progress.
     */
    public final List<BookSyncInfo> shelfItems;
    public boolean needPreset = false;
    public String fromAction = "";

    @Override
    public ResponseParser<VideoConfigData> getParser() {
        return this;
    }

    /**
     * Parses the response into VideoConfigData.
     */
    @Override
    public Object parseResponse(ApiRequest request, ApiResponse response) {
        if (request == null || response == null) {
            return null;
        }

        VideoConfigData book = new VideoConfigData();
        List<OnlineBookInfo> shelfBooks = new ArrayList<OnlineBookInfo>();

        // Preset books come from request.data at novel.syncshelf.preset. An entry that fails to
        // parse is logged and skipped, and presetBooks is set only when that array exists.
        JSONObject jBody = request.data;
        if (jBody != null) {
            JSONObject jNovel = jBody.optJSONObject("novel");
            if (jNovel != null) {
                JSONObject jSyncShelf = jNovel.optJSONObject("syncshelf");
                if (jSyncShelf != null) {
                    JSONArray jArraySync = jSyncShelf.optJSONArray("preset");
                    if (jArraySync != null) {
                        for (int j = 0; j < jArraySync.length(); j++) {
                            try {
                                OnlineBookInfo shelfBook = BookInfoParser.parseBookInfo((JSONObject) jArraySync
                                        .get(j));
                                shelfBooks.add(shelfBook);
                            } catch (Exception e) {
                                NovelLogger.logException(e);
                            }
                        }
                        book.presetBooks = shelfBooks;
                    }
                }
            }
        }

        // A null response list returns null even when preset books were read above. An empty list
        // yields a result with an empty bookList.
        List<JSONObject> list = response.list;
        if (list != null) {
            List<OnlineBookInfo> books = new ArrayList<OnlineBookInfo>();
            for (JSONObject jBook : list) {
                OnlineBookInfo info = BookInfoParser.parseBookInfo(jBook);
                if (info != null) {
                    if (NovelBaseTask.DEBUG) {
                        Log.d("NovelFollowTask", info.toString());
                    }
                    // Each kept book is stamped with the request's response time; entries that
                    // parse to null are dropped.
                    info.responseTime = request.responseTime;
                    books.add(info);
                }
            }
            book.bookList = books;
            ResponseCache cache = response.cache;
            int total = response.code;
            return book;
        }
        return null;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<ChapterParam<?>>(1);
        String data = "";
        try {
            JSONObject jData = new JSONObject();
            if (shelfItems != null && !shelfItems.isEmpty()) {
                StringBuilder bookIds = new StringBuilder();
                JSONObject jProgress = new JSONObject();
                // Items with an empty gid are skipped entirely, so they appear in neither gids nor
                // progress.
                for (BookSyncInfo item : shelfItems) {
                    String bookGid = item.gid;
                    if (TextUtils.isEmpty(bookGid)) {
                        continue;
                    }
                    bookIds.append(bookGid).append('_');
                    JSONArray jChapter = new JSONArray();
                    jChapter.put(item.lastReadChapterId);
                    // The chapter index is the text between the first ':' and the first '_' of the
                    // chapter name. For "Vol:12_x" the colon is at 3, so pos1 is 4; the underscore
                    // is at 6, and substring(4, 6) gives "12". The progress entry then maps the
                    // gid to [lastReadChapterId, "12"].
                    String chapterIndex = "0";
                    if (!TextUtils.isEmpty(item.lastReadChapterName)) {
                        int pos0 = item.lastReadChapterName.indexOf(":");
                        int pos1 = (pos0 + 1);
                        pos0 = item.lastReadChapterName.indexOf("_");
                        // With no ':' pos1 is 0 and the default stays. An underscore before the
                        // colon also keeps "0", as does a non-numeric or empty span such as in
                        // "V:_x".
                        if (pos1 > 0 && pos0 >= 0 && pos1 <= pos0) {
                            chapterIndex = item.lastReadChapterName.substring(pos1, pos0);
                            try {
                                Integer.parseInt(chapterIndex);
                            } catch (NumberFormatException e) {
                                chapterIndex = "0";
                            }
                        }
                    }
                    jChapter.put(chapterIndex);
                    jProgress.put(bookGid, jChapter);
                }
                // Ids are joined with '_' and the trailing separator is removed, so books a and b
                // give gids "a_b".
                if (bookIds.length() > 0) {
                    bookIds.deleteCharAt(bookIds.length() - 1);
                }
                jData.put("gids", bookIds.toString());
                jData.put("progress", jProgress);
            } else {
                jData.put("delall", 1);
            }
            if (needPreset) {
                jData.put("need_preset", true);
            }
            if (!TextUtils.isEmpty(fromAction)) {
                jData.put("fromaction", fromAction);
            }
            // If a JSONException occurs, data stays "" and is still sent as the data parameter.
            data = jData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new ChapterParam<String>("data", data));
        return params;
    }

    /**
     * These assignments replace the field initial values. A null or empty fromAction just omits
     * the fromaction key.
     */
    public SyncShelfTask(List<BookSyncInfo> shelfItems, boolean needPreset, String fromAction) {
        super("syncshelf", ErrorCodes.ERROR_CODE_SYNC);
        this.shelfItems = shelfItems;
        this.needPreset = needPreset;
        this.fromAction = fromAction;
    }
}
