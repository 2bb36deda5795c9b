/*
 * Decides whether to show the core-group invite dialog and then queues it. showIfNeeded returns
 * early on any of three stored flags. Otherwise it builds the group and description dialogs and
 * loads contact config. A successful load can trigger a background membership check, which can
 * lead to showCoreDialog. Tapping add in the group dialog only sets pendingShow, and a later
 * showPendingDialog call queues the description dialog. From that dialog the user can reopen the
 * group dialog or report joining to the server. The dialogs, the activity reference and the config
 * live in singleton fields that all of these callbacks share.
 */
package com.hz.wzsdk.core.bll;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.entity.config.CoreUserRecordBean;
import com.hz.wzsdk.core.ui.dialog.UserCoreGroupDescDialog;
import com.hz.wzsdk.core.ui.dialog.UserCoreGroupDialog;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CoreGroupDialogManager {

    /**
     * The holder class defers building the instance until getInstance first runs, and JVM class
     * initialization makes that happen once.
     */
    private static class InstanceHolder {
        private static final CoreGroupDialogManager INSTANCE = new CoreGroupDialogManager();
    }

    public static CoreGroupDialogManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private CoreGroupDialogManager() {
    }

    private UserCoreGroupDialog groupDialog;
    private UserCoreGroupDescDialog descDialog;
    /**
     * Set when the user taps add in the group dialog; showPendingDialog reads it, clears it and
     * queues the description dialog.
     */
    private boolean pendingShow = false;
    private ContactServiceBean contactService; // 复用联系客服配置，获取二维码
    /**
     * Held weakly so this process-lifetime singleton does not keep an activity alive; get() can
     * return null once the activity is gone.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Trigger source from showIfNeeded: 1 and 2 pick the stat text in showCoreDialog, and any
     * other value sends no stat.
     */
    private int source;

    private void checkUserRecord() {
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
               // The membership check runs on the task executor, and the observer handles the
               // response.
               HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).checkGroupMembership(HttpParams.buildDefaultParams()), new CommonObserver<ResultBean>(){
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // Error responses fall through silently, so nothing is shown, the daily
                        // flag stays unset, and a later showIfNeeded can try again.
                        if (resultBean.getError() == false){
                            CoreUserRecordBean coreUserRecordBean = resultBean.getJavaBean(CoreUserRecordBean.class);
                            if (coreUserRecordBean != null){
                                // 已存在核心群用户记录
                                if (coreUserRecordBean.getIsExist() == 1) {
                                    // The user already has a record, so the flag suppresses the
                                    // dialog for the rest of today.
                                    TodaySpUtils.putBoolean("isShowCoreDialog", true);
                                }
                                else {
                                    // 未存在核心群用户记录，弹出核心群弹窗
                                    showCoreDialog();
                                }
                            }
                            else {
                                // A missing body is handled the same as a user with no record.
                                showCoreDialog();
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }
                });

            }
        });
    }

    private void showCoreDialog(){

        // Without the contact config there is no QR code or link to show.
        if (contactService == null) return;

        // Skips when the dialogs were never built or were released on activity destroy, and also
        // when the group dialog is already showing.
        if(groupDialog != null && !groupDialog.isShowing()){
            groupDialog.setContact(contactService);
            DialogQueueManager.INSTANCE.addTask(activityRef.get(),groupDialog );

            // The flag is set as soon as the dialog is queued, before the user reacts, so
            // showIfNeeded stops the flow for today even if it is dismissed.
            TodaySpUtils.putBoolean("isShowCoreDialog", true);

            // Entrance type 1 is reported as a QR code; every other value is reported as a link
            // address.
            boolean isQr = contactService.getEntranceType() == 1;
            String entranceContent = isQr ? "二维码" : "链接地址";
            if(source == 1){
                DelayPutStatHelper.getInstance().putThrottled("Group_EnterCore",
                        "每日首次任一活动页面-触发弹窗(进入 [" + entranceContent + "])");
            }else if(source == 2){
                DelayPutStatHelper.getInstance().putThrottled("Group_EnterCore",
                        "余额提现-提现页-触发弹窗(进入 [" + entranceContent + "])");
            }

        }
    }

    private void createDialogs() {

        // Without user info, neither the dialogs nor the config request are created.
        if (UserInfoManager.getInstance().getUserInfo() == null)return;
        groupDialog = new UserCoreGroupDialog(activityRef.get(), new UserCoreGroupDialog.UserCoreGroupCallback() {
            @Override
            public void onAddCore() {
                // Only records the tap; the description dialog is queued when showPendingDialog is
                // called later.
                pendingShow = true;
            }
        });


        descDialog = new UserCoreGroupDescDialog(activityRef.get(), new UserCoreGroupDescDialog.UserCoreGroupDescListener() {
            @Override
            public void onAddCore() {
                // Reopens the group dialog, subject to the same config, null and showing checks in
                // showCoreDialog.
                showCoreDialog();
            }

            @Override
            public void onNoReminder() {
                // Choosing not to be reminded sends isJoinCore=1 to the server through joinCore.
                joinCore();
            }
        });

        // Must run before the config load, so the dialog fields are already registered for release
        // when this activity is destroyed.
        releaseOnDestroy(activityRef.get(), groupDialog, descDialog);

        // The dialogs must exist before this call, because the config callback may reach
        // showCoreDialog, which needs groupDialog to be non-null.
        loadContactService();

    }

    private void releaseOnDestroy(final Activity activity, final UserCoreGroupDialog group, final UserCoreGroupDescDialog desc) {
        if (activity == null) return;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // The callback receives every activity in the application; only the one the
                // dialogs were built for is handled.
                if (a != activity) return;
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                // The identity checks stop an older activity's destruction from clearing a newer
                // pair of dialogs built by a later showIfNeeded.
                if (groupDialog == group) groupDialog = null;
                if (descDialog == desc) descDialog = null;
            }
        });
    }

    /**
     * 加入核心群
     */
    private void joinCore(){
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> params = new HashMap<>();
                // Unlike the membership check, which uses default params, this request sends its
                // single field through encrypted params.
                params.put("isJoinCore",1);

                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).joinGroup(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>(){
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }
                });

            }
        });
    }

    private void loadContactService() {

        // Requests contact config type 3. A failure leaves contactService unchanged and shows
        // nothing.
        ContactServiceManager.getInstance().loadContactService(3, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess3(ContactServiceBean bean) {
                contactService = bean;
                if(contactService != null){
                    MineInfo mineInfo = UserInfoManager.getInstance().getUserInfo();
                    // Passes only when coreIncome is positive and the user's total platform reward
                    // reaches it; with coreIncome 100, a reward of 100 passes and 99 does not.
                    boolean isShow = mineInfo != null && contactService.getCoreIncome() > 0 && mineInfo.getPlatTotalReward() >= contactService.getCoreIncome();
                    if (isShow) {
                        checkUserRecord();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    public void showIfNeeded(Activity activity,int source) {

        // Each call replaces the activity and source used by any dialog shown afterwards.
        activityRef = new WeakReference<>(activity);
        this.source = source;

        //首先判断上次是否是今日弹出过的
        boolean isShowCoreDialog = TodaySpUtils.getBoolean("isShowCoreDialog",false);

        // Already set today by showCoreDialog or by the membership check, so the flow stops.
        if (isShowCoreDialog) return;

        // 判断是否需要首个弹出
        boolean showFirst = TodaySpUtils.getBoolean(UserCoreGroupDialog.SHOW_KEY, false);
        if (showFirst) return;

        // 判断是否需要二级弹出
        boolean showDesc = SPUtils.getBoolean(UserCoreGroupDescDialog.SHOW_KEY, false);
        // This key is read from plain SPUtils rather than the daily store, so once it is set it
        // stops the flow on every later day.
        if (showDesc) return;

        // Each call that passes the checks builds new dialogs and sends a new config request.
        createDialogs();
    }

    public void showPendingDialog() {
        // The flag is cleared before queueing, so a repeated call does not queue the description
        // dialog twice.
        if (pendingShow) {
            pendingShow = false;
            if(descDialog != null && !descDialog.isShowing()){
                DialogQueueManager.INSTANCE.addTask(activityRef.get(),descDialog );
            }
        }
    }
}
