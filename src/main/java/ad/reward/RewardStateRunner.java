package ad.reward;


import app.ads.AdAction;
import app.novel.reader.NetworkUtils2;

public final class RewardStateRunner implements NetworkUtils2.AdAction {
    @Override
    public void execute() {
        // Starts a load if attempts remain, otherwise shows the toast.
        RewardState.rewardHandler.execute();
    }
}
