package common.base.sdk.ui.activity.tracker;

import android.app.Activity;

import bridge.impl.AppContextHolder;

/** The activity in front of the novel part. */
public final class CurrentActivity {
    private CurrentActivity() {
    }

    public static Activity getActivity() {
        return AppContextHolder.getCurrentActivity();
    }
}
