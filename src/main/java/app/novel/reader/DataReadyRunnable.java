/*
 * Runnable that turns on the pay tip of the given data service callback through its static setter.
 */
package app.novel.reader;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

public class DataReadyRunnable implements Runnable {
    public final DataServiceCallbackImpl impl;

    public DataReadyRunnable(DataServiceCallbackImpl impl) {
        this.impl = impl;
    }

    @Override
    public void run() {
        DataServiceCallbackImpl.setShowPayTip(this.impl, true);
    }
}
