/*
 * Wraps one CountDownTimer in a TextView and reports the remaining whole seconds to a listener.
 * The view does not update its own text. isCounting is true from startCountDown until the timer
 * finishes or is cancelled.
 */
package com.obrevel.sdk.customer_view;

import app.sdk.feature.countdown.CountDownListener;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownTextView extends TextView {
    public boolean isCounting;
    public CountDownTimer timer;
    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重置
     */
    public void reset(){
        cancelTimer();
    }

    /**
     * 开始计时，total 以秒为单位
     */
    public void startCountDown(long total, long interval,
                               final CountDownListener listener) {
        // A total of zero or less returns at once and leaves any running timer untouched.
        if (total<=0){
            return;
        }
        // The old timer is cancelled first, so only one timer ever calls the listener.
        cancelTimer();
        // total is in seconds and is converted to milliseconds; interval is passed through as
        // milliseconds.
        timer=new CountDownTimer(total*1000, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are truncated: 4999 ms remaining is reported as 4.
                listener.onTick((int) (millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {
                isCounting=false;
                listener.onFinish();
            }
        };
        timer.start();
        isCounting=true;
    }

    public void cancelTimer(){
        if (timer!=null){
            timer.cancel();
        }
        isCounting=false;
    }

}
