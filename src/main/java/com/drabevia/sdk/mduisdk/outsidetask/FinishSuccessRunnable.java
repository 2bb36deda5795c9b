/*
 * Handles the reply to the finish request on the fragment's handler. It marks the task finished
 * and parses the JSON body. When code is 1, it replays the reward list for news tasks, or shows
 * the done tip and a reward toast for other tasks. Any other code shows the server's msg and
 * reports an order_fail event.
 */
package com.drabevia.sdk.mduisdk.outsidetask;

import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.util.AdReporter;
import com.drabevia.sdk.mduisdk.util.ToastUtil;

import org.json.JSONObject;

class FinishSuccessRunnable implements Runnable {
    private final FinishTaskCallback callback;
    private final String response;

    FinishSuccessRunnable(FinishTaskCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // Set before parsing, so back and close exit without the dialog even when the reply is
        // empty, rejected or unparsable.
        callback.fragment.isBaiduJsTaskFinish = true;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject responseObject = new JSONObject(response);
                int code = responseObject.optInt("code");
                if (code == 1) {
                    if (callback.fragment.isNewsTask) {
                        callback.fragment.loadRewardTask();
                    } else {
                        callback.fragment.setTipText(callback.doneMessage);
                        ToastUtil.showWithDetail(callback.fragment.context,callback.fragment.rewardTitle,callback.fragment.rewardSuffix);
                    }
                } else {
                    // getString throws when msg is absent, and the catch below then toasts the
                    // exception text instead.
                    callback.fragment.bottomText.setText(responseObject.getString("msg"));
                    callback.fragment.showToast(responseObject.getString("msg"));
                    AdReporter.reportAliyunMonitor(callback.fragment.context, callback.fragment.taskBean,"order_fail",0,  callback.fragment.taskBean.newsCount ,"");
                }
            } catch (Exception ex) {
                callback.fragment.showToast(ex.getMessage());
            }
        }
    }
}
