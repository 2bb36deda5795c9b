package app.download.ui.list.item.task;

public class SessionAdCallback {
    public ChapterTailAd chapterTailAd;

    public SessionAdCallback(ChapterTailAd chapterTailAd) {
        this.chapterTailAd = chapterTailAd;
    }
}
