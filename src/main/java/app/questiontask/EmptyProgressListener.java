package app.questiontask;

import lib.common.util.timer.CountDownListener;

public class EmptyProgressListener implements CountDownListener {
    @Override
    public void onTick(int secondsUntilFinished) {

    }

    @Override
    public void onFinish() {

    }
}
