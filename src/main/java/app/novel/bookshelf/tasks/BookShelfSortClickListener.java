/*
 * Click listener that sends the SORT tab event to the bookshelf tab it was built with, through the
 * tab's static handleTabEvent. The clicked view is ignored.
 */
package app.novel.bookshelf.tasks;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.tab.TabEvent;

public class BookShelfSortClickListener implements View.OnClickListener {
    public final NovelBookShelfTab bookShelfTab;

    public BookShelfSortClickListener(NovelBookShelfTab novelBookShelfTab) {
        this.bookShelfTab = novelBookShelfTab;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view2) {
        NovelBookShelfTab.handleTabEvent(this.bookShelfTab, TabEvent.SORT);
    }
}
