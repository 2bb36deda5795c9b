/*
 * Builds and sends reader analytics events: reportShow sends event "933" when the reader is shown,
 * and reportChapterPv parses a "cid:isFree:isOffline" string and sends event "856" for a chapter
 * view. Both read the VIP fields from TtsTaskHolder.ttsFlowController and switch to fixed hijack
 * values when the reader's BookInfo has hijack set. A lazily created shared instance holds the
 * last reported cid and a per-cid map of permission sources, which clearPermissionMap empties.
 */
package app.novel.reader2;

import app.reader.menu.ReaderBridge;
import bridge.impl.NovelSdk;
import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.discovery.novel.listener.NovelLogger;
import novel.pay.preview.NovelEventReporter;
import app.novel.db.BookDataStore;

import app.novel.util2.ReaderUtils;
import app.novel.reader.TtsFlowController;
import app.novel.reader.TtsTaskHolder;
import app.reader.data2.BookInfo;
import app.reader.data2.ReaderManager;
import app.novel.ad.AdHolder;
import app.novel.util.NovelUtils;

public class NovelReaderPvUtils {
    /**
     * volatile is needed by the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    public static volatile NovelReaderPvUtils instance;
    public String lastReaderPvCid = "";
    /**
     * Maps a chapter cid to its permission source; reportChapterPv uses a non-empty entry in place
     * of the book-level value.
     */
    public ConcurrentHashMap<String, String> permissionMap = new ConcurrentHashMap<>();


    /**
     * Sends the show event; for a hijacked book without hijackId the bookId argument is replaced
     * by buildKey(bookName, hijackAuthor).
     */
    public void reportShow(String bookId) {
        HashMap<String, String> map = new HashMap<>();
        String source = NovelEventReporter.getSource();
        if (TextUtils.isEmpty(source)) {
            source = "novel";
        }
        String fromPage = NovelEventReporter.fromPage;
        if (TextUtils.isEmpty(fromPage)) {
            fromPage = "novel";
        }
        String extStatus = "reader";

        BookInfo bookInfo = ReaderBridge.getReaderMode();
        // Hijacked books always get the fixed hijack source, fromPage and ext status, whatever the
        // reporter currently holds.
        if (bookInfo != null && bookInfo.hijack) {
            if(TextUtils.isEmpty(bookInfo.hijackId)){
                NovelCoreReaderManagerCallbackImpl callback = new NovelCoreReaderManagerCallbackImpl(NovelSdk.getContext());
                bookId = callback.buildKey(bookInfo.bookName, bookInfo.hijackAuthor);
            }
            source = "novel_hijack";
            fromPage = "aladdin_zhuanma";
            extStatus = "encodereader";
        }

        map.put("bookid", bookId);
        // ttsFlowController must be non-null here, since its fields are read directly.
        TtsFlowController controller = TtsTaskHolder.ttsFlowController;
        String vipTypeNow = controller.vipTypeNow;
        map.put("membership", vipTypeNow);
        int vipStatus = controller.vipStatus;
        map.put("is_vip", String.valueOf(vipStatus));
        // vip_type is added only when vipStatus is exactly 1; any other status sends is_vip alone.
        if (vipStatus == 1) {
            map.put("vip_type", String.valueOf(controller.vipPriority));
        }
        NovelUtils.reportEvent("933", "show", extStatus, "", source, fromPage, map);

    }

