/*
 * Runs two independent server checks for the home screen and reports each to HomeCheckView through
 * its own success and failure callbacks. checkEcpm sends isEcpm through checkKankan, and
 * loadLevelHide calls hideUserLevel with only the default parameters. Each request runs on
 * TaskExecutor, and its Disposable is kept in the presenter's compositeDisposable. A
 * server-flagged error passes the server's message to the failure callback, and a transport
 * failure passes the observer's error message.
 */
package com.hz.wzsdk.ui.presenter.home;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.home.LevelHideBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.ViewContracts.Home.HomeCheckView;
import com.hz.wzsdk.ui.entity.home.CheckBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class HomeCheckPresenter extends BasePresenter<HomeCheckView>{
    /**
     * isEcpm is sent as given inside an encrypted parameter map.
     */
    public void checkEcpm(int isEcpm){
        CommonObserver<ResultBean> observer=new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()){
                    // The parsed bean goes to the view with no null check, so the view receives
                    // whatever getJavaBean returns.
                    CheckBean checkBean=resultBean.getJavaBean(CheckBean.class);
                    view.checkSuccess(checkBean);
                }else{
                    // A server-side error and a request failure both end in checkFail, which gets
                    // the server message in one case and the error text in the other.
                    view.checkFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.checkFail(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String,Object> map=new HashMap<>();
                map.put("isEcpm",isEcpm);
                subscribe(getApi(WzApi.class).checkKankan(HttpParams.buildEncryptedParams(map)),observer);
            }
        });
    }

    /**
     * Follows the same success and failure shape as checkEcpm, but reports to the level-hide
     * callbacks.
     */
    public void loadLevelHide(){
        CommonObserver<ResultBean> observer=new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()){
                    LevelHideBean levelHideBean=resultBean.getJavaBean(LevelHideBean.class);
                    view.onLevelHideSuccess(levelHideBean);
                }else{
                    view.onLevelHideFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onLevelHideFail(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // buildDefaultParams is used because this request adds no fields of its own.
                subscribe(getApi(WzApi.class).hideUserLevel(HttpParams.buildDefaultParams()),observer);
            }
        });
    }
}
