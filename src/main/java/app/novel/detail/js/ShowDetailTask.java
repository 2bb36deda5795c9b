/*
 * Runnable that, when run, hands its item group to the detail activity's updateItemGroup, reaching
 * the activity through the host's instance().
 */
package app.novel.detail.js;

import app.model.data.ItemGroup;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class ShowDetailTask implements Runnable {
    public final ReaderTtsHolder host;
    public final ItemGroup item;

    public ShowDetailTask(ReaderTtsHolder host, ItemGroup item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void run() {
        // Null groups are skipped, and a host instance of any other type would fail the cast.
        if (this.item != null) {
            ((DiscoveryNovelDetailActivity) this.host.instance()).updateItemGroup(this.item);
        }
    }
}
