package app.channel.task;

import android.widget.TextView;

/** The view a countdown row writes its remaining time to. */
public class CountdownHolder {
    public TextView timeView;
}
