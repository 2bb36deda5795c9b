/*
 * Long-click listener that returns true for every long click, so each one counts as consumed and
 * no further long-press handling follows.
 */
package app.novel.bookshelf.tasks;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

/** Consumes long clicks on the tab. */
public class ShelfLongClickListener implements View.OnLongClickListener {

    public ShelfLongClickListener(NovelWebTab owner) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
