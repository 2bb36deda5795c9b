/*
 * Android countdown that ticks each second and formats the seconds left as mm:ss. It publishes
 * that text to CountdownManager and an optional listener. At the end it clears the seconds, tells
 * the listener, stops the reader and resets the label.
 */
package app.tts.dialog.countdown;

import android.os.CountDownTimer;


import app.encoding.util.Utils;
import app.reader.chapter.ReaderManager;

public class CountdownTimer extends CountDownTimer{
    public CountdownListener listener;

    public CountdownTimer(long millisInFuture) {
        super(millisInFuture, 1000);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 125900 ms gives 125 s.
        long second = millisUntilFinished / 1000;
        int sec = (int) second;
        // the time left, so the player's timer label shows it (onFinish sets it back to 0)
        CountdownManager.countdownSeconds = sec;
        int minute = sec / 60;
        String str = "";
        // For example, 125 s splits into minute 2 and sec 5. Each part under 10 first gets "0"
        // through Utils.appendZero.
        if(minute < 10){
            str = Utils.appendZero(str, "0");
        }
        str = str + minute + ":";
        sec = sec % 60;
        if(sec < 10){
            str = Utils.appendZero(str, "0");
        }
        str = str + sec;
        CountdownManager.updateLabel(str);
        CountdownListener listener = this.listener;
        if(listener != null) {
            listener.onTick(str, second, false);
        }
    }

    @Override
    public void onFinish() {
        // Cleared before updateLabel runs, so the reset label becomes "定时".
        CountdownManager.countdownSeconds = 0;
        CountdownListener listener = this.listener;
        if(listener != null) {
            listener.onTick(null, 0, true);
        }
        // The listener hears the end before playback stops.
        ReaderManager.getInstance().stopAndNotify();
        CountdownManager.updateLabel(null);
    }
}
