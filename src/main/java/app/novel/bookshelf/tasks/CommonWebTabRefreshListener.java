/*
 * Turns the web tab's pull-to-refresh on only while the selected position is 0 or below; for
 * example, position 1 disables it.
 */
package app.novel.bookshelf.tasks;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

import novelkit.base.common.runtime.webkit.WebScrollListener;

public class CommonWebTabRefreshListener extends WebScrollListener {
    public final NovelCommonWebTab tab;

    public CommonWebTabRefreshListener(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void onSelect(int position) {
        NovelCommonWebTab.getRefreshView(tab).setRefreshEnabled(position <= 0);
    }
}
