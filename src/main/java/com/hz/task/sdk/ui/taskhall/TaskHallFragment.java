package com.hz.task.sdk.ui.taskhall;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.task.sdk.R;
import com.hz.task.sdk.adapter.taskhall.DropDownSelectAdapter;
import com.hz.task.sdk.api.WzApi;
import com.hz.task.sdk.bean.YadTypeBean;
import com.hz.task.sdk.ui.taskhall.content.ContentFragment;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务大厅: one ContentFragment tab per task group, and a category filter whose chosen type ids
 * (comma separated, "0" for all) every tab loads with.
 */
public class TaskHallFragment extends BaseCoreFragment {

    /**
     * Task groups of the tabs, in the order of task_hall_tab_item_text.
     */
    static final int[] GROUP_TYPES = {0, 1, 2};

    private static String sType = "0";

    private TextView mTvFilter;
    private View mLlFilter;
    private ListView mLvTypes;
    private TextView mTvConfirm;
    private final List<YadTypeBean.ListDTO> mTypes = new ArrayList<>();
    private DropDownSelectAdapter mTypeAdapter;

    public TaskHallFragment() {
        sType = "0";
    }

    /**
     * The category filter the tabs load with.
     */
    public static String getType() {
        return sType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_hall;
    }

    @Override
    protected void initView() {
        mTvFilter = findViewById(R.id.tv_filter);
        mLlFilter = findViewById(R.id.ll_filter);
        mLvTypes = findViewById(R.id.lv_types);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mTypeAdapter = new DropDownSelectAdapter(mContext, mTypes);
        mLvTypes.setAdapter(mTypeAdapter);

        mFragments.clear();
        for (int groupType : GROUP_TYPES) {
            mFragments.add(ContentFragment.newInstance(groupType));
        }
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.vp_task_hall);
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, ResUtils.getStringArray(R.array.task_hall_tab_item_text)));
        mViewPager.setOffscreenPageLimit(mFragments.size());
        tabLayout.setViewPager(mViewPager);
        tabLayout.setCurrentTab(0);
    }

    @Override
    protected void initData() {
        mTvFilter.setOnClickListener(v -> mLlFilter.setVisibility(mLlFilter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        mTvConfirm.setOnClickListener(v -> {
            mLlFilter.setVisibility(View.GONE);
            sType = selectedTypes(mTypes);
            ((ContentFragment) mFragments.get(mViewPager.getCurrentItem())).refreshData(sType);
        });
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        AppExecutor.getInstance().execute(() -> HttpClient.INSTANCE.execute(
                HttpClient.INSTANCE.getService(WzApi.class).getAdTypeList(HttpParams.buildDefaultParams()),
                new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        YadTypeBean bean = resultBean.getError() ? null : resultBean.getJavaBean(YadTypeBean.class);
                        if (bean != null && bean.getList() != null) {
                            mTypes.clear();
                            mTypes.addAll(bean.getList());
                            mTypeAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    /**
     * The ids of the chosen categories joined by commas; "0" (all) when none is chosen.
     */
    static String selectedTypes(List<YadTypeBean.ListDTO> types) {
        StringBuilder ids = new StringBuilder();
        for (YadTypeBean.ListDTO type : types) {
            if (type.isSelect()) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(type.getId());
            }
        }
        return TextUtils.isEmpty(ids) ? "0" : ids.toString();
    }
}
