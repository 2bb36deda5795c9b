/*
 * Builds the request for a bookshelf sync call and turns its reply into a VideoConfigData.
 * createParams packs need_preset, the stored last sync time and an optional fromaction into one
 * JSON "data" parameter. parseResponse first reads a "novel"."shelfget" block from request.json
 * (pay popup settings, sync time, preset books, deleted gids), then converts each entry of
 * response.items into an OnlineBookInfo. Both passes write to the "NOVEL_SP_BOOK_SHELF"
 * preferences and push temporary free deadlines and book types to BookShelfManager and NovelPrefs.
 * The sync time saved by parseResponse is what the next createParams sends as lastsynctime.
 */
package app.client.core.novel.sync;

import android.text.TextUtils;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.discovery.novel.listener.LogUtil;
import app.novel.bookfree.BookShelfManager;
import app.model.data.BookshelfEconomicData;
import app.client.core.data.store.prefs.impl.gid.GidUtils;
import app.client.core.data.store.prefs.impl.sp.wrapper.PrefsWrapper;
import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;
import app.novel.freeadauth.AuthTipsUtil;
import app.novel.model.OnlineBookInfo;
import app.novel.model.VideoConfigData;
import app.encoding.util.Utils;
import framework.novel.shelf.book.ShelfBookUtils;
import app.novel.ad.view.tracking.event.DbTask;
import app.novel.sync.AdTaskHolder;
import app.novel.sync.BookShelfSync;

/**
 * Serves as its own response parser, so the base task hands replies straight back to parseResponse
 * on this same instance.
 */
public class ConfigManager2 extends AdTaskHolder.NovelBaseTask<VideoConfigData> implements AdTaskHolder.ResponseParser {

    /**
     * Sent as need_preset, 1 when true and 0 when false.
     */
    public boolean needPreset = false;
    /**
     * When true, lastsynctime is sent as an empty string and the stored sync time is ignored.
     */
    public final boolean skipLastSyncTime;
    /**
     * Added to the request as fromaction only when non-empty.
     */
    public String fromAction = "";

    public ConfigManager2(boolean needPreset, String fromAction, boolean skipLastSyncTime) {
        // Registers the task under the name "shelfget" with the shelf sync error code.
        super("shelfget", AdTaskHolder.ErrorCodes.ERROR_CODE_SHELF_SYNC);
        this.needPreset = needPreset;
        this.skipLastSyncTime = skipLastSyncTime;
        this.fromAction = fromAction;
    }

    @Override
    public AdTaskHolder.ResponseParser<VideoConfigData> getResponseParser() {
        return this;
    }


