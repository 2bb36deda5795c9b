/*
 * Drives per-item cooldown labels on TextViews. Only ids placed in the shared pending list by
 * addPending get a countdown. Each start method works out when the cooldown ends from a stored
 * last-action time plus an interval. While time remains, an RxTimerUtils countdown writes the
 * remaining seconds into the view on each tick. On completion it shows the action text and drops
 * the id from pending; if the cooldown has already passed, this happens at once. The single
 * instance holds the list, so addPending must run before a start call for any countdown to show.
 */
package com.hz.wzsdk.core.utils;

import android.widget.TextView;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import java.util.ArrayList;
import java.util.List;

public class CountdownTextManager {

    private static CountdownTextManager instance;

    /**
     * Shared by all start methods; an id's presence here is the only thing that lets a countdown
     * start for it.
     */
    private List<String> pending = new ArrayList<>();

    public static CountdownTextManager getInstance() {

        if (instance == null) {

            instance = new CountdownTextManager();

        }


        return instance;

    }


    /**
     * Does nothing when videoId is not pending and leaves the view text as it was; the loop
     * variants set tips in that case instead.
     */
    public void startCountdown(final TextView textView, final String videoId, String key) {


        if (isPending(videoId)) {

            long nextWatchTime = QuickManager.INSTANCE.getWatchVideoTime(key) + QuickManager.INSTANCE.getIntervalTime();

            // Negative while the cooldown is still running: a last watch at 1000 ms, a 30000 ms
            // interval and now at 11000 give 11000 - 31000 = -20000, so the timer below runs for
            // 20000 ms.
            long countDownTime = System.currentTimeMillis() - nextWatchTime;

            if (countDownTime < 0) {

                RxTimerUtils rxTimerUtils = RxTimerUtils.get();

                // The timer is attached to the view as its tag, so code holding the view can reach
                // the running countdown.
                textView.setTag(rxTimerUtils);


                rxTimerUtils.countdown(Math.abs(countDownTime), new RxTimerUtils.OnRxCountdown() {
                    @Override
                    public void doNext(long time) {

                        textView.setText(DateUtils.millis2String(time, "ss") + " 秒");

                    }

                    @Override
                    public void onComplete() {

                        textView.setText("去完成");


                        // The check guards the removal because another call may already have
                        // cleared this id.
                        if (isPending(videoId)) {

                            pending.remove(videoId);

                        }

                    }
                });

            } else {

                textView.setText("去完成");

                if (isPending(videoId)) {

                    pending.remove(videoId);

                }

            }


        }


    }


    /**
     * Also recreates the list if it has become null, and answers false because the new list is
     * empty.
     */
    public boolean isPending(String video) {

        if (pending == null) {

            pending = new ArrayList<>();

            return false;

        }


        return pending.contains(video);

    }


    public void startLoopCountdown(final TextView textView, final String key, final String tips) {

        if (isPending(key)) {

            // With no stored time the default 0 makes nextWatchTime equal the interval alone, so
            // countDownTime is positive and tips is shown straight away.
            long nextWatchTime = SPUtils.getLong("loop_watch_reward_time_" + key, 0L) + QuickManager.INSTANCE.getIntervalTime();

            long countDownTime = System.currentTimeMillis() - nextWatchTime;

            if (countDownTime < 0) {

                RxTimerUtils rxTimerUtils = RxTimerUtils.get();

                textView.setTag(rxTimerUtils);


                rxTimerUtils.countdown(Math.abs(countDownTime), new RxTimerUtils.OnRxCountdown() {
                    @Override
                    public void doNext(long time) {

                        textView.setText(DateUtils.millis2String(time, "ss") + " 秒");

                    }

                    @Override
                    public void onComplete() {

                        textView.setText(tips);


                        if (isPending(key)) {

                            pending.remove(key);

                        }

                    }
                });

            } else {

                textView.setText(tips);

                if (isPending(key)) {

                    pending.remove(key);

                }

            }


        } else {

            textView.setText(tips);

        }


    }


    /**
     * Same flow as startLoopCountdown, except the caller supplies the cooldown length instead of
     * QuickManager's shared interval.
     */
    public void startLoopCountdownWithInterval(final TextView textView, final String key, final String tips, long interval) {

        if (isPending(key)) {

            long nextWatchTime = SPUtils.getLong("loop_watch_reward_time_" + key, 0L) + interval;

            long countDownTime = System.currentTimeMillis() - nextWatchTime;

            if (countDownTime < 0) {

                RxTimerUtils rxTimerUtils = RxTimerUtils.get();

                textView.setTag(rxTimerUtils);


                rxTimerUtils.countdown(Math.abs(countDownTime), new RxTimerUtils.OnRxCountdown() {
                    @Override
                    public void doNext(long time) {

                        textView.setText(DateUtils.millis2String(time, "ss") + " 秒");

                    }

                    @Override
                    public void onComplete() {

                        textView.setText(tips);


                        if (isPending(key)) {

                            pending.remove(key);

                        }

                    }
                });

            } else {

                textView.setText(tips);

                if (isPending(key)) {

                    pending.remove(key);

                }

            }


        } else {

            textView.setText(tips);

        }


    }

    /**
     * Duplicates are not checked, and List.remove drops only the first match, so an id added twice
     * needs two finished countdowns before it stops being pending.
     */
    public void addPending(String videoId) {


        if (pending == null) {


            pending = new ArrayList<>();

        }


        pending.add(videoId);

    }


}
