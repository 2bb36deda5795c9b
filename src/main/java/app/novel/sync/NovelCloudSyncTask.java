/*
 * Builds the shelf cloud-sync request. Each constructor turns books into NovelDetail records via
 * buildSyncInfo and fixes them in syncInfos; the books are either every online book in the data
 * store or the given reader models. createParams serializes those records, plus needPreset and
 * fromAction, into one JSON "data" parameter. While doing so it overrides chapter ids from web
 * params and tags recommended books as preset. The task is its own parser and discards the reply.
 */
package app.novel.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.util.NovelUtils;
import app.novel.model.AbstractReaderModel;
import app.novel.model.OnlineBookInfo;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.discovery.novel.listener.NovelLogger;
import app.novel.db.BookDataStore;
import app.novel.bookfree.BookShelfManager;
import bridge.impl.NovelSdk;
import app.encoding.util.Utils;

public class NovelCloudSyncTask extends NovelBaseTask<String> implements ResponseParser {

    /**
     * Fixed at construction and read by createParams, so books added to the shelf afterwards are
     * not sent.
     */
    public final List<NovelDetail> syncInfos;

    public boolean needPreset = false; //是否需要预置云端书籍数据
    public String fromAction = "";

    /**
     * Syncs every online book in the data store, without book progress; NovelSdk.init runs before
     * the store is read.
     */
    public NovelCloudSyncTask(String fromAction) {
        super("shelfcloudsync",ErrorCodes.ERROR_CODE_SHELF_SYNC);

        NovelSdk.init();

        ArrayList<OnlineBookInfo> books = BookDataStore.getInstance()
                .getAllOnlineBooks();

        List<NovelDetail> dataSet = new ArrayList<>();

        for (OnlineBookInfo book : books) {
            NovelDetail info = buildSyncInfo(book, false);
            if (info != null) {
                dataSet.add(info);
            }
        }
        syncInfos = dataSet;
        this.fromAction = fromAction;

    }


    /**
     * Syncs the given models without book progress; null entries are skipped because buildSyncInfo
     * returns null for them.
     */
    public NovelCloudSyncTask(List<AbstractReaderModel> bookModels, String fromAction) {
        super("shelfcloudsync",ErrorCodes.ERROR_CODE_SHELF_SYNC);

        List<NovelDetail> dataSet = new ArrayList<>();
        for (AbstractReaderModel book : bookModels) {
            NovelDetail info = buildSyncInfo(book, false);
            if (info != null) {
                dataSet.add(info);
            }
        }
        syncInfos = dataSet;
        this.fromAction = fromAction;
    }

    /**
     * Same as above, but needReportProgress decides whether each record carries book progress.
     */
    public NovelCloudSyncTask(List<AbstractReaderModel> bookModels, String fromAction, boolean needReportProgress) {
        super("shelfcloudsync",ErrorCodes.ERROR_CODE_SHELF_SYNC);

        List<NovelDetail> dataSet = new ArrayList<>();
        for (AbstractReaderModel book : bookModels) {
            NovelDetail info = buildSyncInfo(book, needReportProgress);
            if (info != null) {
                dataSet.add(info);
            }
        }
        syncInfos = dataSet;
        this.fromAction = fromAction;
    }

    /**
     * Single-book sync always reports book progress; a null book leaves syncInfos empty, so the
     * request omits "infos".
     */
    public NovelCloudSyncTask(AbstractReaderModel book, String fromAction) {
        super("shelfcloudsync",ErrorCodes.ERROR_CODE_SHELF_SYNC);

        List<NovelDetail> dataSet = new ArrayList<>();
        NovelDetail info = buildSyncInfo(book, true);
        if (info != null) {
            dataSet.add(info);
        }
        syncInfos = dataSet;
        this.fromAction = fromAction;
    }

