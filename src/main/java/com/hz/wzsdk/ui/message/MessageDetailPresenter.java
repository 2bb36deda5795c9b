/*
 * Fetches the full content of a single message. loadMessageDetail queues a request on TaskExecutor
 * that sends the type id and message id as encrypted parameters. The response is parsed into a
 * MessageDetailWrapperBean and passed to getMessageDetailResult. A server error and a failed
 * request both deliver null through that same method.
 */
package com.hz.wzsdk.ui.message;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.msg.MessageDetailWrapperBean;
import com.hz.wzsdk.ui.view.message.MessageDetailView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailPresenter extends BasePresenter<MessageDetailView> {
    public void loadMessageDetail(final int typeId, final int msgId) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Both ids are sent, so the message is looked up by its type together with its own
                // id.
                params.put("typeId", typeId);
                params.put("msgId", msgId);
                // Encryption runs on the executor thread before the API call is built.
                Map<String, Object> encryptedParams = HttpParams.buildEncryptedParams(params);
                subscribe(createApi(WzApi.class).getMsgDetail(encryptedParams), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // Only a false error flag leads to parsing; the parsed bean is passed on
                        // even if it is null.
                        if (!resultBean.getError()) {
                            MessageDetailWrapperBean bean = resultBean.getJavaBean(MessageDetailWrapperBean.class);
                            view.getMessageDetailResult(bean);
                        } else {
                            view.getMessageDetailResult(null);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Network failure gives the same null as a server error, so the view
                        // cannot tell them apart.
                        view.getMessageDetailResult(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Tracks the subscription in compositeDisposable with the presenter's
                        // other requests.
                        compositeDisposable.add(d);
                    }
                });
            }
        });
    }
}
