package app.download.ui.list.model.entry.chapter;

public class ChapterIconListener {
    public ChapterViewHolder chapterViewHolder;

    public ChapterIconListener(ChapterViewHolder chapterViewHolder) {
        this.chapterViewHolder = chapterViewHolder;
    }
}
