/*
 * Builds a bookshelf sync request from every book in the local store and turns the server's reply
 * into book records. The constructor takes a one-time snapshot of the stored books as PostParam
 * items. createParams serializes them into one JSON "data" parameter. parse reads preset books
 * from the request JSON, then hands the response's infos list to doParseNovel. That method either
 * clears local user books when the cloud is empty or builds one OnlineBookInfo per entry. Times
 * leave as seconds (local milliseconds divided by 1000) and come back multiplied by 1000.
 */
package app.novel.sync;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;
import app.novel.model.OnlineBookInfo;
import app.novel.model.VideoConfigData;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import com.app.novel.reader.sync.net.ErrorInfo;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.discovery.novel.listener.NovelLog;
import app.novel.bookfree.BookShelfManager;
import reading.history.ReadHistoryManager;
import app.novel.db.BookDataStore;
import app.novel.db.DeleteUserBooksTransaction;
import bridge.impl.NovelSdk;
import sdk.novel.core.parser.BookJsonParser;

/**
 * Acts as both the request builder and its own response parser; getResponseParser returns this
 * instance.
 */
public class NovelSchemeCloudSyncTask extends NovelBaseTask<VideoConfigData>
        implements ResponseParser {

    /**
     * Filled once in the constructor, so books added to the store after construction are not part
     * of this request.
     */
    public final List<PostParam> syncItems;
    /**
     * Sent to the server as need_preset, 1 for true and 0 for false; the constructor sets it after
     * the items are built.
     */
    public boolean needPreset = false;

    public NovelSchemeCloudSyncTask(final boolean needPreset) {
        // The same name is the key that parse looks up under "novel" in the request JSON when
        // reading presets.
        super("shoubaishelfsync", ErrorCodes.ERROR_CODE_1105);
        NovelSdk.init();
        final ArrayList<OnlineBookInfo> allBook = BookDataStore.getInstance().getAllBooks();
        List<PostParam> items = new ArrayList<PostParam>();
        for (OnlineBookInfo bookInfo : allBook) {
            PostParam item = null;
            if (bookInfo != null) {
                item = new PostParam();
                item.gid = String.valueOf(bookInfo.groupId);
                item.value = bookInfo.cacheId;

                // currentChapter2 holds either a web-params JSON string or a plain chapter name;
                // doParseNovel writes it in either form.
                String webParams = bookInfo.currentChapter2;
                boolean parsed = false;
                if (!TextUtils.isEmpty(webParams)) {
                    try {
                        // Assigned before parsing, so item.type keeps the raw string even when the
                        // JSON constructor below throws.
                        item.type = webParams;
                        JSONObject jsonObject = new JSONObject(webParams);
                        // A missing title key gives "", so chapterName ends up empty rather than
                        // null.
                        String chapterName = jsonObject.optString("hijack_current_chapter_title", "");
                        if (!TextUtils.isEmpty(chapterName)) {
                            item.chapterName = chapterName;
                        } else {
                            item.chapterName = "";
                        }
                        parsed = true;
                    } catch (JSONException e) {
                        NovelLog.logStackTrace("NovelSchemeCloudSyncTask");
                    }
                }

                // Covers empty values and strings that are not valid JSON: the whole stored value
                // is used as the chapter name.
                if (!parsed) {
                    item.chapterName = bookInfo.currentChapter2;
                }
                // Numbers are sent as strings, e.g. shouldShowNew 1 becomes "1".
                item.shouldShowNew = bookInfo.shouldShowNew + "";
                // Milliseconds to seconds by integer division, e.g. readTime 1700000000123 becomes
                // 1700000000.
                item.lastReadTime = Long.valueOf(bookInfo.readTime / 1000);
                item.chapterProgress = bookInfo.chapterProgress + "";
                item.operateStatus = bookInfo.operateStatus;
                // Same millisecond-to-second truncation as lastReadTime; doParseNovel multiplies
                // by 1000 on the way back.
                item.operateTime = bookInfo.operateTime / 1000;
                // doParseNovel turns the cloud's last_read_chapter_index back into a readPosition
                // with BookShelfSync.buildRpsKey.
                item.lastReadChapterIndex = BookShelfSync.parseChapterNumber(bookInfo.readPosition);
            }
            // Null entries in the store produce no item, so syncItems can be shorter than the
            // store's list.
            if (item != null) {
                items.add(item);
            }
        }
        syncItems = items;
        this.needPreset = needPreset;
    }

    @Override
    public Object parse(ApiRequest apiRequest,
                        ApiResponse apiResponse) {
        // Stays null unless the request and response are non-null, infos is present and
        // doParseNovel returns true.
        VideoConfigData responseData = null;
        if (apiRequest != null && apiResponse != null) {
            VideoConfigData back = new VideoConfigData();
            List<OnlineBookInfo> pBooks = new ArrayList<>();
            // The do/while(false) gives early exits; a missing "novel", task key or "preset" array
            // leaves presetBooks unset, but the infos are still parsed.
            do {
                JSONObject json = apiRequest.json;
                if (json == null) {
                    break;
                }
                JSONObject obj;
                if ((obj = json.optJSONObject("novel")) == null) {
                    break;
                }
                if ((obj = obj.optJSONObject("shoubaishelfsync")) == null) {
                    break;
                }
                JSONArray presets;
                if ((presets = obj.optJSONArray("preset")) == null) {
                    break;
                }
                for (int i = 0; i < presets.length(); i++) {
                    try {
                        // Each preset is parsed on its own, so a bad entry or a non-object element
                        // (the cast throws) is logged and skipped without losing the others.
                        OnlineBookInfo onlineBookInfo = BookJsonParser.parseBook((JSONObject) presets.get(i));
                        pBooks.add(onlineBookInfo);
                    } catch (Exception e) {
                        NovelLog.logException(e);
                    }
                }
                back.presetBooks = pBooks;
            } while (false);

            // With no infos list, the presets parsed above are discarded and parse returns null.
            List<JSONObject> infos = apiResponse.infos;
            if (infos != null) {
                if (doParseNovel(apiRequest, back, infos)) {
                    responseData = back;
                    ErrorInfo errorInfo = apiResponse.error;
                    int errorCode = apiResponse.errorCode;
                }
            }
        }
        return responseData;
    }

    private boolean doParseNovel(ApiRequest request, VideoConfigData back, List<JSONObject> infos) {
        // 云端记录为空时，清空本地用户书籍，不返回解析结果
        if (request.status == 0 && infos.size() == 0) {
            NovelSdk.init();
            List<OnlineBookInfo> onBookInfos = ReadHistoryManager.getHistory();
            BookDataStore instance = BookDataStore.getInstance();
            instance.needSync = true;
            instance.execute(new DeleteUserBooksTransaction(instance)
                    , null);
            if (onBookInfos.size() > 0) {
                Set<Long> gids = new HashSet<>();
                for (OnlineBookInfo onBookInfo : onBookInfos) {
                    gids.add(onBookInfo.groupId);
                }
            }
            // Returning false makes parse return null, so callers receive no book list after the
            // local books are cleared.
            return false;
        }
        // A non-zero status with an empty infos list is handled here and yields an empty bookList
        // with a true result.
        List<OnlineBookInfo> list = new ArrayList<>();
        for (JSONObject jsonObject : infos) {
            NovelLog.i("NovelCloudSync","NovelCloudSyncTask: parse novel from sync" + jsonObject.toString());
            OnlineBookInfo book = new OnlineBookInfo();
            try {
                long groupId = NovelUtils.parseLongSafe(jsonObject.optString("gid"));
                String bookAuth = jsonObject.optString("author");
                String newChapter = jsonObject.optString("book_new_chapter_name");
                long newUpdateTime = NovelUtils.parseLongSafe(jsonObject.optString("book_update_time"));
                String bookName = jsonObject.optString("bookname");
                // optString returns "" for a missing key and Integer.parseInt("") throws, so an
                // absent or non-numeric content_type becomes 1.
                int type = 0;
                try{
                    type = Integer.parseInt(jsonObject.optString("content_type"));
                }catch (Exception e){
                    NovelLog.e("NovelSchemeCloudSyncTask","parse cloud contentType error" +e.getMessage());
                    type = 1;
                }
                NovelPrefs.putBookType(groupId + "", jsonObject.optString("book_type"));
                String coverUrl = jsonObject.optString("cover_url");
                String lastCid = jsonObject.optString("last_read_chapter_id");
                String lastReadChapterName = jsonObject.optString("last_read_chapter_name");
                long lastReadTime = NovelUtils.parseLongSafe(jsonObject.optString("last_read_time"));
                // -1 remains when chapter_progress is missing or not a number.
                float chapterProgress = -1;
                try{
                    chapterProgress = Float.parseFloat(jsonObject.optString("chapter_progress"));
                }catch (Exception e){
                    NovelLog.e("NovelSchemeCloudSyncTask","parse cloud readProgress error" +e.getMessage());
                }

                // An absent or invalid should_show_new leaves 0.
                int shouldShowNew = 0;
                try{
                    shouldShowNew = Integer.parseInt(jsonObject.optString("should_show_new"));
                }catch (Exception e){
                    NovelLog.e("NovelSchemeCloudSyncTask","parse cloud shouldShowNew error" +e.getMessage());
                }

                String optStatus = jsonObject.optString("operate_status");
                long operateTime = jsonObject.optLong("operate_time");
                // The deadline arrives in seconds and is stored in milliseconds, e.g. 1700000000
                // becomes 1700000000000; absent or 0 is recorded as -1.
                long tempFreeDeadline = jsonObject.optLong("temp_free_deadline") * 1000;
                if (tempFreeDeadline == 0) {
                    tempFreeDeadline = -1;
                }
                BookShelfManager.getInstance().setDeadline(groupId, tempFreeDeadline);
                // optLong gives 0 when the index is missing, so a key is still built for index 0.
                String rps = BookShelfSync.buildRpsKey(jsonObject.optLong("last_read_chapter_index"));
                String webParams = jsonObject.optString("web_params", "");

                // Writing the chapter title and chapter id into web_params lets the constructor
                // and createParams read them back from currentChapter2 on the next sync.
                if (!TextUtils.isEmpty(webParams)) {
                    boolean parsed = false;
                    try {
                        // The chapter id is added only when the cloud sent one, so an existing
                        // hijack_chapter_id in web_params survives an empty last_read_chapter_id.
                        JSONObject jsonObject1 = new JSONObject(webParams);
                        jsonObject1.put("hijack_current_chapter_title", lastReadChapterName);
                        if (!TextUtils.isEmpty(lastCid)) {
                            jsonObject1.put("hijack_chapter_id", lastCid);
                        }
                        book.currentChapter2 = jsonObject1.toString();
                        parsed = true;
                    } catch (Exception e) {
                    }
                    // web_params that fail to parse fall back to the plain chapter name, the same
                    // form used when web_params is empty.
                    if (!parsed) {
                        book.currentChapter2 = lastReadChapterName;
                    }
                } else {
                    book.currentChapter2 = lastReadChapterName;
                }

                book.groupId = groupId;
                book.author = bookAuth;
                book.latestChapter = newChapter;
                book.updateTime = newUpdateTime;
                book.novelName = bookName;
                book.contentType = type;
                book.coverUrl = coverUrl;
                // Cloud times are seconds; multiplying restores the milliseconds the constructor
                // divided away.
                book.readTime = lastReadTime * 1000;
                book.shouldShowNew = shouldShowNew;
                book.cuid = NovelUtils.getCuid();
                book.operateStatus = optStatus;
                book.operateTime = operateTime * 1000;
                book.lastCid = lastCid;
                book.chapterProgress = chapterProgress;
                book.readPosition = rps;
            } catch (Exception e) {
                NovelLog.e("NovelSchemeCloudSyncTask", "parse cloud sync data error"+e.getMessage());
            }
            if (DEBUG) {
                Log.d("NovelSchemeCloudSyncTask", book.toString());
            }
            // Every book from one response gets the request's time, not a per-book value.
            book.responseTime = request.requestTime;
            list.add(book);
        }
        back.bookList = list;
        return true;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        // If building the JSON throws, data stays "" and is still sent as the single parameter.
        String data = "";
        List<ChapterParam<?>> params = new ArrayList<ChapterParam<?>>(1);
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonBooks = new JSONArray();
        try {
            if (syncItems != null && !syncItems.isEmpty()) {
                for (PostParam item : syncItems) {
                    JSONObject jsonBook = new JSONObject();
                    jsonBook.put("gid", item.gid);
                    // cacheId is the default chapter id; it is replaced below by hijack_chapter_id
                    // from web params when that is non-empty.
                    jsonBook.put("last_read_chapter_id", item.value);
                    String type = item.getType();
                    if (!TextUtils.isEmpty(type)) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(type);
                            String chapterId = jsonObject1.optString("hijack_chapter_id", "");
                            if (!TextUtils.isEmpty(chapterId)) {
                                jsonBook.put("last_read_chapter_id", chapterId);
                            }
                        } catch (JSONException e) {
                            NovelLog.logStackTrace("NovelSchemeCloudSyncTask");
                        }
                    }

                    jsonBook.put("last_read_chapter_name", item.chapterName);
                    jsonBook.put("last_read_chapter_index", item.lastReadChapterIndex);
                    jsonBook.put("should_show_new", item.shouldShowNew);
                    jsonBook.put("last_read_time", item.lastReadTime);
                    jsonBook.put("chapter_progress", item.chapterProgress);
                    jsonBook.put("operate_status", item.getOperateStatus());
                    jsonBook.put("operate_time", item.operateTime);
                    jsonBook.put("book_progress", item.bookProgress);
                    // The raw web-params string is sent back unchanged, including the title and
                    // chapter id that doParseNovel stored in it.
                    jsonBook.put("web_params", item.getType());
                    long gid = NovelUtils.parseLongSafe(item.gid);
                    // is_preset reflects the shelf manager's recommended flag for this gid at the
                    // moment the request is built.
                    boolean isPreset = BookShelfManager.getInstance().isRecommended(gid);
                    jsonBook.put("is_preset", isPreset);
                    jsonBooks.put(jsonBook);
                    NovelLog.i("NovelCloudSync","NovelCloudSyncTask postdata- gid:" + item.gid + " operate_status:" + item.getOperateStatus() + " ispreset:" + isPreset);
                }
                jsonObject.put("infos", jsonBooks);
            } else {
                // With org.json, putting a null value removes the key, so an empty snapshot sends
                // no infos field at all.
                jsonObject.put("infos", null);
            }
            jsonObject.put("need_preset", needPreset ? 1 : 0);
            data = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole payload travels as one string parameter named "data".
        ChapterParam<Object> param = new ChapterParam<Object>("data", data);
        params.add(param);
        return params;
    }

    @Override
    public ResponseParser<VideoConfigData> getResponseParser() {
        // Returning this routes the response back to parse on the same instance that built the
        // request.
        return this;
    }
}
