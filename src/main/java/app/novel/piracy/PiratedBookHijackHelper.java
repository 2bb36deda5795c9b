/*
 * Opens a book from the shelf in the reader. It checks the input and closes a reader that shows a
 * different book. It then parses a JSON extra string into a BookInfo and one catalog entry, stores
 * both in the shared ReaderHolder repository, marks the source as shelf and sets the current
 * chapter. It also reads keys from a book's JSON chapter data and keeps the source query suffix in
 * a static field.
 */
package app.novel.piracy;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.discovery.novel.listener.NovelLog;
import novel.pay.preview.NovelEventReporter;
import app.reader.data2.BookInfo;
import app.reader.data2.ReaderManager;
import app.novel.reader.ChapterCatalogManager;
import app.novel.util.NovelUtils;
import app.reader.data.ReaderDataRepository;
import app.reader.data.ReaderHolder;
import app.novel.model.CatalogItem;
import app.novel.model.OnlineBookInfo;
import app.novel.detail.js.NovelCoreJsInterface;
import bridge.impl.NovelSdk;

public abstract class PiratedBookHijackHelper {
    public static String TAG = "NovelPiratedUtility";
    /**
     * Starts as null and is only assigned by setSourceParam with 0 or 1.
     */
    public static String sourceParam;

    /**
     * str2 and str3 must be non-empty. str3 is JSON whose hijack_chapter_id,
     * hijack_current_chapter_title, hijack_website_url and hijack_jsparam keys each default to an
     * empty string. j becomes the book's gid as a string.
     */
    public static void startHijackBookFromShelf(long j, String str, String str2, String str3, String str4) {
        if (TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3)) {
            NovelLog.logError("startHijackBookFromShelf execute error");
            return;
        }
        ReaderDataRepository instance = ReaderHolder.repository;
        BookInfo currentBook = instance.bookInfo;
        // Close the reader when it currently shows a different book
        if (!(currentBook == null || TextUtils.isEmpty(currentBook.gid) || currentBook.gid.equals("" + j))) {
            // The chapter list result is discarded, and the current chapter is cleared before the
            // reader gets the finish setting.
            ChapterCatalogManager.getInstance().getChapterList();
            ChapterCatalogManager.getInstance().currentChapter = null;
            ReaderManager instance2 = ReaderManager.getInstance(NovelSdk.getContext());
            instance2.putSetting("finish_bdreader", null);
        }
        NovelCoreJsInterface.sPendingTime = 0L;
        try {
            JSONObject jSONObject = new JSONObject(str3);
            String optString = jSONObject.optString("hijack_chapter_id", "");
            String optString2 = jSONObject.optString("hijack_current_chapter_title", "");
            NovelEventReporter.setChannel("shelf");
            JSONObject jSONObject2 = new JSONObject();
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("page", NovelEventReporter.getPage());
            jSONObject2.put("slog", jSONObject3);
            // The slog payload carries only the current page.
            BookInfo bookInfo2 = new BookInfo("" + j, str, 2, "1", optString, -1, null, str4, str2, "", jSONObject.optString("hijack_website_url", ""), "", jSONObject.optString("hijack_jsparam", ""), jSONObject2.toString());
            // The single catalog item uses the chapter id as its url, source and cid, and is
            // marked free.
            CatalogItem catalogItem = new CatalogItem();
            catalogItem.setFree("1");
            catalogItem.setUrl(optString);
            catalogItem.setChapterTitle(optString2);
            catalogItem.setSource(optString);
            catalogItem.setCid(optString);
            catalogItem.setSubtitle("");
            catalogItem.setSourceName("");
            catalogItem.setEncryptKey("");
            catalogItem.setDataPath("");
            // Order matters: the book is stored, the source is marked as shelf, the book becomes
            // the repository's current book, the cid suffix is derived from j, and only then is
            // the current chapter set.
            instance.putBook(NovelUtils.parseLongSafe(bookInfo2.gid), bookInfo2, catalogItem);
            setSourceParam(0);
            instance.bookInfo = bookInfo2;
            bookInfo2.cidSuffix = String.valueOf(NovelUtils.extractCidSuffix(j));
            ChapterCatalogManager.getInstanceNew().setCurrentChapter(NovelSdk.getContext(), bookInfo2, false);
        } catch (JSONException e) {
            NovelLog.logStackTrace(TAG);
        }
    }

    /**
     * Returns the value for key str from the book's currentChapter2 JSON. It returns an empty
     * string when the book is null, the key or JSON is empty, the key is absent, or the JSON fails
     * to parse.
     */
    public static String getExtraParam(OnlineBookInfo onlineBookInfo, String str) {
        if (onlineBookInfo == null || TextUtils.isEmpty(str)) {
            return "";
        }
        String str2 = onlineBookInfo.currentChapter2;
        if (TextUtils.isEmpty(str2)) {
            return "";
        }
        try {
            return new JSONObject(str2).optString(str, "");
        } catch (JSONException e) {
            NovelLog.logStackTrace(TAG);
            return "";
        }
    }

    // 0: opened from the shelf, 1: opened from a hijack; other values keep the current source
    public static void setSourceParam(int i) {
        switch (i) {
            case 0:
                sourceParam = "&source=shelf";
                return;
            case 1:
                sourceParam = "&source=hijack";
                return;
            default:
                return;
        }
    }


}
