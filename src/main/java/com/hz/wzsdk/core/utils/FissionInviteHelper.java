/*
 * Asks the server, on a background executor, which invite channel this install belongs to, and
 * opens the matching invite screen through QuickManager on the first successful check only. The
 * reply's chRemark picks the route. A value of 2 opens the fission friend page. A value of 3
 * records the value on QuickManager and opens the invitation-earn page. Anything else, including a
 * reply that does not parse into ChannelTypeBean, opens the plain invite activity. A boolean in
 * KeyValueStore, under the key from ContentConfig's SP constants, is set right after opening so
 * later calls skip the navigation.
 */
package com.hz.wzsdk.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.utils.KeyValueStore;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ChannelTypeBean;
import com.hz.wzsdk.core.entity.ResultBean;

public class FissionInviteHelper {

    public static void startInviteFlow(Context context) {
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The request carries no extra parameters; the observer callbacks do all the work
                // and nothing is returned to the caller.
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(ApiServices.WzApi.class).checkChMark(
                                HttpParams.buildEncryptedParams(null)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean o) {
                                super.onSuccess(o);
                                // An error reply falls through without opening anything or setting
                                // the flag, so a later call will try again.
                                if (!o.getError()) {
                                    ChannelTypeBean channelTypeBean = o.getJavaBean(ChannelTypeBean.class);
                                    if (channelTypeBean != null && channelTypeBean.getChRemark() == 2) {
                                        // Navigation also needs a non-empty app version name; when
                                        // it is empty the flag stays unset and the page is not
                                        // opened.
                                        if (!TextUtils.isEmpty(HzParameter.getAppVersionName())&& !KeyValueStore.getInstance().getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite()) ) {

                                            QuickManager.INSTANCE.startWithAndroid(context, "OPEN_FISSION_FRIEND");
                                            KeyValueStore.getInstance().putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite(), true);
                                        }
                                    } else if (channelTypeBean != null && channelTypeBean.getChRemark() == 3) {
                                        // Only this branch stores chRemark on QuickManager; for 2
                                        // or any other value that field keeps its previous value.
                                        QuickManager.INSTANCE.chRemark = channelTypeBean.getChRemark();
                                        if (!TextUtils.isEmpty(HzParameter.getAppVersionName())&& !KeyValueStore.getInstance().getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite()) ) {

                                            QuickManager.INSTANCE.startWithAndroid(context, "FISSION_INVITATION_EARN");
                                            KeyValueStore.getInstance().putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite(), true);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(HzParameter.getAppVersionName())&& !KeyValueStore.getInstance().getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite()) ) {
                                            QuickManager.INSTANCE.startWithAndroid(context, "INVITE_FRIEND_ACTIVITY");
                                            KeyValueStore.getInstance().putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite(), true);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                // A failure is not retried here and leaves the first-visit flag
                                // untouched.
                                super.onFail(msg);
                            }
                        });

            }
        });

    }
}
