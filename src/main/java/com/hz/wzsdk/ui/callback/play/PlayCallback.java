/*
 * Callback a view implements to receive a loaded PlayListBean, in addition to the BaseView
 * methods.
 */
package com.hz.wzsdk.ui.callback.play;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.play.PlayListBean;

public interface PlayCallback extends BaseView {

    // 获取play列表
    void onPlayResult(PlayListBean list);
}
