package app.novel.sdk.common.util.coupon;

import app.readflow.ReadFlowManager;

/**
 * After a reading coupon was given: the reading task record is fetched again, so its state shows the coupon.
 */
public class ReadFlowReportTask implements Runnable {
    @Override
    public void run() {
        ReadFlowManager.getInstance().refreshCurrentTask();
    }
}
