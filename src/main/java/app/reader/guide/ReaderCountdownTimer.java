/*
 * Counts down in one-second ticks. On each tick it reports value and the whole seconds left to
 * listener, and on finish it reports value alone; finished shows whether a countdown is under way.
 */
package app.reader.guide;

import android.os.CountDownTimer;

public class ReaderCountdownTimer extends CountDownTimer {
    
    /**
     * Stays true until the first tick that still has time left.
     */
    public boolean finished = true;
    
    public int value;
    public ProgressListener listener;

    public ReaderCountdownTimer(long millisInFuture, int positionValue) {
        super(millisInFuture, 1000);
        this.value = positionValue;
    }

    @Override
    public void onFinish() {
        finished = true;
        if(listener != null) {
            listener.onIndexChanged(value);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (millisUntilFinished > 0) {
            finished = false;
        }
        
        // Truncates to whole seconds; for example, 2500 ms left gives 2.
        int progress = (int) (millisUntilFinished / 1000);
        if (listener != null) {
            listener.onRangeChanged(value, progress);
        }
    }
}
