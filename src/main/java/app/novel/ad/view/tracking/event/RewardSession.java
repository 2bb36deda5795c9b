package app.novel.ad.view.tracking.event;

public class RewardSession {

    public static /*?*/Object activityRef; // GEN
}
