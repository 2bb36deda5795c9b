/*
 * Click listener that hands TabEvent.RANK to the bookshelf tab's static event handler each time
 * its view is clicked; it keeps no other state.
 */
package app.novel.bookshelf.tasks;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.tab.TabEvent;

public class RankTabClickListener implements View.OnClickListener {
    public final NovelBookShelfTab tab;

    public RankTabClickListener(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        NovelBookShelfTab.handleTabEvent(tab, TabEvent.RANK);
    }
}
