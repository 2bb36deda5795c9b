package app.novel.reader.data.sync;

import java.util.ArrayList;
import java.util.List;

import com.baidu.searchbox.discovery.novel.NCJhUlu100NCJhUlu739u100.NCJhUlu100NCJhUlu739u100;

import app.novel.reader.data.model.DetailBookInfo;
import app.novel.sync.AdTaskHolder.ResultListener;

/**
 * Adapts a ResultListener to a BuyResultCallback. Both paths do nothing when the callback is null.
 */
public final class BannerAdContainerView implements ResultListener {
    public final BuyResultCallback callback;

    public BannerAdContainerView(BuyResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        // Unchecked cast: obj must be a List of DetailBookInfo, or a ClassCastException follows.
        List<DetailBookInfo> listData = (List) obj;
        List<NCJhUlu100NCJhUlu739u100> books = null;
        // A null or empty list passes null, not an empty list, so the callback sees the same value
        // as a failure.
        if (listData != null && listData.size() > 0) {
            int size = listData.size();
            books = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                DetailBookInfo info = (DetailBookInfo) listData.get(i);
                NCJhUlu100NCJhUlu739u100 book = new NCJhUlu100NCJhUlu739u100();
                book.FtLnWĝFtLnWྠĝ(info.bookName);
                book.XNQzoĕXNQzo୭ĕ(info.author);
                book.PcgqOėPcgqOབė(info.coverUrl);
                book.NsG4kĜNsG4kণĜ(info.gid);
                // Every book gets the same fixed string.
                book.rQErlěrQErlઙě("立即阅读");
                book.I1vFiĖI1vFiӛĖ(info.category);
                book.ZN3mXģZN3mXȚģ(info.title);
                book.zpSA6ğzpSA6ݥğ(info.pics);
                books.add(book);
            }
        }
        if (callback != null) {
            callback.onBuyResult(books);
        }
    }

    /**
     * Reports null, the same value a failed start produces.
     */
    @Override
    public void execute() {
        if (callback != null) {
            callback.onBuyResult(null);
        }
    }


}
