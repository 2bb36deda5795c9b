package app.novel.ad.view.banner.tail.component;

/**
 * The listener a video ad player keeps while its card is not playing (nothing to tell it).
 */
public class BackgroundColorUpdater implements AsyncTasks {
    public BackgroundColorUpdater(AdCardHolder holder) {
    }
}
