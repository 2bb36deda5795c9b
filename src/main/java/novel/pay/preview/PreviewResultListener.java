/*
 * Forwards pay preview request outcomes as tasks through TaskExecutor: a result goes to
 * HidePayPreviewTask as a ChapterList, and execute queues ShowNetworkErrorTask.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.novel.sync.AdTaskHolder.ResultListener;
import app.novel.model.ChapterList;
import support.core.async.thread.dispatch.main.TaskExecutor;

public class PreviewResultListener implements ResultListener {
    public final PayPreviewManager previewManager;

    public PreviewResultListener(PayPreviewManager payPreviewManager) {
        this.previewManager = payPreviewManager;
    }

    @Override
    public void onResult(Object obj) {
        // The cast happens before submission, so a wrong result type throws on the calling thread.
        TaskExecutor.submit(new HidePayPreviewTask(this, (ChapterList) obj));
    }

    @Override
    public void execute() {
        TaskExecutor.submit(new ShowNetworkErrorTask(this));
    }

}
