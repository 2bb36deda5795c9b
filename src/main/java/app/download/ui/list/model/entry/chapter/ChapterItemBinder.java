package app.download.ui.list.model.entry.chapter;

import app.download.ui.list.model.entry.item.ChapterItemBase;

/** Shows one entry of the download list in its row. */
public abstract class ChapterItemBinder {

    public abstract void bind(int position, ChapterItemBase item);
}
