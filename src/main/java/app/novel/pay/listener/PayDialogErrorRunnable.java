package app.novel.pay.listener;

/**
 * The failed chapter info request of ChapterInfoCallback: the network error toast (see NetworkErrorToastTask).
 */
public class PayDialogErrorRunnable extends NetworkErrorToastTask {

    public PayDialogErrorRunnable(ChapterInfoCallback chapterInfoCallback) {
        super(chapterInfoCallback);
    }
}
