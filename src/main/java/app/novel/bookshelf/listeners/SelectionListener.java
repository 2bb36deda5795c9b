/*
 * Callback that passes a ShelfItemBase event to the shelf tab's onLoginEvent2. It uses the bound
 * tab first and otherwise the tab TabManager holds. The login shelf sync runs afterwards whether
 * or not a tab was found.
 */
package app.novel.bookshelf.listeners;

import app.novel.util.NovelUtils;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.ad.BuildConfig;
import app.image.cache2.AdRewardSession;
import app.novel.bookshelf.tasks.ShelfItemBase;
import app.novel.tab.TabManager;

public final class SelectionListener implements AdRewardSession.RequestCallback {
    public final NovelBookShelfTab tab;

    public SelectionListener(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(Object event) {
        ShelfItemBase messageEvent = (ShelfItemBase)event;
        NovelBookShelfTab tab = this.tab;
        if ((tab != null) || ((tab = TabManager.getInstance().getBookShelfTab()) != null)) {
            tab.onLoginEvent2(messageEvent);
        }

        BuildConfig.NovelUtils.runLoginShelfSync();

    }
}
