/*
 * Click listener that asks its owning book shelf tab to switch gender, always passing
 * TabEvent.MALE whichever view was clicked.
 */
package app.novel.bookshelf.tasks;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.tab.TabEvent;

/** Notify host to switch gender tab. */
public class GenderClickListener implements View.OnClickListener {

    public final NovelBookShelfTab shelfTab;

    public GenderClickListener(NovelBookShelfTab owner) {
        this.shelfTab = owner;
    }

    @Override
    public void onClick(View v) {
        NovelBookShelfTab.switchGender(this.shelfTab, TabEvent.MALE);
    }
}
