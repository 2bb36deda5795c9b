package app.novel.reader;

import app.ads.NovelAdRepository;
import app.novel.model.AdConfig2;
import app.novel.bookfree.PurchaseState;

/**
 * Holds the state of one TTS flow. The constructor ignores its entry, so every field starts at its
 * default value and cancelled starts false.
 */
public class TtsFlowController {
    public String flowId;
    public int state;
    public AdConfig2 currentTask;
    public int priority;
    public PurchaseState listener;
    public boolean cancelled = false;

    public TtsFlowController(AbstractEntry entry) {}

    public void setCurrentTask(AdConfig2 task) {
        currentTask = task;
        // Toast modes 1 and 3 require the ad state to be refreshed
        if (task != null && (task.showToast == 1 || task.showToast == 3)) {
            NovelAdRepository.instance.clear();
        }
    }

    public void setCancelled(boolean flag) {
        cancelled = flag;
    }

    /**
     * Returns false while no listener is set, so a null listener never throws here.
     */
    /** A TTS task is running (set and not cancelled). */
    public boolean isBusy() {
        return currentTask != null && !cancelled;
    }

    public boolean isReady() {
        return listener != null && listener.active;
    }

    /** The user's membership as the chapter content answer gave it ("membership", its "isVip"). */
    public String membership;
    public int isVip;
    public String vipPriority;
    public int vipStatus;
    public String vipTypeNow;
}
