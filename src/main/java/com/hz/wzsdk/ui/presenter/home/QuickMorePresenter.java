/*
 * Fetches the "more functions" entry groups, removes every entry that AdLimitManager reports as
 * blocked, and passes the filtered bean to QuickMoreView. An entry is dropped when its non-empty
 * funcOpt is blocked, or when its non-empty funcParam is blocked. A group left with no entries is
 * dropped too. For example, a group with three entries, one blocked by funcOpt and one by
 * funcParam, keeps one entry, while a group whose entries are all blocked disappears. Filtering
 * changes the parsed bean's lists in place before the view sees them.
 */
package com.hz.wzsdk.ui.presenter.home;

import android.text.TextUtils;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.ViewContracts.quickmore.QuickMoreView;
import com.hz.wzsdk.ui.entity.quickmore.QuickMoreBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;

public class QuickMorePresenter extends BasePresenter<QuickMoreView>{
    public void loadQuickMoreFunc(){
        CommonObserver<ResultBean> observer=new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()){
                    QuickMoreBean quickMoreBean=resultBean.getJavaBean(QuickMoreBean.class);
                    if(quickMoreBean!=null&&quickMoreBean.getList()!=null&&quickMoreBean.getList().size()>0){
                        // Both levels remove items through their iterators' remove, because
                        // removing from the list directly while iterating it would throw
                        // ConcurrentModificationException.
                        Iterator<QuickMoreBean.QuickMoreItemBean> beanIterator=quickMoreBean.getList().listIterator();
                        while (beanIterator.hasNext()){
                            QuickMoreBean.QuickMoreItemBean itemBean=beanIterator.next();
                            Iterator<QuickMoreBean.QuickMoreItemBean.FuncInletBean> funcInletBeanIterator=itemBean.getFuncList().iterator();
                            while (funcInletBeanIterator.hasNext()){
                                QuickMoreBean.QuickMoreItemBean.FuncInletBean funcInletBean=funcInletBeanIterator.next();
                                String funcOpt=funcInletBean.getFuncOpt();
                                // funcParam is only checked when funcOpt is empty or not blocked,
                                // so one blocked value is enough to remove the entry.
                                if(!TextUtils.isEmpty(funcOpt)&&AdLimitManager.getInstance().isFuncBlocked(funcOpt)){
                                    // 如果这个模块需要被屏蔽，则在这里需要移除
                                    funcInletBeanIterator.remove();
                                }else{
                                    // 如果没找到，就看第二个
                                    String funcParam=funcInletBean.getFuncParam();
                                    if(!TextUtils.isEmpty(funcParam)&&AdLimitManager.getInstance().isFuncBlocked(funcParam)){
                                        // 如果这个模块需要被屏蔽，则在这里需要移除
                                        funcInletBeanIterator.remove();
                                    }
                                }
                            }
                            // 如果最后这个集合全部都在屏蔽中，或者是没有数据，得要把最外层也删除掉
                            if(itemBean.getFuncList().size()==0){
                                beanIterator.remove();
                            }
                        }
                        // After filtering, the outer list can be empty while the bean itself is
                        // non-null, so the view may get a bean with no groups.
                        view.updateQuickMoreFuncUi(quickMoreBean);
                    }else{
                        // Null here means the server sent no groups at all, which is a different
                        // case from a server error.
                        view.updateQuickMoreFuncUi(null);
                    }
                }else{
                    view.updateQuickMoreFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // The view is notified before super.onFail here, the reverse of the order in the
                // other observers.
                view.updateQuickMoreFail(errorMsg);
                super.onFail(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String,Object> map=new HashMap<>();
                // An empty map is still passed through buildEncryptedParams, so the request
                // carries only what that builder adds.
                subscribe(getApi(WzApi.class).fetchEnterMoreList(HttpParams.buildEncryptedParams(map)),observer);
            }
        });
    }
}
