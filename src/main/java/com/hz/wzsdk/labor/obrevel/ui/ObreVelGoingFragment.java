/*
 * Fetches the current user's ongoing CPA tasks from ObrevelSdkManager and shows them in a
 * refreshable list. initView prepares the SDK if needed, along with the views and the adapter.
 * initData triggers the first getData, and pull-to-refresh and tapping the empty view call getData
 * again. Each response ends the refresh state and swaps the adapter's whole contents, and tapping
 * a row opens that task's detail in the SDK. The lifecycle helper registered in initView is
 * unregistered in onDestroy.
 */
package com.hz.wzsdk.labor.obrevel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.http.OnResultAdapter;
import com.google.gson.reflect.TypeToken;
import com.hz.lib.xui.utils.ActivityLifecycleHelper;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.obrevel.entity.ObreVelBean;

import java.util.List;

/**
 * Lists the user's ongoing CPA tasks from the Obrevel SDK. Either the list or the no-data view is
 * visible, never both.
 */
public class ObreVelGoingFragment extends BaseCoreFragment
{
    private View mSpace;
    private ImageView mIvBack;
    private LinearLayout mLlNoData;
    private CustomRecyclerView mRecyclerView;
    private ObreVelGoingAdapter mAdapter;
    /**
     * Ignores a second tap that arrives too quickly, so one press cannot pop twice.
     */
    private void onBackClick(View view)
    {
        if (ClickUtils.isFastDoubleClick(view))
        {
            return;
        }
        pop();
    }

    /**
     * Requests the list keyed by the user's channel uuid and the device key; both callbacks stop
     * the loading indicator and end the refresh animation, so the list never stays in the
     * refreshing state.
     */
    private void getData()
    {
        ObrevelSdkManager.getListCpaOngoing(_mActivity, UserInfoManager.getInstance().getUserInfo().getChUuid(),
                HzParameter.getDeviceKey(), new OnResultAdapter()
                {
                    @Override
                    public void onFail(String msg)
                    {
                        hideLoading(null);
                        hideLoading();
                        mRecyclerView.refreshComplete();
                        mRecyclerView.setVisibility(View.GONE);
                        mLlNoData.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccessObject(Object result)
                    {
                        hideLoading(null);
                        hideLoading();
                        mRecyclerView.refreshComplete();
                        // The SDK returns an untyped object, so it is converted to its string form
                        // and parsed as a JSON array of ObreVelBean; the anonymous TypeToken
                        // subclass keeps the generic element type for Gson.
                        TypeToken<List<ObreVelBean>> typeToken = new TypeToken<List<ObreVelBean>>() {};
                        List<ObreVelBean> list = GsonUtils.fromJson(result.toString(), typeToken.getType());
                        // A null parse result and an empty array are both shown as the no-data
                        // view, which also serves as the retry target.
                        if (list == null || list.size() == 0)
                        {
                            mRecyclerView.setVisibility(View.GONE);
                            mLlNoData.setVisibility(View.VISIBLE);
                            return;
                        }
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mLlNoData.setVisibility(View.GONE);
                        // replaceAll substitutes the full list rather than appending, matching the
                        // request, which carries no page or offset.
                        mAdapter.replaceAll(list);
                    }
                });
    }

    public static ObreVelGoingFragment newInstance()
    {
        Bundle args = new Bundle();
        ObreVelGoingFragment fragment = new ObreVelGoingFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_obrevel_earn_going;
    }

    @Override
    protected void initView()
    {
        ActivityLifecycleHelper.register(_mActivity);
        // The route (OPEN_OBREVEL_SDK_GOING) can be taken before the task page (ObreVelFragment) ever set the
        // channel SDK up: set it up the same way (app id, the user's ext uuid) when it is not.
        if (app.sdk.config.ApiClient.instance == null)
        {
            ObrevelSdkManager.init(_mActivity.getApplication(), ContentConfig.mBaseFinalBean.getObrevel_earn_appid());
            ObrevelSdkManager.setExtraParam(UserInfoManager.getInstance().getUserInfo().getExtUuid());
        }
        mSpace = findViewById(R.id.space);
        mIvBack = findViewById(R.id.iv_obrevel_going_back);
        mLlNoData = findViewById(R.id.ll_obrevel_going_nodata);
        // Sdk type 1 shows the spacer view; every other type hides it.
        if (ContentConfig.getWz_sdk_type() == 1)
        {
            mSpace.setVisibility(View.VISIBLE);
        }
        else
        {
            mSpace.setVisibility(View.GONE);
        }
        mRecyclerView = findViewById(R.id.rcv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        // initListener dereferences mAdapter, mLlNoData and mIvBack, so it relies on initView
        // having run first.
        mAdapter = new ObreVelGoingAdapter(_mActivity);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData()
    {
        getData();
    }

    @Override
    public boolean onBackPressedSupport()
    {
        return super.onBackPressedSupport();
    }


    @Override
    public void onDestroy()
    {
        ActivityLifecycleHelper.unregister(_mActivity);
        super.onDestroy();
    }

    @Override
    public void initListener()
    {
        super.initListener();
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<ObreVelBean>()
        {
            @Override
            public void onItemClick(View view, ObreVelBean data, int position)
            {
                // Opening the detail is delegated to the SDK with only the row's task id.
                ObrevelSdkManager.launchCpaDetail(_mActivity, data.getTask_id());
            }
        });


        mLlNoData.setOnClickListener(v -> onRetryClick(v));
        mIvBack.setOnClickListener(v -> onBackClick(v));
        mRecyclerView.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener()
        {
            @Override
            public void onRefresh()
            {
                getData();
            }

            @Override
            public void onLoadMore()
            {
                // The whole list comes in one response, so a load-more request is answered at once
                // with no-more instead of a fetch.
                mRecyclerView.hasNoMore();
            }
        });
    }

    private void onRetryClick(View v)
    {
        if (ClickUtils.isFastDoubleClick(v))
        {
            return;
        }
        // Uses the same double-tap guard as the back button before requesting again.
        getData();
    }

    @Override
    protected void onFirstLoadRemoteData()
    {
        super.onFirstLoadRemoteData();
    }

    @Override
    public void onSupportVisible(boolean isVisible)
    {
        super.onSupportVisible(isVisible);
    }

}
