package app.download.ui.list.model.entry.chapter;

public class ChapterStatusListener {
    public ChapterViewHolder chapterViewHolder;

    public ChapterStatusListener(ChapterViewHolder chapterViewHolder) {
        this.chapterViewHolder = chapterViewHolder;
    }
}
