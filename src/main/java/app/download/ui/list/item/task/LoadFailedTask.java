package app.download.ui.list.item.task;

public class LoadFailedTask {
    public ChapterTailAd chapterTailAd;

    public LoadFailedTask(ChapterTailAd chapterTailAd) {
        this.chapterTailAd = chapterTailAd;
    }
}
