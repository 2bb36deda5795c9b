/*
 * Fetches the team member list and reports success or failure to TeamListView. Unlike the other
 * presenters, the observer is built before the TaskExecutor task and captured by it. The task
 * itself only sends the request.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.ViewContracts.fission.TeamListView;
import com.hz.wzsdk.ui.entity.fission.TeamMemberBean;

import io.reactivex.disposables.Disposable;

public class TeamMemberPresenter extends BasePresenter<TeamListView> {

    public void loadTeamMembers() {
        CommonObserver<ResultBean> observer=new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if(!result.getError()){
                    // The parsed bean goes to the view as it is, with none of the empty-list test
                    // the paged list presenter applies.
                    TeamMemberBean bean = result.getJavaBean(TeamMemberBean.class);
                    view.getTeamMemberListSuccess(bean);
                }else{
                    view.getTeamMemberListFail(result.getMsg());
                }
                        }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A rejected call and a failed request both end in getTeamMemberListFail, so the
                // view gets only a message and cannot tell the two apart.
                view.getTeamMemberListFail(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the Disposable with the inherited disposables lets this request be
                // cancelled along with the presenter's others.
                disposables.add(d);
            }

        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The request carries no fields of its own, and null is given to
                // buildEncryptedParams in place of a map.
                subscribe(getApi(WzApi.class).getTeamMemberList(HttpParams.buildEncryptedParams(null)), observer);
            }


        });
    }

}
