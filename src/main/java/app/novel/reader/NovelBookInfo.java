/*
 * Extends the base book record with download, catalog and display fields, and converts them to and
 * from a JSON string. Each constructor maps the numeric book type to the base class's category and
 * passes the store key to parseStoredKey. That method fills either the rps id and key or the key
 * type and key. toJson and parseJson use the same key names, so parseJson can read back a string
 * that toJson returned, and any field toJson left out keeps its current value. Failures in either
 * direction are logged only when DEBUG is set.
 */
package app.novel.reader;

import app.novel.util.NovelUtils;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.data2.BookInfo;
import app.encoding.util.Utils;
import bridge.impl.AppContextHolder;

public class NovelBookInfo extends BookInfo implements Serializable {
    public static final boolean DEBUG = AppContextHolder.NovelSdk.DEBUG;
    public String author;
    public String chapterCacheId;
    public String chapterUrl;
    public String cardInfo;
    public String coverImageUrl;
    public String directoryId;
    /**
     * toJson writes downloadId, downloadTime and lastUpdateTime only when they are zero or more. A
     * default of 0 is therefore written, while -1 leaves the key out.
     */
    public long downloadId;
    public long downloadTime;
    public String downloadInfo;
    public String filePath;
    public String lastChapter;
    public long lastUpdateTime;
    public int bookType;

    /**
     * Passes -1 and null placeholders for the base fields it does not take, then derives
     * bookCategory from bookType. parseStoredKey runs before category, extra and bookType are set,
     * but it writes only key fields, so this order does not change its outcome.
     */
    public NovelBookInfo(String bookId, String bookName, int bookType, String storeKey, String extra) {
        super(bookId, bookName, -1, -1, null, 0.0F, null, null);
        // Book types 4 and 5 share category 4; unknown types fall into category 1
        int category = 4;
        // Traced: bookType 3 gives 3, 0 gives 0, 5 gives 4, and 2 or 9 gives 1.
        if (bookType == 3) {
            category = 3;
        } else if (bookType != 0) {
            if (bookType != 4 && bookType != 5) {
                category = 1;
            }
        } else {
            category = 0;
        }
        parseStoredKey(storeKey);
        this.bookCategory = category;
        this.extra = extra;
        this.bookType = bookType;
    }

