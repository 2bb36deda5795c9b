/*
 * No-op CountDownListener for callers that need a listener but no reaction to ticks or finish.
 */
package app.questiontask;

import app.sdk.feature.countdown.CountDownListener;

public class EmptyProgressListener implements CountDownListener {
    @Override
    public void onTick(int secondsUntilFinished) {

    }

    @Override
    public void onFinish() {

    }
}
