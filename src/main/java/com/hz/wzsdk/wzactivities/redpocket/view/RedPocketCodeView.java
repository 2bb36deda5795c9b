/*
 * Callbacks for a red-pocket code request: the parsed bean on success, or an error message on
 * failure.
 */
package com.hz.wzsdk.wzactivities.redpocket.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.redpocket.entity.RedPocketCodeBean;

public interface RedPocketCodeView extends BaseView {
    void getCodeSuccess(RedPocketCodeBean bean);
    void getCodeFail(String error);
}
