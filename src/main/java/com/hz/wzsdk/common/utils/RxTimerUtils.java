package com.hz.wzsdk.common.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * One timer per instance (get() makes a new one): a single delayed tick, a repeating tick or a
 * countdown. Starting a timer cancels the one the instance ran before; callbacks run on the main
 * thread.
 */
public class RxTimerUtils {

    private Disposable disposable;
    private long ctTime;

    public static RxTimerUtils get() {
        return new RxTimerUtils();
    }

    /**
     * doNext(0) once after the delay, then onComplete.
     */
    public void timer(long delayMillis, OnRxTimer listener) {
        cancel();
        disposable = Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::doNext, Throwable::printStackTrace, listener::onComplete);
    }

    public void interval(long periodMillis, OnRxTimer listener) {
        interval(periodMillis, periodMillis, listener);
    }

    /**
     * doNext(n) with n = 0, 1, 2 ... first after the initial delay, then every period.
     */
    public void interval(long initialDelayMillis, long periodMillis, OnRxTimer listener) {
        cancel();
        disposable = Observable.interval(initialDelayMillis, periodMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::doNext, Throwable::printStackTrace, listener::onComplete);
    }

    public void countdown(long millis, OnRxCountdown listener) {
        countdown(millis, 1000, listener);
    }

    /**
     * Every step, doNext with the millis left (until 0), then onComplete. The time left stays
     * readable through getCtTime, also after pauseCountDown.
     */
    public void countdown(long millis, long stepMillis, OnRxCountdown listener) {
        cancel();
        final long total = Math.max(0, millis);
        final long step = Math.max(1, stepMillis);
        ctTime = total;
        long ticks = (total + step - 1) / step;
        disposable = Observable.interval(step, step, TimeUnit.MILLISECONDS)
                .take(ticks)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> {
                    ctTime = Math.max(0, total - (n + 1) * step);
                    listener.doNext(ctTime);
                }, Throwable::printStackTrace, () -> {
                    ctTime = 0;
                    listener.onComplete();
                });
    }

    public long getCtTime() {
        return ctTime;
    }

    public void pauseCountDown() {
        cancel();
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public interface OnRxTimer {
        void doNext(long number);

        void onComplete();
    }

    public interface OnRxCountdown {
        void doNext(long millisLeft);

        void onComplete();
    }
}
