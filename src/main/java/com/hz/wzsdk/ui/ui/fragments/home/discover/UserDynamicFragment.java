/*
 * Shows a paged list of user dynamics, loading 10 items per page for the category given by the
 * spinner position. Each request runs on a background task and is stamped with the current time,
 * which is stored in lastSendTime. The presenter passes that stamp back to obtainUserDynamic, and
 * a reply older than the latest request is dropped, so a slow earlier reply cannot overwrite newer
 * data. Tapping a product logs an entry statistic and opens its detail page, unless the package
 * name is empty or belongs to this app.
 */
package com.hz.wzsdk.ui.ui.fragments.home.discover;

import android.text.TextUtils;
import android.view.View;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.sdk.core.AppExecutor.TaskCallback;
import com.hz.sdk.core.AppExecutor.TaskExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.UserDynamicListBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ViewContracts.dynamic.UserDynamicView;
import com.hz.wzsdk.ui.presenter.dynamic.DynamicPresenter;
import com.hz.wzsdk.ui.ui.adapter.user.UserDynamicAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

/**
 * @Description:发现-用户动态页面Fragment
 */
public class UserDynamicFragment extends BaseRcvPagingFragment<UserDynamicListBean.UserDynamicBean> implements UserDynamicView {

    @AutoInstantiate
    private DynamicPresenter mPresenter;

    /**
     * Stamp of the most recent request, used to reject out-of-date replies.
     */
    private long lastSendTime;

    public static UserDynamicFragment newInstance() {
        return new UserDynamicFragment();
    }

    /**
     * 产品点击监听
     */
    private void onProductClick(View view, UserDynamicListBean.UserDynamicBean bean, int i) {
        if(TextUtils.isEmpty(bean.getPackageName())) {
            return;
        }
        // Tapping an entry for this app's own package does nothing.
        if(TextUtils.equals(bean.getPackageName(),AppUtils.getAppPackageName())) {
            return;
        }
        PutStatHelper.getInstance().enterLocation(bean.getAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_HOME_FIND_USERDYNAMIC.index);
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRODUCT_DETAIL", String.valueOf(bean.getAppId()));

    }

    @Override
    protected void initAdapter() {
        mAdapter = new UserDynamicAdapter(getActivity());
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void getData() {
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... objects) {
                long time = DateUtils.getNowMills();
                // The stamp is stored before the request goes out, so any reply with an earlier
                // stamp already counts as out of date.
                lastSendTime = time;
                // page and spinnerPosition come from the paging base class; DiscoverFragment sets
                // them through the arguments it writes.
                mPresenter.loadUserDynamic(10, page, dealGroupType(spinnerPosition), time);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setOnItemChildClickListener(R.id.rl_product, (view, bean, i) -> onProductClick(view, bean, i));

    }

    @Override
    public int dealGroupType(int i) {
        // The spinner position is used directly as the group type.
        return i;
    }

    @Override
    public void obtainUserDynamic(UserDynamicListBean result, boolean isRefresh,long time) {
        // Example: requests stamped 1000 and then 1500. A reply stamped 1000 that arrives later
        // meets lastSendTime 1500 > 1000 and is ignored, while the 1500 reply passes.
        if(lastSendTime<=time) {
            getDataCallBack(result,isRefresh);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cast requires initAdapter to have set a UserDynamicAdapter; this releases the ads
        // that adapter holds.
        if(mAdapter!=null){
            ((UserDynamicAdapter)mAdapter).destroyAd();
        }
    }
}
