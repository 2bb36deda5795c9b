package app.novel.ad.view.tracking.event;

public class RewardCallback {
}
