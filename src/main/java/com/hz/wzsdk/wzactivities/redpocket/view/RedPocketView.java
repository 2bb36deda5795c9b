/*
 * Callbacks for red-pocket screen results, with one success/fail pair for each operation: the
 * total money query, a check step, and a video payment. Each fail callback carries an error
 * string.
 */
package com.hz.wzsdk.wzactivities.redpocket.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.redpocket.entity.RedGroupResponse;
import com.hz.wzsdk.wzactivities.redpocket.entity.VideoPayBean;

public interface RedPocketView extends BaseView {
    void getTotalMoneySuccess(RedGroupResponse coinGroupResponse);

    void getTotalMoneyFail(String error);

    void checkSuccess();

    void checkFail(String error);

    void onPaySuccess(VideoPayBean videoPayBean);

    void onPayFail(String error);
}
