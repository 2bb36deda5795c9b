/*
 * Runs its owner's action unless the owner is cancelled or has no action, then always removes the
 * owner from ApiClient.pendingTasks under that collection's lock.
 */
package app.feature.screenshot.runner;

import app.sdk.config.ApiClient;

public class PendingTaskRemover implements Runnable {
    public final PendingTask owner; public PendingTaskRemover(PendingTask p) { owner = p; }
    @Override
    public void run() {
        if (!owner.cancelled && owner.action != null) owner.action.run();
        synchronized (ApiClient.pendingTasks) {
            ApiClient.pendingTasks.remove(owner);
        }
    }
}
