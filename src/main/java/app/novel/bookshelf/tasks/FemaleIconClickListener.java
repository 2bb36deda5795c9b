/*
 * Click listener that hands TabEvent.FEMALE to the bookshelf tab's static event handler, so every
 * click on its view triggers that tab event.
 */
package app.novel.bookshelf.tasks;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.tab.TabEvent;

public class FemaleIconClickListener implements View.OnClickListener {
    public final NovelBookShelfTab tab;

    public FemaleIconClickListener(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        NovelBookShelfTab.handleTabEvent(tab, TabEvent.FEMALE);
    }
}
