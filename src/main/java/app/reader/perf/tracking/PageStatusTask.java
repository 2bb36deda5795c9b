/*
 * Delayed check that logs the load state of the tracker's last paragraph and reports a successful
 * content status when that state is READY. It returns quietly if the tracker or the cache is null.
 */
package app.reader.perf.tracking;

import app.book.text.LoadState;
import app.book.text.ModelListCache;
import app.encoding.util.Utils;
import app.reader.guide.ReaderLog;
import app.tasks.ControlTracker;

public final class PageStatusTask implements Runnable {

    public final ControlTracker progressTask;
    public final ModelListCache cache;

    public PageStatusTask(ControlTracker progressTask, ModelListCache cache) {
        this.progressTask = progressTask;
        this.cache = cache;
    }

    @Override
    public void run() {
        if (progressTask == null || cache == null) {
            return;
        }

        ReaderLog.debugTagged("NovelPerformanceUbc",
                Utils.newBuilder("page status:").append(cache.getLoadState(progressTask.lastParagraph)).append("").toString());
        // Any state other than READY sends nothing, so only success is ever reported from here.
        if (cache.getLoadState(progressTask.lastParagraph) == LoadState.READY) {
            PerfTracker.reportReaderStatus("success", "content");
        }
    }
}
