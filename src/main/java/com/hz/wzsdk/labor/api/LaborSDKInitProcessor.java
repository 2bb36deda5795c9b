/*
 * Plugs the labor module into SDK start-up through the two SdkInitProcessor callbacks. preInit
 * loads the labor settings and applies their keys, registers LaborQuickProcessor with QuickManager
 * and initializes KanNewsSDK. postInit initializes YwSDK with the app key and app id from the
 * content config, the current user's chUuid and the device key.
 */
package com.hz.wzsdk.labor.api;

import android.app.Application;

import com.component.dly.xzzq_ywsdk.YwSDK;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.labor.LaborSettings;
import com.hz.wzsdk.labor.bll.LaborQuickProcessor;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

public class LaborSDKInitProcessor extends SdkInitProcessor {
    @Override
    public void preInit(Application context) {
        // The partner modules' backend address and protocol keys come from the labor settings.
        LaborSettings.init(context);
        LaborSettings.applyKeys();
        QuickManager.INSTANCE.init(new LaborQuickProcessor());
        KanNewsSDK.init(context);
    }

    @Override
    public void postInit(Application context) {
        try {
            // When no user info is loaded, chuuid stays an empty string, so YwSDK is still
            // initialized for a user who is not logged in.
            String chuuid = "";
            if (UserInfoManager.getInstance().getUserInfo() != null)
                chuuid = UserInfoManager.getInstance().getUserInfo().getChUuid();
            YwSDK.init(context,
                ContentConfig.mTTConfigBean.getYwconfig().getAppKey(),
                ContentConfig.mTTConfigBean.getYwconfig().getAppId(),
                chuuid, HzParameter.getDeviceKey());
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
