/*
 * Requests one page of the invite leaderboard and reports the outcome to the attached
 * InviteRankView. The four arguments are put in a map, encrypted by ParamsUtils and sent through
 * WzApi.getInviteRank, all inside a task handed to TaskExecutor's executor. A response with a
 * non-empty list reaches getRankResult with the flag false. A missing or empty list sends null
 * with the flag true. Server-reported errors and request failures both go to onError.
 */
package com.hz.wzsdk.ui.home.rank;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.ParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.ranks.InviteRankListBean;
import com.hz.wzsdk.ui.iview.rank.InviteRankView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class InviteRankPresenter extends BasePresenter<InviteRankView> {

    /**
     * 获取邀请排行榜
     */
    public void loadInviteRank(int pageSize, int pageNum, int type, int groupType) {
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();

                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                map.put("type", type);
                map.put("groupType", groupType);

                subscribe2(createApi(WzApi.class).getInviteRank(ParamsUtils.buildEncryptedParams(map)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean response) {
                        super.onSuccess(response);
                        // getError true means the server rejected the request, so its message goes
                        // to onError rather than being treated as an empty page.
                        if (!response.getError()) {
                            InviteRankListBean inviteRankListBean = response.getJavaBean(InviteRankListBean.class);
                            if (inviteRankListBean != null && inviteRankListBean.getList() != null && inviteRankListBean.getList().size() > 0) {
                                // groupType is passed back with each result so the receiver can
                                // tell which group's request this answers.
                                view.getRankResult(groupType, inviteRankListBean, false);
                            } else {
                                // A null bean with true marks "no data", for example a page number
                                // past the last page that returns an empty list.
                                view.getRankResult(groupType, null, true);
                            }
                        } else {
                            view.onError(response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.onError(errorMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Each subscription joins the presenter's shared disposables collection
                        // instead of being dropped after creation.
                        disposables.add(d);
                    }

                });
            }
        });
    }

}
