/*
 * Drives a CircleProgressBar from an Android CountDownTimer that ticks every 100 ms and writes the
 * milliseconds left as the bar's progress. start() sets the bar's total and begins a full round,
 * pause() cancels the timer but keeps remainingTime, and resume() builds a new timer for just that
 * remainder. The active flag stops a second start while a round runs. When a round completes,
 * finishedCount goes up and the callback is told; enabled=false turns start() into a plain bar
 * reset.
 */
package com.hz.wzsdk.core.ui.window.red;

import android.os.CountDownTimer;
import android.util.Log;

import com.hz.wzsdk.common.widget.CircleProgressBar;

public class CircleCountdownControl {
    /**
     * 布局view
     */
    private CircleProgressBar progressBar;
    /**
     * 回调
     */

    private CircleCountdownCallback callback;
    /**
     * 总时长
     */
    private long totalTime;
    /**
     * 剩余时长
     */
    private long remainingTime;
    /**
     * 是否已经开始了
     */
    private boolean active;
    /**
     * 时钟
     */
    private CountDownTimer countDownTimer;
    /**
     * 结束次数
     */
    public int finishedCount = 0;
    /**
     * 是否允许倒计时
     */
    public boolean enabled = true;

    /**
     * 构造
     *
     * @param totalTime   总时长（毫秒）
     * @param progressBar 进度球控件
     * @param callback    回调
     */
    public CircleCountdownControl(long totalTime,
                                  CircleProgressBar progressBar, CircleCountdownCallback callback) {
        this.progressBar = progressBar;
        this.callback = callback;
        this.totalTime = totalTime;
    }

    /**
     * 更新进度
     *
     * @param allTime 剩余时长
     */
    private void updateProgress(long allTime) {
        // Each tick marks the round active and stores the remaining milliseconds, which is the
        // value pause() leaves behind and resume() continues from.
        active = true;  // 如果进来了，说明一定是处于进度中
        remainingTime = allTime;
        // 更新进度值
        progressBar.setProgress(allTime);

    }

    private void onCountdownFinished() {
        remainingTime = 0;
        // The count goes up before the callback runs, so the first completed round reports 1 to
        // onFinish.
        finishedCount += 1;
        active = false;
        progressBar.setProgress(0);
        if (callback != null) {
            callback.onFinish(finishedCount);
        }
    }

    private void createTimer(long remainingTime) {
        // The timer length is the argument and not totalTime, so after resume() it covers only
        // what was left. Each call replaces the countDownTimer field.
        countDownTimer = new CountDownTimer(remainingTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateProgress(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                Log.e("TAG", "mCircleControl createCountDownTimer: onFinish");
                onCountdownFinished();
            }
        };
    }

    //开始进度
    public void start() {
        Log.e("TAG", "mCircleControl onStart: ");
        if (!enabled) {
            progressBar.setProgress(0);
            return;
        }

        // A second start() while a round runs returns here, without restarting the timer or
        // calling onStart.
        if (active) {
            return;
        }
        active = true;
        //设置该进度总进度
        progressBar.setTotalProgress(totalTime);
        progressBar.setProgress(0);
        remainingTime = totalTime;
        //开始计时
        createTimer(totalTime);
        countDownTimer.start();
        if (callback != null) {
            // Passes the number of the round being started: 1 on the first start, 3 after two
            // rounds have finished.
            callback.onStart(finishedCount + 1);
        }
    }

    /**
     * 进度结束
     */
    public void stop() {
        // remainingTime is not cleared here, so a later resume() carries on from the last tick
        // value.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        progressBar.setProgress(0);
        active = false;
    }

    /**
     * 进度暂停
     */
    public void pause() {
        //进度暂停
        active = false;
        Log.e("TAG", "mCircleControl onPause: ");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 进度恢复
     */
    public void resume() {
        // Runs only when the timer is not running and time is left. For example, pausing at 4200
        // ms starts a new 4200 ms timer, and the bar shows 4200 of totalTime.
        if (!active && remainingTime > 0) {
            active = true;
            progressBar.setTotalProgress(totalTime);
            progressBar.setProgress(remainingTime);
            createTimer(remainingTime);
            countDownTimer.start();
        }
    }

    public interface CircleCountdownCallback {
        /**
         * 开始
         */
        void onStart(int finishCount);

        /**
         * 结束回调
         */
        void onFinish(int finishCount);
    }
}
