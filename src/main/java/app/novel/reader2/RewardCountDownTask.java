/*
 * Fires when a reward countdown ends. If the reader is showing, it takes the next act from the
 * ActManager's list, starts a reward-claim request for that act's task id, adds the act and starts
 * the next countdown. Otherwise it cancels the manager's timer and clears it. Any exception, such
 * as an index past the end of the list, is printed and dropped.
 */
package app.novel.reader2;

import java.util.TimerTask;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import app.discovery.novel.listener.AppLog;
import novel.newuser.task.TaskRewardGetTask;

public class RewardCountDownTask extends TimerTask {
    public final ActManager owner;

    public RewardCountDownTask(ActManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (NovelCoreReaderManagerCallbackImpl.isReaderShowing) {
                AppLog.logDebugWithTag("NovelCommonActUtils", "count down complete, show act ");
                // getAndIncrement reads the shared index and then advances it, so each tick takes
                // the acts in order, one each.
                ReaderBottomInfo actData = (ReaderBottomInfo) ActManager.getActList(this.owner).get(ActManager.getIndex(this.owner).getAndIncrement());
                new TaskRewardGetTask("afterComplete", actData.taskId).executeAsync();
                this.owner.addActItem(actData);
                this.owner.startCountDown();
                return;
            }
            ActManager.getTimer(this.owner).cancel();
            ActManager.setTimer(this.owner, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
