/*
 * Lists the timer options for playback and drives the countdown for the chosen one. The selection
 * index, label and timer are kept in CountdownManager, so a newly built view picks up the current
 * choice and any running timer. A click stores the row's index and stops the old timer; from index
 * 2 on it starts a timer of that many minutes. Each tick relabels the selected row, and the finish
 * tick returns the selection to index 0.
 */
package com.baidu.searchbox.novel.reader.tts.widget.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.reader.chapter.PlayState;
import app.reader.chapter.ReaderManager;
import app.reader.chapter.ReaderState;
import app.tts.dialog.countdown.CountdownListener;
import app.tts.dialog.countdown.CountdownManager;
import app.tts.dialog.countdown.CountdownTimer;
import app.tts.stat.TtsReporter;

public class CountdownView extends LinearLayout implements View.OnClickListener {

    public List<CountdownItemView> itemViews;
    public CountdownItemView selectedItem;
    public boolean counting;
    /**
     * Labels and values are parallel by index: the values -1 and 0 belong to the first two
     * options, and the rest are minutes.
     */
    public String[] optionLabels;
    public int[] optionValues;
    public CountdownListener countdownListener;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.optionLabels = new String[] {"不开启", "听完本章", "15分钟",
                "30分钟", "60分钟", "90分钟", "120分钟"};
        this.optionValues = new int[] {-1, 0, 15, 30, 60, 90, 120};
        this.itemViews = new ArrayList<CountdownItemView>(optionLabels.length);
        this.countdownListener = new CountdownListener() {
            @Override
            public void onTick(String time, long seconds, boolean finished) {
                // On finish the selection goes back to index 0, and that row shows its default
                // label, because null text falls back to it.
                if (finished) {
                    if (counting) {
                        reset();
                    }
                    counting = false;
                    setSelectedIndex(0);
                    startCountdown(null, 0, false);
                } else {
                    startCountdown(time, seconds, false);
                    // Each tick writes the remaining time onto the selected row; the flag clears
                    // once one second or less remains.
                    if (seconds <= 1) {
                        counting = false;
                    }
                }
            }
        };

        setOrientation(VERTICAL);
        for (int i = 0; i < optionLabels.length; i++) {
            String label = optionLabels[i];
            CountdownItemView itemView = new CountdownItemView(getContext());
            itemView.setDefaultText(label);
            // The row matching the stored index is marked as selected with the current label from
            // CountdownManager, so an open countdown shows its remaining time.
            if (i == CountdownManager.index) {
                itemView.setSelectedState(CountdownManager.getCurrentLabel(), true);
                selectedItem = itemView;
            } else {
                itemView.setSelectedState(null, false);
            }
            itemView.setOnClickListener(this);
            itemViews.add(itemView);
            addView(itemView);
        }

        // A timed option was already running: reattach to its timer
        if (CountdownManager.index > 1) {
            // The returned timer is not started here; only its listener is replaced, so that ticks
            // update this view.
            CountdownTimer timer = CountdownManager.startTimer(0);
            if (timer != null) {
                timer.listener = countdownListener;
            }
        }
    }

    public void reset() {
        CountDownTimer timer = CountdownManager.getTimer();
        if (timer != null) {
            timer.cancel();
        }
        counting = false;
        CountdownManager.index = 0;
        startCountdown("", 0, false);
    }

    public void restoreSelected() {
        setSelectedIndex(CountdownManager.index);
        startCountdown(CountdownManager.label, 0, false);
    }

    public final void stopTimer() {
        CountDownTimer timer = CountdownManager.timer;
        if (timer != null) {
            timer.cancel();
        }
        counting = false;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < optionLabels.length; i++) {
            CountdownItemView itemView = itemViews.get(i);
            if (view == itemView) {
                // selectedItem is set first so that the startCountdown calls below label the
                // clicked row.
                selectedItem = itemView;
                stopTimer();
                CountdownManager.index = i;
                // The first two options run no countdown timer
                if (i == 0 || i == 1) {
                    startCountdown(null, 0, false);
                    // startCountdown maps this stored marker to the second option's full label
                    // when restoreSelected passes it back.
                    CountdownManager.updateLabel("本章");
                } else {
                    StringBuilder sb = new StringBuilder();
                    // Example: index 2 has the value 15, which gives the label 15:00 and a
                    // duration of 15 * 60 * 1000 = 900000.
                    sb.append(optionValues[i]).append(":00");
                    startCountdown(sb.toString(), optionValues[i] * 60 * 1000, true);
                }
                // When the menu cannot be shown, playback is nudged according to state: a stopped
                // reader resumes, one stopped at a chapter end turns the page, and a paused one
                // registers its state listener again.
                if (!ReaderManager.getInstance().canShowMenu()) {
                    if (ReaderState.getInstance().state == PlayState.STOP) {
                        ReaderManager.getInstance().resumeVoice();
                    } else if (ReaderState.getInstance().state == PlayState.STOP_WITH_CHAPTER_END) {
                        ReaderManager.getInstance().nextPage();
                    } else if (ReaderState.getInstance().state == PlayState.PAUSE) {
                        ReaderManager.getInstance().registerStateListener();
                    }
                }
                TtsReporter.getInstance().reportTimingChoice(String.valueOf(i));
            } else {
                itemView.setSelectedState(null, false);
            }
        }
    }

    public void startCountdown(String time, long seconds, boolean addStop) {
        if (selectedItem != null) {
            if ("本章".equals(time)) {
                selectedItem.setSelectedState("听完本章", true);
            } else {
                selectedItem.setSelectedState(time, true);
            }
        }
        // With addStop, any stored timer is cancelled before a new one starts, so only one
        // countdown runs at a time.
        if (addStop) {
            counting = true;
            CountDownTimer timer = CountdownManager.getTimer();
            if (timer != null) {
                timer.cancel();
            }
            CountdownTimer countdownTimer = CountdownManager.startTimer(seconds);
            countdownTimer.listener = countdownListener;
            countdownTimer.start();
        }
    }

    public void setSelectedIndex(int index) {
        // The index is stored even when it is out of range for the rows; in that case the current
        // selection is left unchanged.
        CountdownManager.index = index;
        if (itemViews == null || itemViews.size() <= index) {
            return;
        }
        if (selectedItem != null) {
            selectedItem.setSelectedState("", false);
        }
        this.selectedItem = itemViews.get(index);
    }
}