    /**
     * Maps a reader model onto NovelDetail fields as createParams later reads them: author carries
     * currentCid, summary the raw web params and cover the current chapter title. category carries
     * the category id as text, lastChapter the chapter progress and updateDate the book progress.
     * readTime and operateTime are divided by 1000.
     */
    public static NovelDetail buildSyncInfo(AbstractReaderModel book, boolean needReportProgress) {
        if (book == null) {
            return null;
        }
        NovelDetail cloud = new NovelDetail();
        cloud.gid = String.valueOf(book.groupId);
        cloud.operateStatus = book.operateStatus;
        cloud.author = book.currentCid;
        String webParams = book.getWebParams();
        // Example: web params {"hijack_current_chapter_title":"Ch 5"} give cover "Ch 5" and keep
        // the whole string in summary; valid JSON without that key gives cover "", and text that
        // is not JSON becomes the cover itself.
        if (!TextUtils.isEmpty(webParams)) {
            try {
                cloud.summary = webParams;
                JSONObject pjson = new JSONObject(webParams);
                String text = pjson.optString("hijack_current_chapter_title", "");
                if (!TextUtils.isEmpty(text)) {
                    cloud.cover = text;
                } else {
                    cloud.cover = "";
                }
            } catch (JSONException e) {
                NovelLogger.logStackTrace("NovelCloudSyncTask");
                cloud.cover = webParams;
            }
        } else {
            // Empty or null web params are copied into cover unchanged, and summary is not set.
            cloud.cover = webParams;
        }
        cloud.category = Utils.appendIntAndGet(new StringBuilder(), book.categoryId, "");
        // For example 1500000 becomes 1500.
        cloud.readTime = book.readTime / 1000;
        cloud.lastChapter = book.chapterProgress + "";
        cloud.title = book.novelName;
        cloud.operateTime = book.operateTime / 1000;
        // Without progress reporting, updateDate is left as NovelDetail sets it, and that value is
        // still sent as "book_progress".
        if (needReportProgress)
            cloud.updateDate = Utils.appendObject(new StringBuilder(), book.bookProgress, "");

        int localChapterIndex = BookShelfSync.parseChapterNumber(book.chapterNumber);
        cloud.chapterIndex = localChapterIndex;

        return cloud;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<>(1);
        String dataStream = "";
        JSONObject request = new JSONObject();
        try {
            JSONArray parray = new JSONArray();
            if (syncInfos == null || syncInfos.isEmpty()) {
                // a null value leaves "infos" out of the request
                request.put("infos", null);
            } else {
                for (NovelDetail info : syncInfos) {
                    JSONObject jbook = new JSONObject();
                    jbook.put("gid", info.gid);
                    // Defaults to currentCid; a non-empty "hijack_chapter_id" in the web params
                    // replaces it, and unparseable web params are ignored so the default stays.
                    jbook.put("last_read_chapter_id", info.author);
                    String webParams = info.getSummary();
                    if (!TextUtils.isEmpty(webParams)) {
                        try {
                            JSONObject pjson = new JSONObject(webParams);
                            String text = pjson.optString("hijack_chapter_id", "");
                            if (!TextUtils.isEmpty(text)) {
                                jbook.put("last_read_chapter_id", text);
                            }
                        } catch (Exception e) {
                        }
                    }
                    jbook.put("last_read_chapter_name", info.cover);
                    jbook.put("last_read_chapter_index", info.chapterIndex);
                    // The category id text stored by buildSyncInfo goes out under
                    // "should_show_new".
                    jbook.put("should_show_new", info.category);
                    jbook.put("last_read_time", info.readTime);
                    jbook.put("chapter_progress", info.lastChapter);
                    jbook.put("operate_status", info.getOperateStatus());
                    jbook.put("operate_time", info.operateTime);
                    jbook.put("book_progress", info.updateDate);
                    jbook.put("web_params", info.getSummary());

                    // A book counts as preset only if the shelf manager reports it as recommended;
                    // any exception there is logged and the book is sent as not preset.
                    boolean isPreset = false;
                    long gid = NovelUtils.parseLongSafe(info.gid);
                    try {
                        if (BookShelfManager.getInstance().isRecommended(gid)) {
                            isPreset = true;
                        }
                    }catch (Exception e) {
                        NovelLogger.logErrorWithTag("NovelCloudSync",e.getMessage());
                        e.printStackTrace();
                    }
                    jbook.put("is_preset", isPreset);
                    parray.put(jbook);
                    NovelLogger.logDebugWithTag("NovelCloudSync", "NovelCloudSyncTask postdata- gid:" + info.gid + " operate_status:" + info.getOperateStatus() + " ispreset:" + isPreset);
                }
                request.put("infos", parray);
            }
            // Sent as 1 or 0 rather than a boolean.
            request.put("need_preset", needPreset ? 1 : 0);
            // An empty or null fromAction leaves the key out.
            if (!TextUtils.isEmpty(fromAction)) {
                request.put("fromaction", fromAction);
            }
            request.put("nodataset", true);
            // If serializing a large shelf runs out of memory, an empty data string is sent and a
            // garbage collection is requested.
            try {
                dataStream = request.toString();
            } catch (OutOfMemoryError e) {
                dataStream = "";
                System.gc();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached after a caught exception, in which case dataStream is still empty.
        params.add(new ChapterParam<>("data", dataStream));
        return params;
    }

    @Override
    public ResponseParser<String> getParser() {
        return this;
    }

    @Override
    public Object parseResponse(ApiRequest request, ApiResponse rawResponse) {
        // The reply body is ignored; every call returns an empty string.
        return "";
    }
}
