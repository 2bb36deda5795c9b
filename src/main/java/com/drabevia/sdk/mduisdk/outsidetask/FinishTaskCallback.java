/*
 * Receives the result of the finish request that finishTask sends through
 * AdReporter.reportOutsideTaskOk. Each outcome is logged and reported as an order_finish or
 * order_fail monitor event with the task's newsCount. The view work is then posted to the
 * fragment's handler as a FinishSuccessRunnable or FinishFailureRunnable. Those read fragment and
 * doneMessage back from this object.
 */
package com.drabevia.sdk.mduisdk.outsidetask;

import com.drabevia.sdk.mduisdk.HttpCallback;
import com.drabevia.sdk.mduisdk.util.AdReporter;
import com.drabevia.sdk.mduisdk.util.AppLogger;

class FinishTaskCallback implements HttpCallback{
    final OutsideTaskFragment fragment;
    final String doneMessage;

    FinishTaskCallback(OutsideTaskFragment fragment, String doneMessage) {
        this.fragment = fragment;
        this.doneMessage = doneMessage;
    }

    @Override
    public void onSuccess(String response) {
        AppLogger.debug("OutsideTaskFragment", "finishBaiduJsTask onSuccess:" + response);
        AdReporter.reportAliyunMonitor(fragment.context, fragment.taskBean, "order_finish", 0, fragment.taskBean.newsCount, "");
        fragment.handler.post(new FinishSuccessRunnable(this, response));
    }

    @Override
    public void onFailure(final String error) {
        AppLogger.debug("OutsideTaskFragment", "finishBaiduJsTask onFailure:" + error);
        AdReporter.reportAliyunMonitor(fragment.context, fragment.taskBean, "order_fail", 0, fragment.taskBean.newsCount, "");
        fragment.showToast(error);
        fragment.handler.post(new FinishFailureRunnable(this,error));
    }
}