    /**
     * Builds the record through the five-argument constructor and then sets the catalog fields.
     * The download fields stay at their defaults of null and 0.
     */
    public NovelBookInfo(String bookId, String bookName, int bookType, String storeKey, String extra,
        String directoryId, String chapterCacheId, String chapterUrl, String author, String coverImageUrl,
        String lastChapter, long lastUpdateTime) {
        this(bookId, bookName, bookType, storeKey, extra);
        this.directoryId = directoryId;
        this.chapterCacheId = chapterCacheId;
        this.chapterUrl = chapterUrl;
        this.author = author;
        this.coverImageUrl = coverImageUrl;
        this.lastChapter = lastChapter;
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Uses the same base as the catalog constructor but fills the download fields instead, leaving
     * the catalog fields null and lastUpdateTime 0.
     */
    public NovelBookInfo(String bookId, String bookName, int bookType, String storeKey, String extra,
        String filePath, long downloadTime, long downloadId) {
        this(bookId, bookName, bookType, storeKey, extra);
        this.filePath = filePath;
        this.downloadTime = downloadTime;
        this.downloadId = downloadId;
    }

    /**
     * Unlike the other constructors, it passes rpsId to the base class and repeats the category
     * mapping inline instead of delegating. Because parseStoredKey runs after the base
     * constructor, a valid "rps:" store key replaces the rpsId passed in. An invalid key or a
     * non-rps key leaves it as passed.
     */
    public NovelBookInfo(String bookId, String bookName, int bookType, String rpsId, String storeKey, String extra,
        String directoryId, String chapterCacheId, String chapterUrl, String author, String coverImageUrl,
        String lastChapter, long lastUpdateTime) {
        super(bookId, bookName, -1, rpsId, -1, null, 0.0F, null, null);
        int category = 4;
        if (bookType == 3) {
            category = 3;
        } else if (bookType != 0) {
            if (bookType != 4 && bookType != 5) {
                category = 1;
            }
        } else {
            category = 0;
        }
        parseStoredKey(storeKey);
        this.bookCategory = category;
        this.extra = extra;
        this.bookType = bookType;
        this.directoryId = directoryId;
        this.chapterCacheId = chapterCacheId;
        this.chapterUrl = chapterUrl;
        this.author = author;
        this.coverImageUrl = coverImageUrl;
        this.lastChapter = lastChapter;
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Copies the base fields through the base class. The subclass fields are copied only when the
     * source is itself a NovelBookInfo; otherwise they keep their defaults. The fields declared
     * from json onward are not copied.
     */
    public NovelBookInfo(BookInfo bookInfo) {
        super(bookInfo);
        if (bookInfo != null && bookInfo instanceof NovelBookInfo) {
            NovelBookInfo info = (NovelBookInfo) bookInfo;
            this.filePath = info.filePath;
            this.downloadTime = info.downloadTime;
            this.downloadId = info.downloadId;
            this.bookType = info.bookType;
            this.author = info.author;
            this.chapterUrl = info.chapterUrl;
            this.directoryId = info.directoryId;
            this.chapterCacheId = info.chapterCacheId;
            this.coverImageUrl = info.coverImageUrl;
            this.lastChapter = info.lastChapter;
            this.lastUpdateTime = info.lastUpdateTime;
            this.downloadInfo = info.downloadInfo;
            this.cardInfo = info.cardInfo;
        }
    }

    /**
     * Reads the keys in the order written and overwrites a field only when its key is present. Any
     * JSONException, whether from bad syntax or a value of the wrong type, stops parsing at that
     * key and keeps the fields already read. A null or empty string changes nothing.
     */
    public void parseJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                if (obj.has("book_type")) {
                    this.bookType = obj.getInt("book_type");
                    // This mapping differs from the constructors' mapping. Types 1 and 2 give 1,
                    // types 4 and 5 give 4, and 0 and 3 keep their own values. Any other type,
                    // such as 7, keeps the starting 2, where a constructor would give 1.
                    int category = 2;
                    if (this.bookType == 0) {
                        category = 0;
                    } else if (this.bookType != 1 && this.bookType != 2) {
                        if (this.bookType == 3) {
                            category = 3;
                        } else if (this.bookType != 4) {
                            if (this.bookType == 5) {
                                category = 4;
                            }
                        } else {
                            category = 4;
                        }
                    } else {
                        category = 1;
                    }

                    this.bookCategory = category;
                }

                if (obj.has("author")) {
                    this.author = obj.getString("author");
                }

                if (obj.has("chapter_cache_id")) {
                    this.chapterCacheId = obj.getString("chapter_cache_id");
                }

                if (obj.has("chapter_url")) {
                    this.chapterUrl = obj.getString("chapter_url");
                }

                if (obj.has("cover_image_url")) {
                    this.coverImageUrl = obj.getString("cover_image_url");
                }

                if (obj.has("directory_id")) {
                    this.directoryId = obj.getString("directory_id");
                }

                if (obj.has("download_id")) {
                    this.downloadId = obj.getLong("download_id");
                }

                if (obj.has("download_time")) {
                    this.downloadTime = obj.getLong("download_time");
                }

                if (obj.has("file_path")) {
                    this.filePath = obj.getString("file_path");
                }

                if (obj.has("last_chapter")) {
                    this.lastChapter = obj.getString("last_chapter");
                }

                if (obj.has("last_update_time")) {
                    this.lastUpdateTime = obj.getLong("last_update_time");
                }

                if (obj.has("download_info")) {
                    this.downloadInfo = obj.getString("download_info");
                }

                if (obj.has("card_info")) {
                    this.cardInfo = obj.getString("card_info");
                }
            } catch (JSONException e) {
                if (DEBUG) {
                    Log.d("NovelBookInfo", "decode json string failed!", e);
                }
            }
        }
    }

    /**
     * Recognises three key formats and writes only the fields of the format that matches. A key
     * that matches none of them, or a null or empty key, leaves every key field unchanged.
     */
    public void parseStoredKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (key.startsWith("rps:")) {
                if (!TextUtils.isEmpty(key) && key.startsWith("rps:")) {
                    // Example: "rps:12_abc" splits into 12 and abc, setting rpsId 12 and rpsKey
                    // abc. "rps:12_a_b" has three parts, and "rps:12_" splits into one because
                    // split drops trailing empty strings, so both are ignored.
                    String[] parts = key.substring(4).split("_");
                    if (parts != null && parts.length == 2) {
                        int rpsId = -1;
                        String rpsKey = null;

                        // A non-numeric id, as in "rps:x_abc", leaves rpsId at -1, which the check
                        // below rejects.
                        try {
                            rpsId = Integer.valueOf(parts[0]);
                            rpsKey = parts[1];
                        } catch (NumberFormatException e) {
                            if (DEBUG) {
                                e.printStackTrace();
                            }
                        }

                        // Requires a non-negative id and a non-empty key; "rps:-3_abc" parses to
                        // -3 and is dropped.
                        if (rpsId >= 0 && !TextUtils.isEmpty(rpsKey)) {
                            this.rpsId = rpsId;
                            this.rpsKey = rpsKey;
                        }
                    }
                }
            } else {
                // Keys of three numeric parts joined by "_" are stored as they are
                String[] parts = key.split("_");
                if (parts != null && parts.length == 3) {
                    try {
                        // Example: "1_2_3" sets keyType 1, and the return skips the ":" check
                        // below. "1_x_3" throws here and falls through to that check.
                        Integer.parseInt(parts[0]);
                        Integer.parseInt(parts[1]);
                        Integer.parseInt(parts[2]);
                        this.keyType = 1;
                        this.key = key;
                        return;
                    } catch (NumberFormatException e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }

                // Otherwise a four-part ":" key carries its id in the third part
                parts = key.split(":");
                // Example: "a:b:42:c" has four parts, so keyType becomes 0 and key becomes "42". A
                // key with three or five ":" parts is left alone.
                if (parts != null && parts.length == 4) {
                    try {
                        NovelUtils.parseLongSafe(parts[2]);
                        this.keyType = 0;
                        this.key = parts[2];
                    } catch (NumberFormatException e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
    }

    /**
     * Always writes book_type, and writes text fields only when they are non-empty. Returns null
     * when a put throws JSONException, so callers must handle a null result.
     */
    public String toJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("book_type", this.bookType);
            if (!TextUtils.isEmpty(this.filePath)) {
                obj.put("file_path", this.filePath);
            }

            // A downloadId of -1 is omitted, and parseJson then keeps whatever value the record
            // being read into already holds.
            if (this.downloadId >= 0L) {
                obj.put("download_id", this.downloadId);
            }

            if (this.downloadTime >= 0L) {
                obj.put("download_time", this.downloadTime);
            }

            if (!TextUtils.isEmpty(this.chapterUrl)) {
                obj.put("chapter_url", this.chapterUrl);
            }

            if (!TextUtils.isEmpty(this.chapterCacheId)) {
                obj.put("chapter_cache_id", this.chapterCacheId);
            }

            if (!TextUtils.isEmpty(this.directoryId)) {
                obj.put("directory_id", this.directoryId);
            }

            if (!TextUtils.isEmpty(this.author)) {
                obj.put("author", this.author);
            }

            if (!TextUtils.isEmpty(this.coverImageUrl)) {
                obj.put("cover_image_url", this.coverImageUrl);
            }

            if (!TextUtils.isEmpty(this.lastChapter)) {
                obj.put("last_chapter", this.lastChapter);
            }

            if (!TextUtils.isEmpty(this.downloadInfo)) {
                obj.put("download_info", this.downloadInfo);
            }

            if (!TextUtils.isEmpty(this.cardInfo)) {
                obj.put("card_info", this.cardInfo);
            }

            if (this.lastUpdateTime >= 0L) {
                obj.put("last_update_time", this.lastUpdateTime);
            }

            return obj.toString();
        } catch (JSONException e) {
            if (DEBUG) {
                Log.d("NovelBookInfo", "json encode failed!", e);
            }

            return null;
        }
    }

    /**
     * Joins the base description with every subclass field. cardInfo and the closing bracket are
     * passed to Utils.appendToString to finish the string.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(" NovelBookInfo ");
        sb.append("[mFilePath=" + this.filePath);
        sb.append(", mDownloadTime=" + this.downloadTime);
        sb.append(", mDownloadId=" + this.downloadId);
        sb.append(", mBookType=" + this.bookType);
        sb.append(", mAuthor=" + this.author);
        sb.append(", mChapterUrl=" + this.chapterUrl);
        sb.append(", mDirectoryUrl=" + this.directoryId);
        sb.append(", mChapterCacheId=" + this.chapterCacheId);
        sb.append(", mCoverImageUrl=" + this.coverImageUrl);
        sb.append(", mLastChapter=" + this.lastChapter);
        sb.append(", mLastUpdateTime=" + this.lastUpdateTime);
        sb.append(", mDownloadInfo=").append(this.downloadInfo);
        sb.append(", mCardInfo=");
        return Utils.appendToString(sb, this.cardInfo, "]");
    }

    /** The record as toJson wrote it last, under the names the shelf and reader read it by. */
    public String json;
    public String jsonData;
    public String jsonString;
    public String name;
    public float chapterProgress = -1f;
    public String currentChapter;
    public String extraInfo;
    public String fontLevel;
    public boolean isLastChapter;
    public String pages;
    public int readerType;
    public String slog;
    public String totalPages;
}
