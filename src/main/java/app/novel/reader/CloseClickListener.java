package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;

/**
 * Any click on the attached view finishes the held activity.
 */
public class CloseClickListener implements View.OnClickListener {

    public final PayDownloadCoreStoryActivity activity;

    public CloseClickListener(PayDownloadCoreStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
