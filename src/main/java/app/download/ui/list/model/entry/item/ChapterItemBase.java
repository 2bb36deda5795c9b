package app.download.ui.list.model.entry.item;

import lib.novel.core.download.chapters.select.state.ChapterCheckStatus;

/**
 * viewType tells row kinds apart. downloadStatus holds the check state and may be null.
 */
public class ChapterItemBase {

    public int viewType;
    public ChapterCheckStatus downloadStatus;

}
