/*
 * Turns a task's list of DetailBookInfo results into NovelBookInfo objects and passes them to the
 * BuyResultCallback given at construction. A null, non-list or empty result reaches the callback
 * as null, and so does a call to execute().
 */
package app.novel.reader.data.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.baidu.searchbox.discovery.novel.book.NovelBookInfo;

import app.novel.reader.data.model.DetailBookInfo;
import app.novel.sync.AdTaskHolder.ResultListener;

public final class BannerAdContainerView implements ResultListener<List<DetailBookInfo>> {
    public final BuyResultCallback callback;

    public BannerAdContainerView(BuyResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        List<NovelBookInfo> books = null;
        // Each element is cast to DetailBookInfo, so an element of another type throws
        // ClassCastException before the callback runs.
        if (obj instanceof List && !((List<?>) obj).isEmpty()) {
            List<?> listData = (List<?>) obj;
            books = new ArrayList<>(listData.size());
            for (Object o : listData) {
                DetailBookInfo info = (DetailBookInfo) o;
                NovelBookInfo book = new NovelBookInfo();
                book.setName(info.bookName);
                book.setAuthor(info.author);
                book.setCoverUrl(info.coverUrl);
                // The gid string goes through parseLongSafe, so it is never parsed directly as a
                // long here.
                book.setGid(app.novel.util.NovelUtils.parseLongSafe(info.gid));
                book.setDisplayText("立即阅读");
                book.setCategory(info.category);
                book.setTitle(info.title);
                book.setPics(parsePics(info.pics));
                books.add(book);
            }
        }
        if (callback != null) {
            callback.onBuyResult(books);
        }
    }

    /**
     * A null input gives an empty list. JSON array text gives one entry per element, so
     * '["a","b"]' becomes [a, b]. Any text that fails to parse is kept as a single entry, so
     * "a.jpg" becomes [a.jpg].
     */
    static List<String> parsePics(String pics) {
        List<String> list = new ArrayList<>();
        if (pics == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(pics);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (Exception e) {
            list.add(pics);
        }
        return list;
    }

    /**
     * Reports null to the callback, the same value as an empty or missing result.
     */
    @Override
    public void execute() {
        if (callback != null) {
            callback.onBuyResult(null);
        }
    }
}
