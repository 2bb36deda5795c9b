/*
 * Shows the CPA task lists from ObrevelSdkManager together with a scrolling strip of other users'
 * reward messages. getData sends two independent SDK requests. The full task list fills the
 * RecyclerView, or the empty-state text when there is nothing to show. The ongoing list fills a
 * grid of at most four items, with a "more" link. getData runs from initData, on every visibility
 * callback and on swipe refreshes spaced more than ten seconds apart. The presenter loads the
 * dynamic list, and updateDynamic turns it into banner rows.
 */
package com.hz.wzsdk.labor.obrevel.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.http.OnResultAdapter;
import com.google.gson.reflect.TypeToken;
import com.hz.lib.xui.utils.DarkModeSupport;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.MultiTextBannerView;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.obrevel.entity.ObreVelBean;
import com.hz.wzsdk.labor.quiz.QuizPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 哆点答题赚
 */
public class ObreVelFragment extends BaseCoreFragment implements ObreVelDynamicView {

    /**
     * Not assigned anywhere in this class, yet initData calls it, so it must be set before
     * initData runs.
     */
    @AutoInstantiate
    private QuizPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private TextView mTvNoData;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView mTvMore;
    private LinearLayout mLlDynamic;
    private MultiTextBannerView mTextBannerView;
    /**
     * Wall-clock time in ms of the last swipe refresh that was let through. It starts at 0, so the
     * first swipe always passes the ten-second check.
     */
    private long lastRefreshTime;
    private RelativeLayout mRlMain;
    private CustomGridView mGvList;
    /**
     * Adapter for the ongoing grid, which holds at most the first four ongoing tasks.
     */
    private ObreVelItemAdapter mGvAdapter;
    /**
     * Adapter for the full task list in the RecyclerView.
     */
    private ObreVelAdapter mAdapter;
    private NodeHeadView mNhvView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_obrevel_earn;
    }

    public static ObreVelFragment newInstance() {
        Bundle args = new Bundle();
        ObreVelFragment fragment = new ObreVelFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        getData();
        // Loads the reward messages that end up in updateDynamic. This runs separately from the
        // two task-list requests in getData.
        mPresenter.loadDynamicList();
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<ObreVelBean>() {
            @Override
            public void onItemClick(View v, ObreVelBean bean, int position) {
                // Fast repeated taps are dropped, so the SDK detail page opens once per tap.
                if (ClickUtils.isFastDoubleClick(v)) return;
                ObrevelSdkManager.launchCpaDetail(_mActivity, bean.getTask_id());
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Example: a swipe 4 s after the last allowed one gives mills 4000, which is not
                // over 10000, so the spinner is stopped and no request is sent. A swipe 12 s later
                // reloads both lists.
                long mills = System.currentTimeMillis() - lastRefreshTime;
                if (mills > 10 * 1000) {
                    lastRefreshTime = System.currentTimeMillis();
                    getData();
                } else {
                    // SwipeRefreshLayout shows its spinner by itself on the gesture, so a
                    // throttled swipe must stop it here or the spinner would keep turning.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        mTvMore.setOnClickListener(v -> {
            onMoreClick(v);
        });
        mGvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtils.isFastDoubleClick(view)) return;
                // The position indexes the grid adapter's own data, which holds at most four
                // ongoing tasks. It does not index the full list.
                ObrevelSdkManager.launchCpaDetail(_mActivity, mGvAdapter.getDatas().get(position).getTask_id());
            }
        });
    }

    private void onMoreClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) return;
        // The "more" link opens the full ongoing-task scene through QuickManager instead of
        // showing more rows here.
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "OPEN_OBREVEL_SDK_GOING");
    }

    @Override
    protected void initView() {
        DarkModeSupport.setBarDarkMode(_mActivity);
        // Sets up the SDK that getData and the item taps use, with the configured app id and the
        // user's ext uuid as the extra parameter. getUserInfo() is dereferenced directly, so this
        // assumes a logged-in user.
        ObrevelSdkManager.init(_mActivity.getApplication(), ContentConfig.mBaseFinalBean.getObrevel_earn_appid());
        ObrevelSdkManager.setExtraParam(UserInfoManager.getInstance().getUserInfo().getExtUuid());
        Log.e("pgaipcddfun", "extuuid--->" + UserInfoManager.getInstance().getUserInfo().getExtUuid());
        Log.e("pgaipcddfun", "chuuid--->" + UserInfoManager.getInstance().getUserInfo().getChUuid());

        swipeRefreshLayout = findViewById(R.id.swiper);
        mTvMore = findViewById(R.id.tv_obrevel_more);
        mLlDynamic = findViewById(R.id.ll_dynamic);
        mTextBannerView = findViewById(R.id.text_banner);

        //进行中列表(网格)-----
        mRlMain = findViewById(R.id.rl_dd_fun_going_main);
        mGvList = findViewById(R.id.gv_dd_fun_going_list);
        mGvAdapter = new ObreVelItemAdapter(getContext());
        mGvList.setAdapter(mGvAdapter);

        mRecyclerView = findViewById(R.id.rcv);
        mTvNoData = findViewById(R.id.tv_no_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ObreVelAdapter(_mActivity);
        mRecyclerView.setAdapter(mAdapter);

        mNhvView = findViewById(R.id.nhv_head);
        // Scene key OPEN_OBREVEL_SDK; closing the head view pops this fragment.
        mNhvView.setupNodeTitle("OPEN_OBREVEL_SDK", getActivity(), R.drawable.icon_obrevel_earn_icon
                , "答题赚", new NodeHeadView.NodeActionListener() {
                    @Override
                    public void onClose() {
                        pop();
                    }

                    @Override
                    public void onFail(String s) {

                    }

                    @Override
                    public void onResult2() {
                    }
                });
    }

    @Override
    public boolean onBackPressedSupport() {
        // While the head view is bound, back shows its exit dialog and consumes the event. Leaving
        // the screen then goes through onClose and pop(). The default handling applies only when
        // the head view is missing.
        if (mNhvView != null) {
            mNhvView.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        // Restores the light bar mode, because initView switched the bars to dark mode.
        DarkModeSupport.changeBarLightMode(_mActivity);
        super.onDestroy();
        if (mGvAdapter != null) {
            mGvAdapter.onDestory();
        }
    }


    /**
     * The two requests finish independently and in either order. Each callback stops the refresh
     * spinner and updates only its own section, so one failing does not hide the other.
     */
    private void getData() {
        ObrevelSdkManager.getListCpa(_mActivity, UserInfoManager.getInstance().getUserInfo().getChUuid(), HzParameter.getDeviceKey(), new OnResultAdapter() {
            @Override
            public void onFail(String msg) {
                swipeRefreshLayout.setRefreshing(false);
                hideLoading(null);
                mRecyclerView.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
                hideLoading();
                Log.i("pgaipcddfun", msg);
            }

            @Override
            public void onSuccessObject(Object object) {
                hideLoading(null);
                swipeRefreshLayout.setRefreshing(false);
                Log.i("pgaipcddfun", object.toString());
                // The anonymous TypeToken subclass keeps the generic type List<ObreVelBean> for
                // Gson. The SDK result is parsed from its toString() text.
                Type type = new TypeToken<List<ObreVelBean>>() {
                }.getType();
                List<ObreVelBean> obreVelBeanList = GsonUtils.fromJson(object.toString(), type);
                Log.e("pgaipcddfun", "ObreVelBean--->" + (obreVelBeanList == null ? 0 : obreVelBeanList.size()));
                // A null result from parsing and an empty list are handled the same way: the list
                // is hidden and the no-data text is shown.
                if (obreVelBeanList == null || obreVelBeanList.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mTvNoData.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mTvNoData.setVisibility(View.GONE);
                    // replaceAll swaps out the previous rows, so repeated refreshes do not append
                    // duplicates.
                    mAdapter.replaceAll(obreVelBeanList);
                }
            }
        });

        ObrevelSdkManager.getListCpaOngoing(_mActivity, UserInfoManager.getInstance().getUserInfo().getChUuid(), HzParameter.getDeviceKey(), new OnResultAdapter() {
            @Override
            public void onFail(String msg) {
                swipeRefreshLayout.setRefreshing(false);
                hideLoading(null);
                hideLoading();
                // When the ongoing request fails, the whole ongoing section is hidden: the grid,
                // its container and the "more" link.
                mGvList.setVisibility(View.GONE);
                mRlMain.setVisibility(View.GONE);
                mTvMore.setVisibility(View.GONE);
            }

            @Override
            public void onSuccessObject(Object object) {
                swipeRefreshLayout.setRefreshing(false);
                hideLoading(null);
                Log.i("pgaipcddfun", "getListCpaOngoing-->" + object.toString());
                Type type = new TypeToken<List<ObreVelBean>>() {
                }.getType();
                List<ObreVelBean> obreVelBeanList = GsonUtils.fromJson(object.toString(), type);
                Log.e("pgaipcddfun", "getListCpaOngoing--->" + (obreVelBeanList == null ? 0 : obreVelBeanList.size()));
                if (obreVelBeanList == null || obreVelBeanList.size() == 0) {
                    mGvList.setVisibility(View.GONE);
                    mRlMain.setVisibility(View.GONE);
                    mTvMore.setVisibility(View.GONE);
                } else {
                    mRlMain.setVisibility(View.VISIBLE);
                    mGvList.setVisibility(View.VISIBLE);
                    mTvMore.setVisibility(View.VISIBLE);
                    List<ObreVelBean> datas = new ArrayList<>();
                    // Example: 7 ongoing tasks give indices 0 to 3 in the grid, and 3 tasks are
                    // shown as they are. The sublist is copied into a new ArrayList, so the
                    // adapter does not keep a view of the parsed list.
                    if (obreVelBeanList.size() > 4) {
                        datas.addAll(obreVelBeanList.subList(0, 4));
                        mGvAdapter.replaceAll(datas);
                    } else {
                        mGvAdapter.replaceAll(obreVelBeanList);
                    }
                }
            }
        });
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
    }

    @Override
    public void onSupportVisible(boolean isVisible) {
        super.onSupportVisible(isVisible);
        // Reloads both task lists on every visibility callback, whatever the value of isVisible.
        getData();
    }

    @Override
    public void updateDynamic(DiscoverDynamicRankBean bean) {
        // A null bean, a null list or an empty list hides the strip and stops the banner
        // animation, so it does not keep cycling old rows.
        if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
            mLlDynamic.setVisibility(View.GONE);
            mTextBannerView.stopViewAnimator();
            return;
        }
        mLlDynamic.setVisibility(View.VISIBLE);
        List<View> items = new ArrayList<>();
        for (DiscoverDynamicRankBean.RankListBean resultBean : bean.getList()) {
            // One row is inflated per entry. Its prefix is "name(ID:id)", followed by the content.
            // The suffix shows gold when currencyType is 1 and an amount in yuan for any other
            // value. Example: currencyType 1 with showGold 500 gives "500" followed by the gold
            // string.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_multiple_dynamic, null);
            MultipleTextView multipleTextView = view.findViewById(R.id.tv_dynamic);
            multipleTextView.setPrefixText(resultBean.getUserName() + "(ID:" + resultBean.getUserId() + ")");
            multipleTextView.setContentText(resultBean.getContent());
            if (resultBean.getCurrencyType() == 1) {
                multipleTextView.setSuffixText(resultBean.getShowGold() + ResUtils.getString(R.string.hzwz_text_gold));
            } else {
                multipleTextView.setSuffixText(resultBean.getShowAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
            }
            items.add(view);
        }
        mTextBannerView.setDatas(items);

    }
}
