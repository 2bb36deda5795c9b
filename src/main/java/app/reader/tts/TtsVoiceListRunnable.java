/*
 * Puts the shared static novel cache into the owner's list view, replacing its items.
 */
package app.reader.tts;

import java.util.List;

import com.core.app.discovery.novel.recommend.book.AdBookItem;

public class TtsVoiceListRunnable implements Runnable {
    public final NovelListPresenter owner;

    public TtsVoiceListRunnable(NovelListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<AdBookItem> cache = NovelListPresenter.cachedNovels;
        if (cache != null) {
            // A cache with fewer than four entries, for example three, leaves the view unchanged,
            // as does a null cache or a missing list view.
            if (cache.size() >= 4) {
                if (NovelListPresenter.getListView(owner) != null) {
                    NovelListPresenter.getListView(owner).clearItems();
                    NovelListPresenter.getListView(owner).setItems(NovelListPresenter.cachedNovels);
                }
            }
        }
    }
}
