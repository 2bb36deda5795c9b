package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;

/**
 * Offers the extra reward of the news task: confirming shows the reward float with its countdown.
 */
public class TaskDialog extends BaseDialog {
    public TaskDialog(Activity activity, ActionListener listener) {
        super(activity, listener);
        setTexts("额外奖励", "继续阅读，倒计时结束可领取额外奖励", "去领取", "取消");
    }
}
