package app.reader.tts;

import java.util.List;

import app.core.novel.reader.shelf.data.entity.AdBookItem;

public class TtsVoiceListRunnable implements Runnable {
    public final NovelListPage owner;

    public TtsVoiceListRunnable(NovelListPage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<AdBookItem> cache = NovelListPage.novels;
        if (cache != null) {
            // Lists under 4 items are never shown, and the view keeps its current items.
            if (cache.size() >= 4) {
                if (NovelListPage.getListView(owner) != null) {
                    // Clearing first makes this a replace, not an append, of the static novels
                    // list.
                    NovelListPage.getListView(owner).clear();
                    NovelListPage.getListView(owner).setItems(NovelListPage.novels);
                }
            }
        }
    }
}
