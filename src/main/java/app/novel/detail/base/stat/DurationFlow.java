package app.novel.detail.base.stat;

import com.baidu.ubc.Flow;

/**
 * A timed statistics flow of a novel page: cancelled with the reason, or ended with its
 * duration.
 */
public class DurationFlow {
    public final Flow flow;
    public String cancelReason;

    public DurationFlow(Flow flow) {
        this.flow = flow;
    }

    public void cancel(String reason) {
        cancelReason = reason;
        flow.setValue("cancel:" + reason);
    }

    public void end() {
        flow.end();
    }
}
