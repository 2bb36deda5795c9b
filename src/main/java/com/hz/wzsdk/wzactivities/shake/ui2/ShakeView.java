/*
 * Callbacks that carry the results of loading shake details, withdrawing and checking back to the
 * shake UI, each as data, a success flag or a message.
 */
package com.hz.wzsdk.wzactivities.shake.ui2;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.shake.entity.ShakeBean;

public interface ShakeView extends BaseView {
    void onDetail(ShakeBean data);
    void onDetailFail(String msg);
    void onWithdrawResult(boolean success, int type, String msg);
    void onCheckResult(boolean success, String msg);
}
