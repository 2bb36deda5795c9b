package app.novel.pay.listener;

public class PayDialogErrorRunnable {
    public ChapterInfoCallback chapterInfoCallback;

    public PayDialogErrorRunnable(ChapterInfoCallback chapterInfoCallback) {
        this.chapterInfoCallback = chapterInfoCallback;
    }
}
