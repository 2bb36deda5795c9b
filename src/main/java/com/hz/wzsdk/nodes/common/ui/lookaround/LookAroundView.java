/*
 * Callbacks through which the presenter hands look-around data, or an error message, to the
 * screen.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.LookAroundBean;

public interface LookAroundView extends BaseView {

    void getDataSuccess(LookAroundBean bean);

    void getDataFail(String errorMsg);
}
