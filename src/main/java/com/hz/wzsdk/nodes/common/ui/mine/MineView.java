/*
 * View contract for the profile screen's user info results.
 */
package com.hz.wzsdk.nodes.common.ui.mine;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;

public interface MineView extends BaseView {

  void getUserInfoResult(MineInfo mineInfo);

  void getUserInfoFailed();
}
