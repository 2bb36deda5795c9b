/*
 * Shows the look-around page: a search button, a download entry, a recently-played button and a
 * scrollable column of three promotion sections (HstPromoteView, AdPromoteView, TaskPromoteView)
 * tied to a three-tab strip. Data is requested through LookAroundPresenter.loadLookAroundData and
 * comes back through getDataSuccess or getDataFail, and both of these stop the pull-to-refresh
 * spinner and the loading views. Tabs and scroll position follow each other in both directions.
 * Reselecting a tab scrolls to its section, and scrolling moves the selected tab. The isClick flag
 * stops the two from fighting.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.common.widget.tablayout.listener.OnTabSelectListener;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.ad.AdPromoteView;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.LookAroundBean;
import com.hz.wzsdk.nodes.common.ui.lookaround.hst.HstPromoteView;
import com.hz.wzsdk.nodes.common.ui.lookaround.task.TaskPromoteView;

public class LookAroundFragment extends BaseCoreFragment implements LookAroundView {
    private static final String PARAM_TYPE = "param_type";
    /**
     * True for about 100 ms after a tab reselect. While it is set, the scroll listener ignores
     * changes, so the programmatic scrollTo does not move the tab selection back.
     */
    private boolean isClick;
    private ImageView mIvPlayRecently;

    private ShapeTextView mStvSearch;
    private RelativeLayout mRlDownloadApp;
    private SlidingTabLayout mTabLayout;
    private NestedScrollView mNsv;
    private LinearLayout mLlScroll;
    private HstPromoteView mHstPromote;
    private AdPromoteView mAdPromote;
    private TaskPromoteView mTaskPromote;
    private SwipeRefreshLayout swipeRefreshLayout;
    @AutoInstantiate
    private LookAroundPresenter mPresenter;

    /**
     * Read from the arguments in initView. Only type 0 assigns the tab titles below.
     */
    private int mType;
    private String[] titles;

    public static LookAroundFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type);
        LookAroundFragment fragment = new LookAroundFragment();
        // Arguments go in through addSupportArguments and are read back with getSupportArguments
        // in initView. The type defaults to 0 when absent.
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_look_around;
    }

    @Override
    protected void initView() {
        // When hosted in LookAroundPagerFragment, whose ViewPager2 is rotated 180 degrees, this
        // counter-rotation keeps the page content upright.
        rootView.setRotation(180);
        mType = getSupportArguments().getInt(PARAM_TYPE, 0);
        swipeRefreshLayout = findViewById(R.id.swipe);
        mStvSearch = findViewById(R.id.stv_search);
        mRlDownloadApp = findViewById(R.id.rl_download_app);
        mIvPlayRecently = findViewById(R.id.iv_play_recently);
        mTabLayout = findViewById(R.id.tab_layout);
        mNsv = findViewById(R.id.nsv);
        mLlScroll = findViewById(R.id.ll_scroll);

        mHstPromote = findViewById(R.id.hst_promote);
        mAdPromote = findViewById(R.id.ad_promote);
        mTaskPromote = findViewById(R.id.task_promote);
        // With nested scrolling off, this scroll view does not dispatch its scrolling to
        // nested-scrolling parents.
        mNsv.setNestedScrollingEnabled(false);
        // Gives HstPromoteView a reference to this fragment before any data is set on it in
        // getDataSuccess.
        mHstPromote.attachFragment(this);

        if (mType == 0) {
            titles = new String[]{"红薯推赚钱", "看广告赚钱", "做任务赚钱"};
        }
        // Tab index i matches child i of mLlScroll. Both the reselect handler and the scroll
        // listener depend on that order.
        mTabLayout.setupTitle(titles);
        mTabLayout.setCurrentTab(0);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
                // Marks the coming scroll as tab-driven so the listener below skips it. The timer
                // callback clears the flag after 100 ms.
                isClick = true;
                RxTimerUtils.get().timer(100, new RxTimerUtils.OnRxTimer() {
                    @Override
                    public void doNext(long number) {
                        isClick = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                // Scrolls so the chosen section's top edge sits at the top of the view. This
                // requires a child of mLlScroll at every tab position.
                mNsv.scrollTo(0, mLlScroll.getChildAt(position).getTop());
            }
        });

        // View.setOnScrollChangeListener exists only from API 23, so on older devices scrolling
        // does not update the tab.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNsv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (isClick) {
                        return;
                    }
                    //给一个 20dp 的容错
                    int f1Offset = mLlScroll.getChildAt(0).getTop();
                    int f2Offset = mLlScroll.getChildAt(1).getTop();
                    int f3Offset = mLlScroll.getChildAt(2).getTop();
                    // Example: at density 3 the 20dp margin is 60 px. With section tops at 0, 900
                    // and 1800 and scrollY 850, p is 910, so tab 1 is selected. A p exactly equal
                    // to a section top matches no branch, and the tab stays as it was.
                    int p = scrollY + DensityUtils2.dp2px(mContext, 20);
                    if (p > f1Offset && p < f2Offset) {
                        mTabLayout.setCurrentTab(0);
                    } else if (p > f2Offset && p < f3Offset) {
                        mTabLayout.setCurrentTab(1);
                    } else if (p > f3Offset) {
                        mTabLayout.setCurrentTab(2);
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // Only the first remote load shows the full loading view. Later pull-to-refresh loads rely
        // on the swipe spinner.
        showLoading(null);
        getData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The spinner is turned off again in getDataSuccess or getDataFail.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        mStvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped so the target is not started twice. The same guard
                // is used on all three buttons.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // Starts the target keyed SEARCH_NODES through QuickManager, using the hosting
                // activity.
                QuickManager.INSTANCE.startWithAndroid(_mActivity, "SEARCH_NODES");
            }
        });
        mRlDownloadApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(_mActivity, "WZ_DOWNLOAD");
            }
        });
        mIvPlayRecently.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // Acts only when the parent is LookAroundPagerFragment. It smooth-scrolls the
                // pager to item 1, the LastPlayFragment page.
                if (getParentFragment() instanceof LookAroundPagerFragment) {
                    ((LookAroundPagerFragment) getParentFragment()).setCurrentItem(1, true);
                }
            }
        });
    }

    /**
     * Requests data without showing the loading view. It is used by the first load (after
     * showLoading), by pull-to-refresh and by onSupportVisible.
     */
    public void getData() {
        mPresenter.loadLookAroundData();
    }

    @Override
    public void getDataSuccess(LookAroundBean bean) {
        // Every result path first stops the refresh spinner and clears both loading views,
        // whichever one was shown.
        swipeRefreshLayout.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        hideErrorView();

        // A null bean leaves the three sections with their previous contents, but the loading and
        // error views are still cleared.
        if (bean != null) {
            mHstPromote.setAppList(bean.getRedList());
            mAdPromote.setItems(bean.getAdList());
            mTaskPromote.setPromoteList(bean.getTaskList());
        }
    }

    @Override
    public void getDataFail(String errorMsg) {
        swipeRefreshLayout.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        // On failure the sections keep whatever they showed before, and the error view is shown.
        showErrorView();
    }

    @Override
    public void onSupportVisible(boolean isSupportVisible) {
        super.onSupportVisible(isSupportVisible);
        // A reload happens only when this is called with false. With true, nothing beyond the base
        // handling runs.
        if (!isSupportVisible) {
            getData();
        }
    }

    /**
     * Unlike getData, this shows the loading view first. The result callbacks hide it again.
     */
    public void refreshData() {
        showLoading();
        mPresenter.loadLookAroundData();
    }
}
