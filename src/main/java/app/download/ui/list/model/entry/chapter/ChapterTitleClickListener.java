package app.download.ui.list.model.entry.chapter;

public class ChapterTitleClickListener {
    public ChapterViewHolder chapterViewHolder;

    public ChapterTitleClickListener(ChapterViewHolder chapterViewHolder) {
        this.chapterViewHolder = chapterViewHolder;
    }
}
