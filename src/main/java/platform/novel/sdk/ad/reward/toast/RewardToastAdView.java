package platform.novel.sdk.ad.reward.toast;

import app.novel.reader.FileDeleteTask;
public class RewardToastAdView {

    public static void submitTask(FileDeleteTask fileDeleteTask, String text, int value) {
    }
}
