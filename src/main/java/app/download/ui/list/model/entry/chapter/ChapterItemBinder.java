package app.download.ui.list.model.entry.chapter;

import app.download.ui.list.model.entry.item.ChapterItemBase;
public class ChapterItemBinder {

    public void bind(int value, ChapterItemBase chapterItemBase) {
    }
}
