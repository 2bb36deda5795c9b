/*
 * Runnable that replaces the presenter's list items with a loaded novel list. It then caches a
 * non-empty list statically or, on a null or empty list, schedules a reload.
 */
package app.reader.tts;

import java.util.List;

public class NovelListLoadTask implements Runnable {
    public final TtsVoiceListCallback callback;
    public final List novels;

    public NovelListLoadTask(TtsVoiceListCallback callback, List novels) {
        this.callback = callback;
        this.novels = novels;
    }

    @Override
    public void run() {
        // Skipped when the presenter has no listener; the caching below still runs.
        if (NovelListPresenter.getListView(callback.page) != null) {
            NovelListPresenter.getListView(callback.page).clearItems();
            NovelListPresenter.getListView(callback.page).setItems(novels);
        }
        if (novels != null && novels.size() > 0) {
            NovelListPresenter.cachedNovels = novels;
        } else {
            NovelListPresenter.retryLoad(callback.page);
        }
    }
}
