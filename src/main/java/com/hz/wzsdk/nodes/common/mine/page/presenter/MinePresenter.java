package com.hz.wzsdk.nodes.common.mine.page.presenter;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.nodes.common.mine.page.view.MineView;
import com.hz.wzsdk.nodes.common.ui.my.entry.MessagePointBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the node "my" page: the user (from UserInfoManager), the unread message count and the
 * page's quick entries (enter list of the mine-quick category).
 */
public class MinePresenter extends BasePresenter<MineView> {

    public void requestUserInfo() {
        UserInfoManager.getInstance().requestUserInfo(new UserInfoManager.UserInfoCallback() {
            @Override
            public void onSuccess(MineInfo userInfo) {
                if (view != null) {
                    view.getUserInfoResult(userInfo);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (view != null) {
                    view.getUserInfoResult(null);
                }
            }
        });
    }

    public void requestMessagePoint() {
        AppExecutor.getInstance().execute(() -> subscribe2(getService(WzApi.class).fetchNoReadMsgCount(HttpParams.buildEncryptedParams(null)),
                new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        view.getMessagePoint(resultBean.getError() ? null : resultBean.getJavaBean(MessagePointBean.class));
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.getMessagePoint(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                }));
    }

    public void requestMineFuncInlet() {
        AppExecutor.getInstance().execute(() -> {
            Map<String, Object> params = new HashMap<>();
            params.put("catKey", ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getMine_quick());
            subscribe2(getService(WzApi.class).fetchEnterList(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                @Override
                public void onSuccess(ResultBean resultBean) {
                    super.onSuccess(resultBean);
                    view.onMineFuncInletResult(resultBean.getError() ? null : resultBean.getJavaBean(FuncInletListBean.FuncInletBeanList.class));
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    view.onMineFuncInletResult(null);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    disposables.add(d);
                }
            });
        });
    }
}
