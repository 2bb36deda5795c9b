package com.hz.task.sdk.adapter.rank;

import android.app.Activity;

/**
 * Hot task rank.
 */
public class TaskHotRankAdapter extends TaskRankListAdapter {

    public TaskHotRankAdapter(Activity activity) {
        super(activity);
    }
}
