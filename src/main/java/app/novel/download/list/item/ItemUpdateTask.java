/*
 * Runnable that asks the adapter to refresh the group holding one chapter item, deferring that
 * refresh to wherever it is posted.
 */
package app.novel.download.list.item;

import app.download.ui.list.model.entry.item.ChapterItem;

public class ItemUpdateTask implements Runnable {
    public final NovelDownloadListAdapter presenter;
    public final ChapterItem startTask;

    @Override
    public void run() {
        presenter.refreshGroupOf(startTask);
    }

    public ItemUpdateTask(NovelDownloadListAdapter presenter, ChapterItem startTask) {
        this.presenter = presenter;
        this.startTask = startTask;
    }
}
