/*
 * Click handler for a single chapter row that hands the click, with its holder, to
 * ChapterViewHolder.handleItemClick.
 */
package app.download.ui.list.model.entry.chapter;

import android.view.View;

/**
 * 单章条目点击监听
 */
public class BackgroundColorUpdater implements View.OnClickListener {
    public final ChapterViewHolder holder;

    public BackgroundColorUpdater(ChapterViewHolder h) {
        holder = h;
    }

    @Override
    public void onClick(View view) {
        ChapterViewHolder.handleItemClick(holder);
    }


}
