/*
 * Shows a centred, non-cancellable dialog that loads the current user's info from the server and
 * fills a single ID line with it. The back key is swallowed, cancel and outside touches are off,
 * and the close control is hidden, so nothing in this class closes the dialog. bindViews must
 * assign idText before it calls loadUserInfo, because every result path writes to that view on the
 * main thread.
 */
package com.hz.wzsdk.core.ui.dialog.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginCheckBlackDialog extends AdDialog {
    private Activity activity;//上下文
    /**
     * Assigned in bindViews, and every success and failure path of loadUserInfo writes its text.
     */
    private TextView idText;

    public LoginCheckBlackDialog(Activity context){
        super(context);
        this.activity = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER,0.85f);
        //按键监听，屏蔽返回按键
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Only the key code is checked, so both the press and the release of back are
                // consumed and the dialog cannot be left that way; other keys go on to normal
                // handling.
                if (event.getKeyCode()==KeyEvent.KEYCODE_BACK){
                    return true;//键盘事件被拦截
                }
                return false;//点击事件被但前界面继续分发处理
            }
        });

    }

    /**
     * 加载用户信息并绑定界面
     */
    private void loadUserInfo() {
        // Each branch below sets idText, so the label always gets a value whether the request
        // succeeds, returns an error flag or fails.
        CommonObserver<ResultBean> subscriber = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                if (!resultBean.getError()){//网络请求返回的数据正确
                    MineInfo mineInfo = resultBean.getJavaBean(MineInfo.class);
                    if (mineInfo!=null){
                        // A missing mobile or the value "0" selects the single-argument format;
                        // for example mobile "0" with devId "12345" shows that format with
                        // "12345", while a devId of "" or "0" shows "-" instead.
                        if (TextUtils.isEmpty(mineInfo.getMobile()) || mineInfo.getMobile().equals("0")){
                            if (!TextUtils.isEmpty(mineInfo.getDevId()) && !mineInfo.getDevId().equals("0")){
                                idText.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_login_id),mineInfo.getDevId()));
                            }else {
                                idText.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_login_id),"-"));
                            }
                        }else {
                            // With a mobile present the two-argument format is used with the
                            // device id and member id, and devId is not checked for empty or "0"
                            // here.
                            idText.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_login_id2),mineInfo.getDevId(),mineInfo.getMemberId()));
                        }
                        //保存用户信息
                        UserInfoManager.getInstance().saveUserInfo(mineInfo);
                    }else{
                        ToastUtils.toast("获取用户信息失败！");
                        idText.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_login_id),"-"));
                    }
                }else{
                    ToastUtils.toast("获取用户信息失败！");
                    idText.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_login_id),"-"));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // The base observer's failure handling runs before the toast and the placeholder
                // text.
                super.onFail(errorMsg);
                ToastUtils.toast("获取用户信息失败！");
                idText.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_login_id),"-"));
            }
        };


        // The request runs on the IO scheduler and results come back on the main thread, which the
        // view updates in the observer need.
        HttpClient.INSTANCE.getService(ApiServices.WzApi.class).fetchUserInfo(HttpParams.buildDefaultParams())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_check_black_layout;
    }

    @Override
    protected void bindViews() {
        idText = findViewById(R.id.tv_id);

        //加载用户信息
        loadUserInfo();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }


}
