package app.download.ui.list.model.entry.chapter;

/** A tap on the chapter row's title: checks or unchecks the chapter (BackgroundColorUpdater's handling). */
public class ChapterTitleClickListener extends BackgroundColorUpdater {

    public ChapterTitleClickListener(ChapterViewHolder chapterViewHolder) {
        super(chapterViewHolder);
    }
}
