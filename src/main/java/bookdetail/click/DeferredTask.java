/*
 * Runnable that hands off to DeferredWork.execute each time it runs.
 */
package bookdetail.click;

import engine.core.reader.task.DeferredWork;

public class DeferredTask implements Runnable {
    @Override
    public void run() {
        DeferredWork.execute();
    }

    public DeferredTask(Object owner) {}


}
