/*
 * Shared static countdown state for the TTS timer: the running timer, the seconds left and the
 * label for the picked option. startTimer replaces any running timer with a new one. updateLabel
 * stores the label and, unless the reader reports the same book, shows it through the reader host.
 */
package app.tts.dialog.countdown;

import android.text.TextUtils;

import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownMenuView;

import app.reader.chapter.ReaderState;
import tts.blur.callback.ReaderHost;

/**
 * 倒计时统一控制器
 */
public abstract class CountdownManager {

    public static CountdownMenuView countdownView;
    public static int countdownSeconds;
    public static CountdownTimer timer;
    public static String label;
    public static String defaultLabel;
    /** The option picked in the countdown list: 0 off, 1 end of chapter, 2.. timed options. */
    public static int index;

    /** The text the picked option shows now (the remaining time while a timer runs). */
    public static String getCurrentLabel() {
        return label;
    }

    public static void updateLabel(String str) {
        label = str;
        // Falls back to "定时" when no seconds are left or the text is empty, as with
        // updateLabel(null) after the timer ends.
        defaultLabel = (countdownSeconds <= 0 || TextUtils.isEmpty(str)) ? "定时" : str;
        if (ReaderState.getInstance().sameBook) {
            return;
        }
        ReaderHost cursor = ReaderState.getInstance().cursor;
        if (cursor != null) {
            cursor.showWarning(defaultLabel);
        }
    }

    public static String getLabel() {
        return label;
    }

    public static CountdownTimer getTimer() {
        return timer;
    }

    public static CountdownTimer startTimer(long millis) {
        // A non-positive duration keeps the current timer, which may be null.
        if (millis <= 0) {
            return timer;
        }
        if (timer != null) {
            // The old timer is cancelled so it stops ticking. The new one is neither started nor
            // given a listener here.
            timer.cancel();
        }
        timer = new CountdownTimer(millis);
        return timer;
    }
}
