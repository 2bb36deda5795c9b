/*
 * Supplies the profile screen with user info, handing any cached MineInfo to the view immediately
 * and asking the manager to refresh when none is cached.
 */
package com.hz.wzsdk.nodes.common.ui.mine;

import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;

public class MinePresenter extends BasePresenter<MineView>{

    public void loadUserInfo() {
        MineInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            view.getUserInfoResult(userInfo);
        } else {
            // The view still gets a call with null, which clears its loading and refresh state,
            // and the refresh is requested after that call.
            view.getUserInfoResult(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }
}
