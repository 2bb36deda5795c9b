/*
 * Runnable that passes its item group to updateItemGroup on the host's activity. The host's
 * instance() must be a DiscoveryNovelDetailActivity, or the cast throws ClassCastException.
 */
package app.novel.detail.js;

import app.model.data.ItemGroup;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class ShowChapterTask implements Runnable {
    public final ReaderTtsHolder activity;
    public final ItemGroup item;

    public ShowChapterTask(ReaderTtsHolder activity, ItemGroup item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        // A null group is ignored, so no update is made.
        if (this.item != null) {
            ((DiscoveryNovelDetailActivity) this.activity.instance()).updateItemGroup(this.item);
        }
    }
}
