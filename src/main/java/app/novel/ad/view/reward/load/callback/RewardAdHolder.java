package app.novel.ad.view.reward.load.callback;

public class RewardAdHolder {
}
