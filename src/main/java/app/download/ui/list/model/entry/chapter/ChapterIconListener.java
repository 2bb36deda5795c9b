package app.download.ui.list.model.entry.chapter;

/** A tap on the chapter row's check icon: checks or unchecks the chapter (BackgroundColorUpdater's handling). */
public class ChapterIconListener extends BackgroundColorUpdater {

    public ChapterIconListener(ChapterViewHolder chapterViewHolder) {
        super(chapterViewHolder);
    }
}
