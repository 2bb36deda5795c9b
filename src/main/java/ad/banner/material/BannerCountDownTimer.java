/*
 * Android countdown that copies its progress into the owning BannerCountDown. When it runs out, it
 * forces the banner view to refresh.
 */
package ad.banner.material;

import android.os.CountDownTimer;

import app.discovery.novel.listener.Logger;

public class BannerCountDownTimer extends CountDownTimer {
    public final BannerCountDown owner;

    public BannerCountDownTimer(BannerCountDown owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4500 ms left is stored as 4 seconds.
        this.owner.remainingSeconds.set(millisUntilFinished / 1000);
        Logger.logDebugWithTag("bannerCountDown", "resume count down，left：" + this.owner.remainingSeconds.get());
    }

    @Override
    public void onFinish() {
        // Passing true skips the bannerShown check in updateBannerView.
        BannerManager.getInstance().updateBannerView(true);
    }
}
