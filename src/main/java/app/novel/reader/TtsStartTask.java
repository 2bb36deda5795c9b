/*
 * Runnable that asks the ReadFlowManager singleton to start a flow with the arguments 0 and false
 * and the tag given at construction.
 */
package app.novel.reader;

import android.content.Context;

import bridge.impl.AppContextHolder;

public final class TtsStartTask implements Runnable {
    public final Context context;
    public final String flowTag;

    public TtsStartTask(Context context, String flowTag) {
        this.context = context;
        this.flowTag = flowTag;
    }

    @Override
    public void run() {
        app.readflow.ReadFlowManager.getInstance().startFlow(0, false, flowTag);
    }
}