    @Override
    public Object parseResponse(AdTaskHolder.ApiRequest request, AdTaskHolder.ApiResponse response) {
        // Returns null here, just as it does when response.items is null, so callers get no
        // partial data.
        if (request == null || response == null) {
            return null;
        }
        final VideoConfigData data = new VideoConfigData();
        List<OnlineBookInfo> onlineBooks = new ArrayList<OnlineBookInfo>();
        String syncTime = "";
        // The whole shelfget block is optional; without request.json only bookList is filled.
        if (request.json != null) {
            List<OnlineBookInfo> presetBooks = new ArrayList<OnlineBookInfo>();
            JSONObject novelJson = request.json.optJSONObject("novel");
            if (null != novelJson) {
                JSONObject shelfJson = novelJson.optJSONObject("shelfget");
                if (null != shelfJson) {
                    final BookshelfEconomicData   contributeData=new BookshelfEconomicData();
                    // Missing isVip reads as -1; only exactly 1 counts as VIP, so 0, -1 and 2 all
                    // give false.
                    int isVip = shelfJson.optInt("isVip", -1);
                    contributeData.isVip = isVip == 1;
                    final JSONObject shelfPayPopUp = shelfJson.optJSONObject("payPopUpConf");
                    if (null != shelfPayPopUp) {
                        final String isCleanY = shelfPayPopUp.optString("isCleanY", "");
                        // Empty or "0" clears cleanY and "1" sets it; any other value leaves
                        // cleanY as the new object set it.
                        if (TextUtils.isEmpty(isCleanY) || "0".equalsIgnoreCase(isCleanY)) {
                            contributeData.cleanY = false;
                        } else if ("1".equalsIgnoreCase(isCleanY)) {
                            contributeData.cleanY = true;
                        }
                        final String xStr = shelfPayPopUp.optString("x", "");
                        final String yStr = shelfPayPopUp.optString("y", "");
                        final int x = NovelUtils.parseIntSafe(xStr);
                        final int y = NovelUtils.parseIntSafe(yStr);
                        final PrefsWrapper sp = PrefsWrapper.getPreferences("NOVEL_SP_BOOK_SHELF");
                        if (sp != null) {
                            sp.putInt(DbTask.ShelfKeys.getPosXKey(), x);
                            sp.putInt(DbTask.ShelfKeys.getPosYKey(), y);
                        }
                        // After the positions are stored, a cleanY reply also resets the stored
                        // clean value to 0.
                        if (contributeData.cleanY && sp != null) {
                            sp.putInt(DbTask.ShelfKeys.getCleanKey(), 0);
                        }
                    }
                    // economicData is kept only when payPopUp is present; with payPopUpConf alone,
                    // isVip and cleanY are parsed but then dropped, though the position
                    // preferences were already written.
                    final JSONObject shelfPayPopUpInfo = shelfJson.optJSONObject("payPopUp");
                    if (null != shelfPayPopUpInfo) {
                        contributeData.btnText = shelfPayPopUpInfo.optString("btnText", "");
                        contributeData.content = shelfPayPopUpInfo.optString("content", "");
                        contributeData.title = shelfPayPopUpInfo.optString("title", "");
                        contributeData.count = shelfPayPopUpInfo.optInt("count", 0);
                        String vipCmd = shelfPayPopUpInfo.optString("vipCmd");
                        // The default from BookshelfEconomicData stays unless a non-empty vipCmd
                        // arrives.
                        if (!TextUtils.isEmpty(vipCmd)) {
                            contributeData.vipCmd = vipCmd;
                        }
                        final JSONArray bookPics = shelfPayPopUpInfo.optJSONArray("books");
                        if(null!=bookPics) {
                            // Reads at most three entries: with five books, i runs 0, 1, 2 and
                            // fills cover0 to cover2. A non-object entry throws on the cast, is
                            // logged, and the loop moves on.
                            for (int i = 0; i < bookPics.length() && i <= 2; ++i) {
                                try {
                                    final JSONObject sb = (JSONObject) bookPics.get(i);
                                    if (sb != null) {
                                        if (i == 0) {
                                            contributeData.cover0 = sb.optString("cover_url");
                                        } else if (i == 1) {
                                            contributeData.cover1 = sb.optString("cover_url");
                                        } else if (i == 2) {
                                            contributeData.cover2 = sb.optString("cover_url");
                                        }
                                        sb.optString("gid");
                                    }
                                } catch (Exception e) {
                                    LogUtil.logException(e);
                                }
                            }
                        }
                        data.economicData = contributeData;
                    } else {
                        data.economicData = null;
                    }
                    // Stored only when non-empty, so a reply without synctime keeps the previous
                    // value for the next request.
                    syncTime = shelfJson.optString("synctime");
                    if (!TextUtils.isEmpty(syncTime)) {
                        PrefsWrapper.getPreferences("NOVEL_SP_BOOK_SHELF").putString(DbTask.ShelfKeys.getSyncTimeKey(), syncTime);
                    }
                    // Kept as the raw string; no number parsing happens here.
                    data.totalCount = shelfJson.optString("totalCount");
                    final JSONArray presets = shelfJson.optJSONArray("preset");
                    if (presets != null) {
                        // parseBookInfo fills these fresh maps with each preset's free deadline
                        // and type, keyed by gid, and they are handed over only after the loop.
                        final LongSparseArray<String> bookTypes = new LongSparseArray<String>();
                        final LongSparseArray<Long> tempFreeBooks = new LongSparseArray<Long>();
                        for (int i = 0; i < presets.length(); i++) {
                            try {
                                final JSONObject v = (JSONObject) presets.get(i);
                                presetBooks.add(ShelfBookUtils.parseBookInfo(v, tempFreeBooks, bookTypes));
                            } catch (Exception e) {
                                LogUtil.logException(e);
                            }
                        }
                        // The same two calls run again later with the maps built from response
                        // items.
                        BookShelfManager.getInstance().setTempFreeTimes(tempFreeBooks);
                        NovelPrefs.saveBookStrings(bookTypes);
                        data.presetBooks = presetBooks;
                    }
                    //delete_gids
                    JSONArray deleteGids = shelfJson.optJSONArray("delete_gids");

                    // deleteIds stays null when the key is absent; each entry goes through
                    // GidUtils.parseGid and back to a decimal string, and non-string entries fail
                    // the cast and are skipped.
                    if (deleteGids != null){
                        List<String> deleteIds = new ArrayList<String>();
                        for (int i = 0; i < deleteGids.length(); i++) {
                            try {
                                final String str = (String) deleteGids.get(i);
                                deleteIds.add(String.valueOf(GidUtils.parseGid(str)));
                            } catch (Exception e) {
                                LogUtil.logException(e);
                            }
                        }
                        data.deleteIds = deleteIds;
                    }
                }
            }
        }
        // Without response items the method returns null, discarding the data built above,
        // although its preference writes have already happened.
        final List<JSONObject> books = response.items;
        if (books != null) {
            final LongSparseArray<String> bookTypes = new LongSparseArray<String>();
            final LongSparseArray<Long> tempFreeBooks = new LongSparseArray<Long>();
            // Fetched once and shared by every book in this reply.
            String cUUID = NovelUtils.getCuid();
            for (JSONObject book : books) {
                OnlineBookInfo info = null;
                try {
                    if (book == null) {
                        continue;
                    }
                    long bookGid = GidUtils.parseGid(book.optString("gid"));
                    String author = book.optString("author");
                    String bookNewChapterName = book.optString("book_new_chapter_name");
                    long bookUpdateTime = NovelUtils.parseLongSafe(book.optString("book_update_time"));
                    String bookName = book.optString("bookname");
                    String status = book.optString("status");
                    String chapterCount = book.optString("chapter_count");
                    String lastChapterIndex = book.optString("last_chapter_index");
                    // This default survives only if parseIntSafe throws; otherwise its result
                    // replaces it. The defaults -1 for progress and 0 for the new flag work the
                    // same way.
                    int contentType = 1;
                    try {
                        contentType = NovelUtils.parseIntSafe(book.optString("content_type"));
                    } catch (Exception e) {
                    }
                    String coverUrl = book.optString("cover_url");
                    String lastReadChapterId = book.optString("last_read_chapter_id");
                    String lastReadChapterName = book.optString("last_read_chapter_name");
                    long lastReadTime = NovelUtils.parseLongSafe(book.optString("last_read_time"));
                    float chapterProgress = -1;
                    try {
                        chapterProgress = NovelUtils.parseFloatSafe(book.optString("chapter_progress"));
                    } catch (Exception e) {
                    }
                    int shouldShowNew = 0;
                    try {
                        shouldShowNew = NovelUtils.parseIntSafe(book.optString("should_show_new"));
                    } catch (Exception e) {
                    }

                    final String operateStatus = book.optString("operate_status");
                    final long operateTime = book.optLong("operate_time");
                    // The server gives seconds; multiplying by 1000 turns 1700000000 into
                    // 1700000000000 milliseconds, while a missing field stays 0 until the check
                    // below.
                    long tempFreeTime = book.optLong("temp_free_deadline") * 1000;
                    // a missing deadline is stored as -1
                    if (tempFreeTime == 0) {
                        tempFreeTime = -1L;
                    }
                    final long rpsIndex = book.optLong("last_read_chapter_index");
                    final String webParams = book.optString("web_params", "");
                    final String clientRpsKey = BookShelfSync.buildRpsKey(rpsIndex);
                    // Every parsed book gets an entry, including those holding -1.
                    tempFreeBooks.put(bookGid, tempFreeTime);
                    String bookType = book.optString("book_type");
                    bookTypes.put(bookGid, bookType);
                    int publicStatus = book.optInt("public_status", 1);
                    // Read and operate times are scaled from seconds to milliseconds like the
                    // deadline; public_status defaults to 1 before buildStatus combines it with
                    // status and the chapter counts.
                    info = new OnlineBookInfo(bookGid, author, bookNewChapterName, bookUpdateTime, bookName, contentType,
                            coverUrl, lastReadTime * 1000, shouldShowNew, cUUID, operateStatus, operateTime * 1000,
                            lastReadChapterId, chapterProgress, clientRpsKey, AuthTipsUtil.buildStatus(String.valueOf(publicStatus),
                                    status, chapterCount, lastChapterIndex));
                    // Without web_params the plain chapter name is used, except hijack books get
                    // none; with web_params a JSON copy carrying the chapter title and, if
                    // present, the chapter id is stored instead.
                    if (TextUtils.isEmpty(webParams)) {
                        if (!"hijack".equals(bookType)) {
                            info.currentChapter2 = lastReadChapterName;
                        }
                    } else {
                        try {
                            JSONObject webParamsJson = new JSONObject(webParams);
                            webParamsJson.put("hijack_current_chapter_title", lastReadChapterName);

                            if (!TextUtils.isEmpty(lastReadChapterId)) {
                                webParamsJson.put("hijack_chapter_id", lastReadChapterId);
                            }
                            info.currentChapter2 = webParamsJson.toString();
                        } catch (Exception e) {
                            // Unparseable web_params falls back to the plain chapter name.
                            info.currentChapter2 = lastReadChapterName;
                        }
                    }
                    // Hijack books that report a chapter id also get it as currentCid.
                    if ("hijack".equals(bookType) && !TextUtils.isEmpty(lastReadChapterId)) {
                        info.currentCid = lastReadChapterId;
                    }
                } catch (Exception e) {
                    // Any failure logs the message and drops just this book, since info is reset
                    // to null.
                    LogUtil.logErrorWithTag("NovelCloudSyncTask", Utils.newBuilder("parse get data error").append(e.getMessage()).toString());
                    info = null;
                }
                if (info != null) {
                    // Each kept book is stamped with the time of the request it answers.
                    info.responseTime = request.requestTime;
                    onlineBooks.add(info);
                }
            }
            BookShelfManager.getInstance().setTempFreeTimes(tempFreeBooks);
            NovelPrefs.saveBookStrings(bookTypes);
            data.bookList = onlineBooks;
            AdTaskHolder.ResponseMeta meta = response.meta;
            int errorCode = response.errorCode;
            return data;
        }
        return null;
    }

    @Override
    public List<AdTaskHolder.ChapterParam<?>> createParams() {
        // Starts empty so that a JSON error or memory failure still sends "data" with an empty
        // string.
        String content = "";
        List<AdTaskHolder.ChapterParam<?>> params = new ArrayList<AdTaskHolder.ChapterParam<?>>(1);
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("need_preset", needPreset ? 1 : 0);
            // Reads the key that parseResponse writes from synctime, closing the sync loop.
            dataJson.put("lastsynctime", skipLastSyncTime ? "" : PrefsWrapper.getPreferences("NOVEL_SP_BOOK_SHELF").getString(DbTask.ShelfKeys.getSyncTimeKey(), ""));
            if (!TextUtils.isEmpty(fromAction)) {
                dataJson.put("fromaction", fromAction);
            }
            ShelfBookUtils.isEnabled();
            try {
                content = dataJson.toString();
            } catch (OutOfMemoryError error) {
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server receives exactly one parameter, named "data".
        params.add(new AdTaskHolder.ChapterParam<String>("data", content));
        return params;
    }


}
