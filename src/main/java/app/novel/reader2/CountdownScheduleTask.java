/*
 * A timer tick for a CountdownScheduler. While the reader is showing and the scheduler has a
 * binding, it passes the binding's book info to the callback's onFreeEndTimeResult and finishes
 * the scheduler. If the reader is not showing, the scheduler is cancelled. A showing reader with
 * no binding leaves everything for a later tick.
 */
package app.novel.reader2;

import java.util.TimerTask;

import app.novel.bookfree.FreeReadCallback;
import app.novel.bookfree.ShelfBindingPair;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import sdk.base.lib.config.NovelConfig;
import bridge.impl.NovelSdk;

public class CountdownScheduleTask extends TimerTask {

    public final CountdownScheduler owner;

    public CountdownScheduleTask(CountdownScheduler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (NovelCoreReaderManagerCallbackImpl.isReaderShowing) {
            NovelSdk.getContext();
            NovelConfig.isEnabled();
            CountdownScheduler scheduler = owner;
            ShelfBindingPair binding = scheduler.binding;
            if (binding != null) {
                long elapsed = scheduler.elapsedTime;
                FreeReadCallback callback = binding.callback;
                callback.onFreeEndTimeResult(binding.bookInfo);
                owner.finish();
            }
            return;
        }
        owner.cancel();
    }
}
