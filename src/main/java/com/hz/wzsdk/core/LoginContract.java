package com.hz.wzsdk.core;

import com.hz.wzsdk.core.entity.login.UserCheckBean;
import com.hz.wzsdk.core.entity.login.UserInfo;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.realname.WxRealNameBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.entity.window.RedFloatWindowBean;
import com.hz.wzsdk.core.entity.window.SuspendInfo;

public interface LoginContract {

    interface ViewContract {
        interface RealNameView extends com.hz.wzsdk.common.base.BaseView {
            void showError(String arg0);
            void showRealName(WxRealNameBean arg0);
            void showRealNameError(String arg0);
            void showSuccess();
        }
    }

    interface HostView {
        interface RedFloatCallback extends com.hz.wzsdk.common.base.BaseView {
            void addEventResult(boolean isResult);
            void getNoticeInfo(RewardNoticeBean status, int i);
            void getRedInfoResult(RedFloatWindowBean bean);
        }

        interface SuspendView extends com.hz.wzsdk.common.base.BaseView {
            void getSuspendInfo(SuspendInfo arg0);
        }
    }

    interface LoginViewContracts {
        interface LoginCallback extends com.hz.wzsdk.common.base.BaseView {
            void onLoginResult(boolean isSuccess, String token);

            void onUserCheckResult(UserCheckBean entity);

            void onCancel();
        }

        interface LoginViewCallback extends com.hz.wzsdk.common.base.BaseView {
            void getSmsCodeSuccess();

            void onLoginSuccess(UserInfo userInfo);

            void onSmsLoginSuccess(UserInfo userInfo);

            void onLoginFailed(String error);

            void onLoginError(String error);
        }
    }

    interface BaseView {
        interface RewardView extends com.hz.wzsdk.common.base.BaseView {
            void onConfigUpdated(WithdrawalConfigBean withdrawalConfig);

            void onBonusResult(BonusResultBean resultBean);
        }
    }

    interface Views {
        interface WithdrawView extends com.hz.wzsdk.common.base.BaseView {
            void onConfigUpdated(WithdrawalConfigBean withdrawalConfig);
        }
    }
}
