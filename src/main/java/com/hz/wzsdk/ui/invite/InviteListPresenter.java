/*
 * Loads paged invite records and per-member task records for the invite list screen and passes
 * each page to an InviteListView. Each method packs its arguments into a map on the task executor,
 * builds a CommonObserver there, then subscribes an encrypted request on the WzApi service. Each
 * result ends in one view callback. Its boolean is true for every outcome except a page with data,
 * but in loadInviteRecordsIncludingEmpty it is true in all cases. Record beans are tagged with the
 * requested type before they reach the view, while task beans are not. Subscriptions are added to
 * the presenter's disposables collection.
 */
package com.hz.wzsdk.ui.invite;

import com.hz.wzsdk.ui.callback.invite.InviteListView;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.contract.InviteViewContract;
import com.hz.wzsdk.ui.entity.invite.InviteApprentTaskBean;
import com.hz.wzsdk.ui.entity.invite.InviteRecordListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class InviteListPresenter extends BasePresenter<InviteListView> {

    /**
     * Fetches one page of invite records for the given type. The view gets the bean with false
     * only when its list has at least one entry. A null bean, a null or empty list, or a failed
     * request gives null and true. A response flagged as an error also gives null and true.
     */
    public void loadInviteRecords(int pageSize, int pageNum, int type) {
        // Building the map, the observer and the request all happens on the task executor, with
        // the method arguments captured as effectively final values.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> dataMap = new HashMap<>();
                // The type is sent with the request and is also captured by the observer below to
                // tag the result.
                dataMap.put("pageSize", pageSize);
                dataMap.put("pageNum", pageNum);
                dataMap.put("type", type);

                WzApi reportApi = getService(WzApi.class);
                CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        if (!result.getError()) {
                            InviteRecordListBean inviteRecordListBean = result.getJavaBean(InviteRecordListBean.class);
                            // Short-circuit && checks left to right, so getList() is called only
                            // on a non-null bean and size() only on a non-null list. A list of
                            // size 0 lands in the else branch.
                            if (inviteRecordListBean != null && inviteRecordListBean.getList() != null && inviteRecordListBean.getList().size() > 0) {
                                // Stores the requested type on the bean before handing it over.
                                inviteRecordListBean.setSelectType(type);
                                view.getInviteDetails(inviteRecordListBean, false);
                            } else {
                                view.getInviteDetails(null, true);
                            }
                        } else {
                            view.getInviteDetails(null, true);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        view.getInviteDetails(null, true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Adds the subscription to the presenter's disposables as the request
                        // starts.
                        disposables.add(d);
                    }
                };
                // Starts the request, and its outcome arrives through the observer's callbacks.
                subscribe(reportApi.getInviteActRecord(HttpParams.buildEncryptedParams(dataMap)), observer);
            }
        });

    }

    // Passes any non-null result on, even when its list is empty
    public void loadInviteRecordsIncludingEmpty(int pageSize, int pageNum, int type) {
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("pageSize", pageSize);
                dataMap.put("pageNum", pageNum);
                dataMap.put("type", type);

                WzApi reportApi = getService(WzApi.class);
                CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        if (!result.getError()) {
                            InviteRecordListBean inviteRecordListBean = result.getJavaBean(InviteRecordListBean.class);
                            // There is no list check here. A bean with a null or empty list is
                            // still tagged and delivered, and the flag is true even when entries
                            // are present.
                            if (inviteRecordListBean != null) {
                                inviteRecordListBean.setSelectType(type);
                                view.getInviteDetails(inviteRecordListBean, true);
                            } else {
                                view.getInviteDetails(null, true);
                            }
                        } else {
                            view.getInviteDetails(null, true);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        // A failed request and a missing bean look the same to the view: null with
                        // true.
                        view.getInviteDetails(null, true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                };
                // Same endpoint and parameters as loadInviteRecords. Only the handling of the
                // result differs.
                subscribe(reportApi.getInviteActRecord(HttpParams.buildEncryptedParams(dataMap)), observer);
            }
        });

    }

    /**
     * Fetches one page of task records for the given invited member. A non-empty list goes to
     * getInviteTaskDetails with false. A null bean or an empty list calls it with null and true.
     * An error-flagged response or a failed request also calls it with null and true.
     */
    public void loadInviteApprentTasks(int pageSize, int pageNum, int type, String inviteMemberId) {
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("pageSize", pageSize);
                dataMap.put("pageNum", pageNum);
                dataMap.put("type", type);
                // The only field beyond paging and type. It is put into the map as given, since
                // HashMap accepts a null value.
                dataMap.put("inviteMemberId", inviteMemberId);

                WzApi reportApi = getService(WzApi.class);
                CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        if (!result.getError()) {
                            InviteApprentTaskBean inviteRecordListBean = result.getJavaBean(InviteApprentTaskBean.class);
                            // The same short-circuit emptiness checks as for invite records, but
                            // this bean is not tagged with the type before delivery.
                            if (inviteRecordListBean != null && inviteRecordListBean.getList() != null && inviteRecordListBean.getList().size() > 0) {
                                view.getInviteTaskDetails(inviteRecordListBean, false);
                            } else {
                                view.getInviteTaskDetails(null, true);
                            }
                        } else {
                            view.getInviteTaskDetails(null, true);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        view.getInviteTaskDetails(null, true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                };
                // Task records come from getInviteUserTaskRecord, a different endpoint from the
                // invite records.
                subscribe(reportApi.getInviteUserTaskRecord(HttpParams.buildEncryptedParams(dataMap)), observer);
            }
        });

    }
}
