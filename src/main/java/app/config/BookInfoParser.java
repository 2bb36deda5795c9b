package app.config;

import android.text.TextUtils;

import org.json.JSONObject;

import app.novel.model.OnlineBookInfo;
import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;

/**
 * Reads one book of a shelf answer ("syncshelf", "shelfcloudget" and presets) into an OnlineBookInfo:
 * gid, bookname, author, cover_url, book_new_chapter_name, book_update_time (seconds),
 * content_type (1 when missing or unreadable), book_type (stored per gid), last_read_chapter_id /
 * _name / _time (seconds), chapter_progress (-1 when missing), should_show_new, operate_status /
 * operate_time (seconds). Null for a null object or a gid that is not a positive number.
 */
public class BookInfoParser {

    public static OnlineBookInfo parseBookInfo(JSONObject json) {
        if (json == null) {
            return null;
        }
        long gid = NovelUtils.parseLongSafe(json.optString("gid"));
        if (gid <= 0) {
            return null;
        }
        OnlineBookInfo book = new OnlineBookInfo();
        book.groupId = gid;
        book.novelName = firstOf(json, "bookname", "name");
        book.author = json.optString("author");
        book.coverUrl = firstOf(json, "cover_url", "cover");
        book.latestChapter = json.optString("book_new_chapter_name");
        book.updateTime = NovelUtils.parseLongSafe(json.optString("book_update_time")) * 1000L;
        int contentType;
        try {
            contentType = Integer.parseInt(json.optString("content_type"));
        } catch (NumberFormatException e) {
            contentType = 1;
        }
        book.contentType = contentType;
        String bookType = json.optString("book_type");
        if (!TextUtils.isEmpty(bookType)) {
            NovelPrefs.putBookType(String.valueOf(gid), bookType);
        }
        book.lastCid = json.optString("last_read_chapter_id");
        book.currentChapter2 = json.optString("last_read_chapter_name");
        book.currentChapter = book.currentChapter2;
        book.readTime = NovelUtils.parseLongSafe(json.optString("last_read_time")) * 1000L;
        float progress = -1f;
        try {
            progress = Float.parseFloat(json.optString("chapter_progress"));
        } catch (NumberFormatException e) {
            // stays -1: no progress known
        }
        book.chapterProgress = progress;
        try {
            book.shouldShowNew = Integer.parseInt(json.optString("should_show_new"));
        } catch (NumberFormatException e) {
            book.shouldShowNew = 0;
        }
        book.operateStatus = json.optString("operate_status");
        book.operateTime = json.optLong("operate_time") * 1000L;
        book.cuid = NovelUtils.getCuid();
        return book;
    }

    private static String firstOf(JSONObject json, String... keys) {
        for (String key : keys) {
            String v = json.optString(key);
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        }
        return "";
    }
}