    /**
     * 组装并上报章节 pv
     * @param chapterInfo 章节信息 cid:isFree:isOffline
     */
    public void reportChapterPv(String chapterInfo) {
        if (TextUtils.isEmpty(chapterInfo)) {
            return;
        }
        // Requires at least three colon fields: "123:1:0" gives cid 123, free chapter, online,
        // while "123:1" is dropped. split also removes trailing empty fields, so "123::" has
        // length 1 and is dropped too.
        if (chapterInfo.split(":").length < 3) {
            return;
        }
        String[] split = chapterInfo.split(":");
        long nowBookId = ReaderUtils.getCurrentBookId();
        String cid = split[0];
        // 如果是竖版展示且是重复 cid 请求 pv，直接return  避免多次重复
        if (ReaderUtils.isVerticalMode() && TextUtils.equals(lastReaderPvCid, cid)) {
            NovelLogger.logDebugWithTag("NovelReaderPvUtils", "return ! duplicate cid pv in vertical mode cid = " + cid + ", mLastReaderPvCid = " + lastReaderPvCid);
            return;
        }
        // The cid is recorded in both modes, so a horizontal pv followed by a vertical pv of the
        // same cid suppresses the second one.
        lastReaderPvCid = cid;
        String freeStatus = "paid_chapter";
        String onlineStatus = "online";
        // Only the exact string "1" counts; any other value keeps the paid and online defaults.
        if (TextUtils.equals(split[1], "1")) {
            // 1 是免费章节
            freeStatus = "free_chapter";
        }
        if (TextUtils.equals(split[2], "1")) {
            // 1 是离线
            onlineStatus = "offline";
        }

        BookInfo bookInfo = ReaderBridge.getReaderMode();
        HashMap<String, String> extraMap = new HashMap<>();
        // Same key rule as reportShow: buildKey for a hijacked book with empty hijackId, otherwise
        // the current book id as a string.
        String pvId = (bookInfo != null && bookInfo.hijack && TextUtils.isEmpty(bookInfo.hijackId)) ? new NovelCoreReaderManagerCallbackImpl(
                NovelSdk.getContext()).buildKey(bookInfo.bookName, bookInfo.hijackAuthor) : String.valueOf(nowBookId);
        extraMap.put("bookid", pvId);
        extraMap.put("source", NovelEventReporter.getSource());
        // slog is looked up with the pvId just stored under "bookid".
        extraMap.put("slog", NovelEventReporter.getConfig(extraMap.get("bookid")));
        String vipTypeNow = TtsTaskHolder.ttsFlowController.vipTypeNow;
        extraMap.put("membership", vipTypeNow);

        String permission = null;
        if(permissionMap != null && !TextUtils.isEmpty(cid) && permissionMap.get(cid) != null)
        {   permission = permissionMap.get(cid);
            NovelLogger.logDebugWithTag("NovelReaderPvUtils", "getPermSourceByCid cid = " + cid + ", permission = " + permissionMap.get(cid));
        }
        // 优先使用按 cid 缓存的权益来源，没有时按书籍 id 获取
        String bookSubTypeStr = TextUtils.isEmpty(permission) ? BookDataStore.getInstance().convertDownloadTask(nowBookId) : permission;

        // Hijacked books replace whichever source was chosen above with "aladdin_zhuanma".
        if ((bookInfo != null && bookInfo.hijack)) {
            bookSubTypeStr = "aladdin_zhuanma";
        }
        String script = (bookInfo != null && bookInfo.hijack) ? "novel_hijack" : "novel";

        if (!TextUtils.isEmpty(ReaderUtils.buildCacheKey())) {
            extraMap.put("trace_log", ReaderUtils.buildCacheKey());
        }

        String bookPath = ReaderManager.getInstance(NovelSdk.getContext()).getBookPath();
        if (!TextUtils.isEmpty(bookPath)) {
            // The "cid" key carries the reader's book path, not the chapter cid parsed from
            // chapterInfo.
            extraMap.put("cid", bookPath);
        }
        // bookname, author, is_vip and vip_type are only added when bookInfo is non-null, unlike
        // reportShow, which always adds the VIP fields.
        if (bookInfo != null) {
            if (!TextUtils.isEmpty(bookInfo.bookName)) {
                extraMap.put("bookname", bookInfo.bookName);
            }
            String author = "";
            if (bookInfo.hijack) {
                if (!TextUtils.isEmpty(bookInfo.hijackAuthor)) {
                    author = bookInfo.hijackAuthor;
                }
            } else {
                // For non-hijacked books the author comes from the "author" key of infoJson;
                // malformed JSON is printed and leaves author empty, so the key is left out.
                String infoJson = bookInfo.infoJson;
                if (!TextUtils.isEmpty(infoJson)) {
                    try {
                        JSONObject jsonObject = new JSONObject(infoJson);
                        author = jsonObject.optString("author", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!TextUtils.isEmpty(author)) {
                extraMap.put("author", author);
            }

            TtsFlowController controller = TtsTaskHolder.ttsFlowController;
            int vipStatus = controller.vipStatus;
            extraMap.put("is_vip", String.valueOf(vipStatus));
            if (vipStatus == 1) {
                extraMap.put("vip_type", String.valueOf(controller.vipPriority));
            }
        }
        NovelEventReporter.getSource();
        // Unlike reportShow, fromPage is passed as is, with no "novel" default when it is empty.
        NovelUtils.reportEvent("856", onlineStatus, freeStatus, bookSubTypeStr, script, NovelEventReporter.fromPage, extraMap);
    }

    /**
     * Double-checked lazy creation: the unsynchronized first check skips the lock once the
     * instance exists.
     */
    public static NovelReaderPvUtils getInstance() {
        if (instance == null) {
            synchronized (NovelReaderPvUtils.class) {
                if (instance == null) {
                    instance = new NovelReaderPvUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Empties every cached per-cid source, so later chapter pvs fall back to the lookup by book
     * id.
     */
    public void clearPermissionMap() {
        NovelLogger.logDebugWithTag("NovelReaderPvUtils", "resetMap");
        if (permissionMap != null)
            permissionMap.clear();
    }


}
