package app.bus.dispatch.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Drains the bus's pending posts when a message with the bus's post id arrives; all other messages
 * are ignored.
 */
public class PosterHandler extends Handler {
    public final EventBusCore eventBus;

    public PosterHandler(EventBusCore eventBus, Looper looper) {
        super(looper);
        this.eventBus = eventBus;
    }

    @Override
    public void handleMessage(Message msg) {
        // the bus's own message: the subscriptions waiting to be added are moved in
        if (msg.what == EventBusCore.getMessageId(eventBus)) {
            EventBusCore.flushSticky(eventBus);
        }
    }

}
