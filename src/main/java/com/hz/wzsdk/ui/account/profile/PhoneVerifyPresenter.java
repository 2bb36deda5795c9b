/*
 * Drives the phone-rebinding screen: it loads cached user info, requests an SMS code, runs a
 * resend countdown, and submits the new number with its code. Both network calls build their
 * observer on the caller's thread, then put the parameters in a map, encrypt it through HttpParams
 * and subscribe on a task-executor thread. The observers add their Disposable to
 * compositeDisposable and report back to PhoneVerifyView. The countdown lives in one
 * CountDownTimer field, so starting a new one cancels the old.
 */
package com.hz.wzsdk.ui.account.profile;

import com.hz.wzsdk.ui.api.WzApi;

import android.os.CountDownTimer;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.contracts.views.PhoneVerifyView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 改绑手机号的验证逻辑：发验证码（带倒计时）+ 提交改绑。
 */
public class PhoneVerifyPresenter extends BasePresenter<PhoneVerifyView> {

    /**
     * The running timer, or null when none was started or it was cancelled; it is not cleared when
     * it finishes on its own.
     */
    private CountDownTimer countDownTimer;

    /**
     * Reports countdown progress so the view can update a resend label without handling
     * CountDownTimer itself.
     */
    public interface CountdownListener {
        /** 每 tick 一次。seconds 为剩余秒数（已下取整）。 */
        void onTick(int seconds);
        /** 倒计时结束。 */
        void onFinish();
    }

    /**
     * Answers immediately: cached info when present, otherwise null plus a refresh request, so the
     * view must handle null.
     */
    public void loadMineInfo() {
        MineInfo info = UserInfoManager.getInstance().getUserInfo();
        if (info != null) {
            view.onMineInfoResult(info);
        } else {
            view.onMineInfoResult(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }

    /**
     * 发送验证码（opt=2）。成功后回调 view.getSmsCodeSuccess()。
     */
    public void sendSmsCode(final String mobile) {
        CommonObserver<ResultBean> context = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                // The server message is toasted in both branches; only a response without the
                // error flag tells the view the code was sent.
                if (!t.getError()) {
                    showToast(t.getMsg());
                    view.getSmsCodeSuccess();
                } else {
                    showToast(t.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                showToast(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        AppExecutor.getTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The whole map is encrypted by HttpParams before the request is built, so the
                // endpoint receives the encrypted parameters.
                Map<String, Object> map = new HashMap<>();
                map.put("mobile", mobile);
                map.put("opt", 2);
                subscribe2(createApi(WzApi.class)
                        .sendVerificationCode(HttpParams.buildEncryptedParams(map)), context);
            }
        });
    }

    /** 启动倒计时；totalMs 为负时不启动。 */
    public void startCountdown(long totalMs, final CountdownListener listener) {
        // Zero still starts a timer, which finishes immediately; only negative values are ignored.
        if (totalMs < 0) return;
        // Cancelling first makes a restart replace the old timer, so two timers never tick the
        // same listener.
        cancelCountdown();
        // Ticks every 500 ms, so the shown second refreshes at least twice per second.
        countDownTimer = new CountDownTimer(totalMs, 500) {
            @Override
            public void onFinish() {
                if (listener != null) listener.onFinish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value: 59,600 ms left reports 59, and anything under
                // 1,000 ms reports 0 before onFinish.
                if (listener != null) listener.onTick((int) (millisUntilFinished / 1000));
            }
        };
        countDownTimer.start();
    }

    /**
     * A second call finds the field null and does nothing; call this when the view goes away so
     * the listener stops receiving ticks.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /** 提交改绑手机号，结果回调 view.onModifyResult。 */
    public void modifyMobile(final String mobile, final String code) {
        CommonObserver<ResultBean> context = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                // Success comes with an empty message; a flagged response or transport failure
                // passes the server or error message instead.
                if (!t.getError()) {
                    view.onModifyResult(true, "");
                } else {
                    view.onModifyResult(false, t.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onModifyResult(false, message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        AppExecutor.getTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("mobile", mobile);
                map.put("code", code);
                subscribe2(createApi(WzApi.class)
                        .changeMobile(HttpParams.buildEncryptedParams(map)), context);
            }
        });
    }
}
