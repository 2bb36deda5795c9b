/*
 * Opens a group-joining entry for a requested type from a config list that is fetched from the
 * server and kept in a static field. When nothing is cached, join runs the request on a background
 * task, stores the decoded bean and then calls handleJoin. Once a bean is cached, join goes
 * straight to handleJoin. handleJoin acts on the first list item whose type matches: type 1 shows
 * a dialog or starts a quick action, and type 3 opens a contact URL. Request errors are shown as
 * toasts.
 */
package com.hz.wzsdk.nodes.common.module.group.helper;

import android.app.Activity;
import android.content.Context;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;
import com.hz.wzsdk.nodes.common.api.NodesService;
import com.hz.wzsdk.nodes.common.ui.kefu.entry.KTZContactServiceBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class JoinGroupHelper {

    /**
     * Null until a fetch decodes a bean; nothing in this class resets it, so once set it is reused
     * even if its list is empty.
     */
    static KTZContactServiceBean cachedBean;

    /**
     * Only type 1 and type 3 lead to an action in handleJoin; any other value returns without
     * doing anything.
     */
    public static void join(final Context context, final int type) {
        if (cachedBean == null) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(NodesService.class)
                            .getKtzConfig(HttpParams.buildEncryptedParams(null)), new CommonObserver<ResultBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onSuccess(ResultBean t) {
                            super.onSuccess(t);
                            if (!t.getError()) {
                                // If decoding yields null, handleJoin does nothing and the next
                                // join call fetches again.
                                cachedBean = t.getJavaBean(KTZContactServiceBean.class);
                                handleJoin(type, context);
                            } else {
                                ToastUtils.toast(t.getMsg());
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
                            ToastUtils.toast(msg);
                        }
                    });
                }
            });
        } else {
            handleJoin(type, context);
        }
    }

    /**
     * 显示加群的弹窗
     */
    private static void showJoinDialog(KTZContactServiceBean.ServiceItem item, Context context) {
        // context must be an Activity, otherwise this cast throws ClassCastException.
        JoinWxGroupDialog joinWxGroupDialog = new JoinWxGroupDialog((Activity) context);
        // The item's versionName is what the dialog loads as its image URL.
        joinWxGroupDialog.setImageUrl(item.getVersionName());
        joinWxGroupDialog.show();
    }

    static void handleJoin(int type, Context context) {
        if (cachedBean != null && cachedBean.getList() != null && cachedBean.getList().size() > 0) {
            List<KTZContactServiceBean.ServiceItem> list = cachedBean.getList();
            // Stops at the first item whose type equals the requested type, so later items of that
            // type are ignored; for example, with items of types [3, 1, 1] and type 1, the second
            // item is used.
            for (int i = 0; i < list.size(); i++) {
                KTZContactServiceBean.ServiceItem item = list.get(i);
                if (type == 1) {
                    //QQ加群
                    if (item.getType() == 1) {
                        // versionCode 1 selects the dialog; any other value starts the
                        // "JOIN_QQ_GROUP" quick action with funcName as its target.
                        if (item.getVersionCode() == 1) {//弹窗
                            showJoinDialog(item, context);
                        } else {//直接打开跳转url
                            QuickManager.INSTANCE.startWithAndroid(context, "JOIN_QQ_GROUP", item.getFuncName());
                        }
                        return;
                    }
                } else if (type == 3) {
                    //微信加群
                    if (item.getType() == 3) {
                        // For type 3, funcName is passed as the contact URL.
                        ContactServiceManager.getInstance().openContactUrl(item.getFuncName());
                        return;
                    }
                }
            }

        }
    }
}
