package app.model.data;

import android.text.TextUtils;

import java.util.ArrayList;

import app.novel.util.NovelUtils;
import app.json.Annotations;

public class CachedItems {

    public long timestamp;
    public String key;
    public String token;
    public int page;
    public int size;
    public int totalCount;
    public String cursor;
    public boolean loaded;
    @Annotations.Alias("items")
    public ArrayList<app.download.ui.list.model.entry.item.ChapterItem> chapters;

    /**
     * 目录1分钟后过期
     */
    public boolean isExpired() {
        // A timestamp of -1 always reports expired, whatever the clock says.
        if (timestamp == -1) {
            return true;
        }

        // Fresh below 60,000 ms: saved 30,000 ms ago is not expired, exactly 60,000 ms ago is; a
        // future timestamp counts as fresh.
        if (System.currentTimeMillis() - timestamp < 1 * 60 * 1000) {
            return false;
        }
        return true;
    }

    /** Book of the cached chapter sections, and what the catalog said about it. */
    public String bookId;
    /** 1 when the whole book is bought or free (the download of all chapters). */
    public int status;
    /** 1 when the book is sold as a whole. */
    public int wholeFlag;
    /** 1 when opened from the book detail page / the reader settings. */
    public int detailFlag;
    public int settingFlag;
    public int type;
    public int pageSize;
    public int adsByPosition;
    public String topTip;
}
