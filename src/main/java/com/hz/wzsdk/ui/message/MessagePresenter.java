/*
 * Loads the paged message list and the list of message types for the message screen. Each load
 * queues its request on TaskExecutor and subscribes an observer that reports to the view. For the
 * list, the view gets a MessageBean plus a flag that is true whenever there is nothing to show.
 * For the types, the view gets a MessageListBean or null. The two loads share no state and can be
 * called in any order.
 */
package com.hz.wzsdk.ui.message;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.msg.MessageBean;
import com.hz.wzsdk.ui.entity.msg.MessageListBean;
import com.hz.wzsdk.ui.view.message.MessageListView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MessagePresenter extends BasePresenter<MessageListView> {
    /**
     * 消息列表
     */
    public void loadMessages(final int typeId, final int pageNum) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("typeId", typeId);
                params.put("pageNum", pageNum);
                // The page size is fixed at 15, and pageNum comes from the caller.
                params.put("pageSize", 15);
                Map<String, Object> encryptedParams = HttpParams.buildEncryptedParams(params);
                subscribe(createApi(WzApi.class).getMsgList(encryptedParams), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            MessageBean messageBean = resultBean.getJavaBean(MessageBean.class);
                            // A null bean, a null list or an empty list all count as no data. For
                            // example, if page 3 returns 0 messages, the view gets (null, true).
                            if (messageBean == null || messageBean.getMsgList() == null || messageBean.getMsgList().size() == 0) {
                                view.getMessageResult(null, true);
                            } else {
                                // Any non-empty page gets false, even one with fewer than 15
                                // messages.
                                view.getMessageResult(messageBean, false);
                            }
                        } else {
                            // A server error reports (null, true), the same as an empty page.
                            view.getMessageResult(null, true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // A failed request also reports (null, true), so the view sees no
                        // difference between failure and no more data.
                        view.getMessageResult(null, true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }
                });
            }
        });
    }


    /**
     * 消息类型
     */
    public void loadMessageTypes() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Passes null in place of a parameter map, since this request adds no fields of
                // its own.
                subscribe(createApi(WzApi.class).getMsgTypeList(HttpParams.buildEncryptedParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            MessageListBean listBean = resultBean.getJavaBean(MessageListBean.class);
                            // The parsed type list goes to the view, or null when parsing yields
                            // none.
                            view.getMessageTypeResult(listBean);
                        } else {
                            view.getMessageTypeResult(null);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Failure reports null, matching the server-error branch.
                        view.getMessageTypeResult(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Adds the subscription to compositeDisposable like the other requests.
                        compositeDisposable.add(d);
                    }
                });
            }
        });
    }
}
