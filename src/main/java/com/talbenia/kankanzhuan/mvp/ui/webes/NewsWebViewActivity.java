package com.talbenia.kankanzhuan.mvp.ui.webes;

import android.content.Context;

import com.talbenia.kankanzhuan.entity.entry.NewsTaskList;

/**
 * Opens a news reading task: the reading page with its countdown is
 * {@link NewsWebViewOtherActivity}; the flags of the task list go along as statistics.
 */
public class NewsWebViewActivity {

    public static void start(Context context, NewsTaskList task, boolean fromHome, int tt, int ti, int son) {
        task.setHome(fromHome);
        NewsWebViewOtherActivity.start(context, task);
    }
}
