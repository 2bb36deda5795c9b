package com.hz.wzsdk.ui.ui.fragments;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.window.BaseWindow;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.core.api.UiApi;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickMainFragment;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.ui.fragments.home.HomeFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.ui.ui.fragments.mine.MineFragment;
import com.hz.wzsdk.ui.ui.fragments.task.TaskFragment;

/**
 * The main page: home, earn (tasks), invite and mine tabs under a bottom bar. A page path's first
 * index picks the tab (see BaseCoreFragment.toPage).
 */
public class MainFragment extends QuickMainFragment {

    public static final int TAB_HOME = 0;
    public static final int TAB_EARN = 1;
    public static final int TAB_INVITE = 2;
    public static final int TAB_MINE = 3;

    private BottomNavigationView mBottomNav;
    private BaseWindow mRedFloat;
    private BaseWindow mNewRedFloat;
    private BaseWindow mDownLoadFloat;
    private final OneKeyEarnManager mOneKeyEarn = new OneKeyEarnManager();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {
        createFloatView();
        mFragments.clear();
        mFragments.add(new HomeFragment());
        mFragments.add(new TaskFragment());
        mFragments.add(InviteFragment.newInstance());
        mFragments.add(new MineFragment());
        mBottomNav = (BottomNavigationView) findViewById(R.id.main_nav_view);
        mViewPager = (NoScrollViewPager) findViewById(R.id.vp_main);
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments,
                ResUtils.getStringArray(R.array.wz_main_nav_item_text)));
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setNoScroll(true);
        // The one-key-earn drawer over the bottom bar: its red ball opens the panel the backend's config names.
        mOneKeyEarn.init(_mActivity, findViewById(R.id.one_key_drawer), findViewById(R.id.one_key_pop),
                findViewById(R.id.one_key_spacer), findViewById(R.id.one_key_bottom));

        // The queued pop-ups (splash notice first) start with the main page.
        DialogManager.getInstance().showSplashNotice(_mActivity, new DialogManager.NoticeCallback() {
            @Override
            public void onNoNotice() {
            }

            @Override
            public void onDialogDismiss() {
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mBottomNav.getMenu().getItem(position).setChecked(true);
            }
        });
        mBottomNav.setOnNavigationItemSelectedListener(this::selectTab);
    }

    private boolean selectTab(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.nav_wz_home) {
            mViewPager.setCurrentItem(TAB_HOME);
        } else if (itemId == R.id.nav_wz_earn) {
            mViewPager.setCurrentItem(TAB_EARN);
        } else if (itemId == R.id.nav_wz_invite) {
            mViewPager.setCurrentItem(TAB_INVITE);
        } else if (itemId == R.id.nav_wz_mine) {
            mViewPager.setCurrentItem(TAB_MINE);
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        mOneKeyEarn.release();
        super.onDestroyView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        QuickManager.INSTANCE.startWithAndroid(_mActivity, "PRELOAD_WEB");
    }

    /** The newcomer page hides the newcomer red-packet float while it shows, and shows it again when left. */
    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (!(event instanceof String) || mNewRedFloat == null) {
            return;
        }
        if (event.equals(ContentConfig.mBaseFinalBean.getEventBusTag().getHide_new_red_float())) {
            mNewRedFloat.hide();
        } else if (event.equals(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_new_red_float())) {
            mNewRedFloat.show();
        }
    }

    /**
     * The floating widgets belong to the main page at the bottom of the stack only; each is built
     * once (a null build is tried again next time).
     */
    private synchronized void createFloatView() {
        if (!QuickManager.INSTANCE.isBasisStackBottom(this)) {
            return;
        }
        if (mRedFloat == null) {
            mRedFloat = UiApi.getInstance().buildRedFloat(getActivity(), 1);
            if (mRedFloat != null) {
                mRedFloat.show();
            }
        }
        if (mNewRedFloat == null) {
            mNewRedFloat = UiApi.getInstance().buildNewRedFloat(getActivity());
            if (mNewRedFloat != null) {
                mNewRedFloat.show();
            }
        }
        if (mDownLoadFloat == null) {
            mDownLoadFloat = UiApi.getInstance().buildDownLoadFloat(getActivity());
        }
    }
}
