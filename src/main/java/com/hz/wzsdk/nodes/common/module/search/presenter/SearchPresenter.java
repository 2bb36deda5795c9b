/*
 * Backs a search screen by keeping a most-recent-first keyword history and running keyword
 * searches whose results go to the attached SearchView. saveSearchHistory reorders the caller's
 * list in place, saves it as JSON under "nodesSearch" and hands it back to the view. search builds
 * encrypted params on a background task and drops results whose app id or funcOpt is blocked. It
 * then reports the resulting bean or null to the view. Each search subscription is collected in
 * the inherited disposables.
 */
package com.hz.wzsdk.nodes.common.module.search.presenter;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.JsonUtils;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.nodes.common.api.NodesService;
import com.hz.wzsdk.nodes.common.search.SearchView;
import com.hz.wzsdk.nodes.common.ui.search.entry.NodesSearchBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 类描述：搜索
 */
public class SearchPresenter extends BasePresenter<SearchView> {

    /**
     * mData is changed in place. With an empty or null keyword the view gets the list unchanged
     * and nothing is saved.
     */
    public void saveSearchHistory(List<String> mData, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            view.addSearchHistory(mData);
        } else {
            if (!mData.contains(keyword)) {
                // A new keyword goes to the front, and no length limit is applied, so each
                // distinct keyword grows the list by one.
                mData.add(0, keyword);
            } else {
                // An existing keyword is moved to the front by shifting the entries ahead of it
                // one slot right. For [a,b,c] with keyword c the list becomes [a,b,b], then
                // [a,a,b], then [c,a,b].
                int index = mData.indexOf(keyword);
                if (index != 0) {
                    while (true) {
                        if (index > 0) {
                            mData.set(index, mData.get(index - 1));
                            index--;
                        } else {
                            mData.set(0, keyword);
                            break;
                        }
                    }
                }
            }
            // Saved after reordering, so the stored order matches what the view receives.
            SPUtils.put("nodesSearch", JsonUtils.parseObj2Json(mData));
            view.addSearchHistory(mData);
        }
    }

    public void search(final String keyword) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("keyword", keyword);
                subscribe2(getService(NodesService.class).searchRecStar(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean t) {
                        super.onSuccess(t);
                        if (!t.getError()) {
                            NodesSearchBean mBean = t.getJavaBean(NodesSearchBean.class);
                            if (mBean != null && mBean.getList() != null && mBean.getList().size() > 0) {
                                //移除已在限制名单中的条目
                                Iterator<NodesSearchBean.ListBean> iterator = mBean.getList().listIterator();
                                while (iterator.hasNext()) {
                                    NodesSearchBean.ListBean bean = iterator.next();
                                    // An item is removed if either its appId or its funcOpt, as a
                                    // string, is blocked; the removal edits the bean's own list.
                                    if (AdLimitManager.getInstance().isAppBlocked(String.valueOf(bean.getAppId())) ||
                                            AdLimitManager.getInstance().isAppBlocked(String.valueOf(bean.getFuncOpt()))) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // Also reached when the bean is null or every item was filtered out,
                            // so the view must handle a null bean and an empty list.
                            view.searchResult(mBean);
                        } else {
                            view.searchResult(null);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // A failed request reports the same null as a server error, so the view
                        // cannot tell them apart.
                        view.searchResult(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });


    }


}
