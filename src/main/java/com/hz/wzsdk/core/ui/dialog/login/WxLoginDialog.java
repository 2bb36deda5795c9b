/*
 * Builds a full-screen, white dialog that the user cannot cancel, which asks them to bind WeChat,
 * shows IDs fetched from the server and offers a customer-service link. The constructor inflates
 * the layout, finds the views, starts the user-info request, wires the click handlers and records
 * a try-login stat. The caller must then call show() separately. Tapping login starts the bind
 * operation through QuickManager, and only its success path fires the callback and closes the
 * dialog.
 */
package com.hz.wzsdk.core.ui.dialog.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.api2.WzApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WxLoginDialog {
    private final Activity activity;
    /**
     * May be null; bindWechat checks it before calling, so a null listener just means nobody is
     * told about a successful bind.
     */
    private LoginCallback listener;
    private final BaseDialog dialog;
    private final View rootView;
    private TextView loginButton, idText;
    private MultipleTextView contactService;

    /**
     * Fired once the bind operation reports success, right before the dialog is dismissed.
     */
    public interface LoginCallback {
        void onLoginSuccess();
    }

    public WxLoginDialog(Activity activity, LoginCallback listener) {
        // 1. 先保存Activity和监听器
        this.activity = activity;
        this.listener = listener;

        // 2. 创建Dialog
        this.dialog = new BaseDialog(activity, R.style.ActionSheetDialogStyle);

        // 3. 加载布局
        this.rootView = View.inflate(activity, R.layout.login_wx_full_dialog_layout, null);
        dialog.setContentView(rootView);

        // 4. 添加全屏布局标记
        dialog.applyFullScreenLayout();

        // 5. 设置Dialog窗口属性
        dialog.setCancelable(false);
        // With both flags false, neither a back press nor an outside tap closes the dialog, so it
        // goes away only through dismiss().
        dialog.setCanceledOnTouchOutside(false);
        // 白底
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);

        // 拦截返回键
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for both the down and up events of the back key, so back is
                // consumed and never reaches the dialog; every other key returns false and is
                // handled normally.
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });

        // 6. 初始化视图
        initViews();

        // 7. 设置点击事件
        setClickListeners();
        // 打点：试登录
        DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.TRY_LOGIN.key, "");
    }

    /**
     * Must run before setClickListeners, which dereferences loginButton and contactService and
     * would throw if they were still null.
     */
    private void initViews() {
        // 初始化控件
        loginButton = rootView.findViewById(R.id.btn_wx_login);
        idText = rootView.findViewById(R.id.tv_id);
        contactService = rootView.findViewById(R.id.mtv_contact_service);

        // 加载用户信息
        loadUserInfo();


    }

    /**
     * The request runs on an IO thread and delivers results on the main thread, so idText can be
     * set directly. Every failure path (error flag set, bean not parsed, request failed) shows a
     * toast and fills the ID text with "-".
     */
    private void loadUserInfo() {
        HttpClient.INSTANCE.getService(WzApi.class)
                .fetchUserInfo(HttpParams.buildDefaultParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        // 成功才进行数据解析
                        if (!result.getError()) {
                            MineInfo userInfo = result.getJavaBean(MineInfo.class);
                            if (userInfo != null) {
                                // 有手机号时展示devId和memberId，否则展示devId
                                if (!TextUtils.isEmpty(userInfo.getMobile()) && !userInfo.getMobile().equals("0")) {
                                    idText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id2), userInfo.getDevId(), userInfo.getMemberId()));
                                } else if (!TextUtils.isEmpty(userInfo.getDevId()) && !userInfo.getDevId().equals("0")) {
                                    idText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), userInfo.getDevId()));
                                } else {
                                    idText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
                                }
                                // 保存用户信息到UserInfoManager
                                UserInfoManager.getInstance().saveUserInfo(userInfo);
                            } else {
                                ToastUtils.toast("获取用户信息失败！");
                                idText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
                            }
                        } else {
                            ToastUtils.toast("获取用户信息失败！");
                            idText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // Calls the base observer's handling first, then adds this dialog's own
                        // toast and placeholder.
                        super.onFail(errorMsg);
                        ToastUtils.toast("获取用户信息失败！");
                        idText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
                    }
                });
    }


    /**
     * On failure the server message is toasted and the dialog stays open, so the user can tap
     * login again. The reward, video and ad callbacks are not used here and do nothing.
     */
    private void bindWechat() {
        // 绑定微信
        QuickManager.INSTANCE.startWithAndroid(activity, "OPERATE_BIND_WECHAT", "", new QuickManager.OperateListener() {
            @Override
            public void onFail(String code, String message) {
                ToastUtils.toast(message);
            }

            @Override
            public void onSuccess(String data) {
                // 绑定成功，回调父级并关闭对话框
                if (listener != null) {
                    listener.onLoginSuccess();
                }
                // The callback runs before dismiss, so the parent reacts while the dialog is still
                // showing.
                dismiss();
            }

            @Override
            public void onRewardResult(boolean success) {

            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onAdInfo(WzAdInfo adInfo) {

            }
        });
    }

    private void setClickListeners() {
        // 联系客服
        contactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops rapid repeat taps so that only one contact request and one stat event are
                // sent.
                if (ClickUtils.isFastDoubleClick(view))
                    return;
                ContactServiceManager.getInstance().requestContactService();
                // 打点
                DelayPutStatHelper.getInstance().putThrottled("Group_EnterCustomerService", "微信授权弹窗(进入 [链接地址])");
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same guard stops a burst of taps from starting several overlapping bind
                // operations.
                if (ClickUtils.isFastDoubleClick(view))
                    return;
                bindWechat();
            }
        });
    }

    /**
     * Hides the soft keyboard, then dismisses only if the dialog is showing, so calling this more
     * than once is harmless.
     */
    public void dismiss() {
        KeyboardUtils.hideSoftInput(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The constructor never calls this; it must be called after construction to put the dialog on
     * screen.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }


}
