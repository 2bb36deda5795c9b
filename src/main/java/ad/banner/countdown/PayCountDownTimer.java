/*
 * Copies an Android countdown into the shared manager's leftSeconds counter on each tick. When the
 * countdown runs out, it sets that counter to zero and asks the banner ad manager to start another
 * countdown.
 */
package ad.banner.countdown;

import android.os.CountDownTimer;

import app.discovery.novel.listener.Logger;

public class PayCountDownTimer extends CountDownTimer {

    public final BannerCountDownManager countDownManager;

    public PayCountDownTimer(BannerCountDownManager countDownManager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.countDownManager = countDownManager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 2500 ms left is stored as 2 seconds.
        countDownManager.leftSeconds.set(millisUntilFinished / 1000);
        Logger.logDebugWithTag("bannerCountDown", "resume count down，left：" + countDownManager.leftSeconds.get());
    }

    @Override
    public void onFinish() {
        countDownManager.leftSeconds.set(0);
        BannerAdManager.getInstance().startCountDown(true);
    }
}
