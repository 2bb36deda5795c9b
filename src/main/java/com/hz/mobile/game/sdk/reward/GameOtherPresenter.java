/*
 * Fetches a GameOther record from the GameApi service and hands it to the attached
 * GameOtherCallback view. The observer is built on the calling thread, then the empty request is
 * encrypted and subscribed on the AppExecutor. A failed call makes the view show a toast.
 */
package com.hz.mobile.game.sdk.reward;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.callback.game.GameOtherCallback;
import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class GameOtherPresenter extends BasePresenter<GameOtherCallback> {

    public void requestGameOther() {
        CommonObserver<ResultBean> gameOtherObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                // A response flagged as an error is dropped here with no view call, so the view
                // hears nothing for it.
                if (!response.getError()) {
                    GameOther other = response.getJavaBean(GameOther.class);
                    view.onGetAnotherXad( other);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onToast();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription joins the presenter's shared compositeDisposable alongside its
                // other requests.
                compositeDisposable.add(d);
            }
        };

        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The request sends no fields of its own; the empty map still goes through
                // HttpParams.buildEncryptedParams.
                HashMap<String, Object> params = new HashMap<>();
                subscribe(getService(GameApi.class).getGameOther(HttpParams.buildEncryptedParams(params)),
                        gameOtherObserver);
            }
        });
    }

}
