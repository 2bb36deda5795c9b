/*
 * Callbacks that hand the recently played list, the outcome of a collect or uncollect request and
 * the collected list back to the view.
 */
package com.hz.wzsdk.nodes.common.lastplay;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.CollectListBean;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.PlayListBean;

/**
 * 最近在玩相关接口回调
 */

public interface LastPlayView extends BaseView {

    void getPlayList(PlayListBean playListBean);

    void collect(boolean success, String id);

    void getCollectList(CollectListBean localCollectListBeanBean);
}
