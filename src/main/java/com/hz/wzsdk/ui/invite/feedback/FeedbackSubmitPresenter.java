/*
 * Sends user feedback to WzApi.submitFeedback and tells FeedbackCallback the outcome.
 * submitFeedback builds a two-field map inside a TaskExecutor task, encrypts it with HttpParams,
 * and subscribes with a CommonObserver. That observer keeps its Disposable in the inherited
 * disposables.
 */
package com.hz.wzsdk.ui.invite.feedback;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.ViewContracts.PresenterView.FeedbackCallback;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 反馈提交
 */
public class FeedbackSubmitPresenter extends BasePresenter<FeedbackCallback> {


    /**
     * Sends the question as "content" and the contact as "contact". The view learns of success
     * through feedbackSuccess, and of a server error or failed request through onRequestError.
     */
    public void submitFeedback(String question,String contact) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Neither argument is checked. Null or empty strings go into the map as they are,
                // since HashMap accepts null values.
                Map<String, Object> map = new HashMap<>();
                map.put("content", question);
                map.put("contact", contact);
                subscribe(getApi(WzApi.class).submitFeedback(HttpParams.buildEncryptedParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        if (!result.getError()) {
                            // Success carries no data: only the absence of a server error is read,
                            // and the result body is ignored.
                            view.feedbackSuccess();
                        } else {
                            // A rejected call and a failed request both end in onRequestError, so
                            // the view shows a message either way.
                            view.onRequestError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.onRequestError(errorMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the Disposable lets the presenter cancel an unfinished
                        // submission together with its other requests.
                        disposables.add(d);
                    }

                });
            }
        });
    }

}
