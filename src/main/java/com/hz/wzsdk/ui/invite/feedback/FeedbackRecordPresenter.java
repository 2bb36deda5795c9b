/*
 * Loads the user's feedback records and hands them to FeedbackRecordCallback. loadFeedbackRecords
 * runs inside a TaskExecutor task and subscribes to WzApi.getFeedbackList with encrypted
 * parameters. A server reply, whether accepted or rejected, goes to getFeedbackRecordResult. A
 * failed request goes to onError.
 */
package com.hz.wzsdk.ui.invite.feedback;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.ViewContracts.PresenterView.FeedbackRecordCallback;
import com.hz.wzsdk.ui.entity.kefu.FeedbackRecordListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 反馈列表
 */
public class FeedbackRecordPresenter extends BasePresenter<FeedbackRecordCallback> {


    public void loadFeedbackRecords() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The map stays empty because the record list request needs no fields of its own.
                HashMap<String, Object> map = new HashMap<>();
                subscribe(getApi(WzApi.class).getFeedbackList(HttpParams.buildEncryptedParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        if (!result.getError()) {
                            FeedbackRecordListBean data = result.getJavaBean(FeedbackRecordListBean.class);
                            // data is whatever getJavaBean returns for the body, and it is passed
                            // on without a check.
                            view.getFeedbackRecordResult(data);
                        }else{
                            // A rejected call drops the server message and reports null. The view
                            // therefore cannot tell it apart from a reply with no records, though
                            // it does learn that nothing was loaded.
                            view.getFeedbackRecordResult(null);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        // Only a failed request reaches onError, so this is the one path that
                        // carries an error message.
                        view.onError(errorMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Adding the Disposable to the inherited disposables lets the presenter
                        // cancel the pending request.
                        disposables.add(d);
                    }

                });
            }
        });
    }

}
