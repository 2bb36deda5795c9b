/*
 * Loads the first page of a playing list for a given appType and hands it to a PlayCallback view.
 * loadPlayList builds a CommonObserver, then on AppExecutor's task executor sends pageSize 20,
 * pageNum 1 and appType through WzApi.getPlayingList. A good, non-empty response is kept in the
 * playList field, and entries AdLimitManager reports as blocked are removed. Every outcome ends in
 * view.onPlayResult with that stored field.
 */
package com.hz.wzsdk.ui.support.playing;

import com.hz.wzsdk.ui.api.WzApi;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.callback.play.PlayCallback;
import com.hz.wzsdk.ui.entity.play.PlayListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PlayingListPresenter extends BasePresenter<PlayCallback> {
    /**
     * Persists across calls and is only replaced by a non-empty successful result. An empty,
     * error-flagged or failed load therefore passes the previous list to the view, or null before
     * any success.
     */
    private PlayListBean playList;
    
    
    public void loadPlayList(int appType) {
        CommonObserver<ResultBean> callback = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                if (!response.getError()) {
                    PlayListBean bean = response.getJavaBean(PlayListBean.class);
                    if (bean != null && null != bean.getList() && bean.getList().size() > 0) {
                        // Stored before filtering, and it is the same object being filtered, so
                        // removals show up in playList. If every entry is blocked, the view gets a
                        // bean with an empty list rather than null.
                        playList = bean;
                        // drop entries whose app is blocked
                        for (Iterator<PlayListBean.PlayBean> iterator = bean.getList().listIterator(); iterator.hasNext(); ) {
                            // An explicit Iterator lets entries be removed mid-loop; removing from
                            // the list in a for-each would throw ConcurrentModificationException.
                            // Each PlayBean is read through its ProductBean type for getAppId. For
                            // example, with apps 1, 2 and 3 where 2 is blocked, iterator.remove
                            // leaves 1 and 3.
                            ProductBean productBean = iterator.next();
                            if (AdLimitManager.getInstance().isAppBlocked(String.valueOf(productBean.getAppId()))) {
                                iterator.remove();
                            }
                        }
                    }
                } else {
                    // The reported path is built from the domain current at report time, so it
                    // names whichever domain was in use then.
                    String path = DomainPoolManager.getInstance().getCurrentUrl() + "/app/api/wz/app/v2/playing-list";
                    UrlReportUtils.reportBizError(path, response.getErrCode(), response.getMsg(), "在玩列表页面", "在玩列表");
                }

                view.onPlayResult(playList);
            }
            
            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Failure reports through the same onPlayResult callback, passing the last good
                // list instead of an error.
                view.onPlayResult(playList);
            }
            
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // This method only ever asks for page 1 with page size 20; it fetches no later
                // page.
                map.put("pageSize", 20);
                map.put("pageNum", 1);
                map.put("appType", appType);
                subscribe(
                    getApi(WzApi.class).getPlayingList(HttpParams.buildEncryptedParams(map)),
                    callback
                );
            }
        });
    }
}
