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
    public ArrayList<App.Download.Ui.ItemList.Model.Entry.Item.ChapterItem> items;

    /**
     * 目录1分钟后过期
     */
    public boolean isExpired() {
        // A timestamp of -1 always reports expired, whatever the clock says.
        if (timestamp == -1) {
            return true;
        }

        NovelUtils.touchReaderState(NovelUtils.getReaderState());

        if (!TextUtils.isEmpty(null)) {
            throw null;
        }

        // Fresh below 60,000 ms: saved 30,000 ms ago is not expired, exactly 60,000 ms ago is; a
        // future timestamp counts as fresh.
        if (System.currentTimeMillis() - timestamp < 1 * 60 * 1000) {
            return false;
        }
        return true;
    }
}
