/*
 * Loads a page of team members for a MultiFissionTeamView. The observer is built first. It hands
 * an error-free response, parsed into a MultiFissionInviteListBean, to multiFissionTeamList, while
 * server errors and transport failures both reach multiFissionTeamListFail with a message. A task
 * on TaskExecutor packs the four arguments into a map, encrypts it with HttpParams and sends it
 * through getInviteList with that observer subscribed.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteListBean;
import com.hz.wzsdk.ui.view.fission.MultiFissionTeamView;

import com.hz.sdk.core.AppExecutor.TaskExecutor;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MultiFissionTeamPresenter extends BasePresenter<MultiFissionTeamView>{

    public void queryMultiFissionTeamList(int type,String queryMemberId, int pageSize, int pageNum){
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()){
                    MultiFissionInviteListBean javaBean = bean.getJavaBean(MultiFissionInviteListBean.class);
                    view.multiFissionTeamList(javaBean);
                }else{
                    // A response with its error flag set passes its own message, so the view gets
                    // the same callback as for onFail and can tell the two apart only by the text.
                    view.multiFissionTeamListFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.multiFissionTeamListFail(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription is stored in the inherited disposables collection.
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String,Object> map = new HashMap<>();
                map.put("type",type);
                map.put("queryMemberId",queryMemberId);
                // Paging values are sent unchecked: pageSize 20 with pageNum 2 goes out as those
                // two ints, and their meaning is left to the server.
                map.put("pageSize",pageSize);
                map.put("pageNum",pageNum);
                subscribe(createApi(WzApi.class).getInviteList(HttpParams.buildEncryptedParams(map)),observer);
            }
        });
    }
}
