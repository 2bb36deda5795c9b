package app.novel.core.reader;

import android.os.Message;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;

import app.novel.model.AdRequestState;
import app.novel.utils.ResultListener;

/**
 * The answer of the offline size request of the download screen: a size goes to the screen's
 * handler as code 4 (checked for pay and sign-in there), a failure as code 3.
 */
public class OfflineSizeListener implements ResultListener {
    public final PayDownloadCoreStoryActivity activity;

    public OfflineSizeListener(PayDownloadCoreStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        Message msg = Message.obtain();
        if (result instanceof AdRequestState) {
            msg.what = 4;
            msg.obj = result;
        } else {
            msg.what = 3;
        }
        PayDownloadCoreStoryActivity.getHandler(activity).sendMessage(msg);
    }

    @Override
    public void execute() {
        Message msg = Message.obtain();
        msg.what = 3;
        PayDownloadCoreStoryActivity.getHandler(activity).sendMessage(msg);
    }
}
