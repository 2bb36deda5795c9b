package app.channel.task;

import app.sdk.feature.countdown.CountDownListener;
import app.task.AppUtils2;

public class AnimatorCallbackAdapter implements CountDownListener {
    public final CountdownHolder holder;

    public AnimatorCallbackAdapter(CountdownHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTick(int second) {
        String time = AppUtils2.formatDuration(second);
        // When the text starts with "00", the first three characters are dropped, e.g. "00:05:30"
        // shows as "05:30".
        if (time.startsWith("00")) {
            holder.timeView.setText(time.substring(3));
        } else {
            holder.timeView.setText(time);
        }
    }

    @Override
    public void onFinish() {
        // The finished display is fixed, whatever format the ticks used.
        holder.timeView.setText("00:00");
    }
}
