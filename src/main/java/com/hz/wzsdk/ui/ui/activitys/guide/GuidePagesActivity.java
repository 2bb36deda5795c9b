/*
 * Shows a four-page onboarding pager on first launch, or goes straight to an update check and then
 * opens WzFullActivity. initView reads a stored string under the "guide" key. A non-empty value
 * calls login(), and an empty one builds the pages. login() starts DialogApi.checkUpdate at most
 * once per instance, guarded by isStartLogin. Its onComplete callback launches WzFullActivity in a
 * new task and finishes this screen. getData asks the presenter on a TaskExecutor thread for the
 * tag list, which arrives through onTagListResult and is kept in list.
 */
package com.hz.wzsdk.ui.ui.activitys.guide;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.net.NetworkUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.base.BaseCoreActivity;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ViewContracts.callback.TagLikeListener;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;
import com.hz.wzsdk.ui.entity.tag.TagListBean;
import com.hz.wzsdk.ui.tag.presenter.TagManagePresenter;
import com.hz.wzsdk.ui.ui.activitys.WzFullActivity;
import com.hz.wzsdk.ui.ui.adapter.guide.GuidePagerAdapter;
import com.hz.wzsdk.ui.ui.fragments.guide.GuideContactServiceFragment;
import com.hz.wzsdk.ui.ui.fragments.guide.GuideFragment;

import java.util.ArrayList;
import java.util.List;

public class GuidePagesActivity extends BaseCoreActivity implements View.OnClickListener, TagLikeListener {

    private LinearLayout lin_back;
    private ViewPager view_pager;
    private GuidePagerAdapter adapter;
    /**
     * Value stored under "guide" in the guide-pages preferences, or "" when absent; a non-empty
     * value means the pager is skipped.
     */
    private String isFirst;
    private List<Fragment> mFragmentList;
    /**
     * Set to true once checkUpdate has been started and never cleared here, so every later login()
     * call returns early.
     */
    private boolean isStartLogin;
    @AutoInstantiate
    private TagManagePresenter likePresenter;
    private List<TagListBean.TagBean> list;
    /**
     * Index of the page last selected in the pager.
     */
    private int currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_pages);
        initView();
        // Runs in both branches of initView, so the tag list is requested whether or not the pager
        // is built.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guide already seen: try the update check again if it could not start earlier.
        if (!TextUtils.isEmpty(isFirst) && !isStartLogin) {
            login();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getData() {
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... args) {
                // Runs on the executor thread; the presenter reports back through the
                // TagLikeListener methods below.
                likePresenter.loadTagList();
            }
        });
    }

    private void initView() {
        isFirst = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "guide", "");
        if(!TextUtils.isEmpty(isFirst)) {
            login();
        } else {
            // initData must come first because initAdapter reads mFragmentList.size().
            initData();
            initAdapter();
        }
    }

    private void initAdapter() {
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        lin_back = (LinearLayout) findViewById(R.id.lin_back);
        lin_back.setOnClickListener(this);
        // With a limit of 4 and 4 pages, every fragment stays attached while the user swipes.
        view_pager.setOffscreenPageLimit(mFragmentList.size());
        adapter = new GuidePagerAdapter(getSupportFragmentManager(), mFragmentList);
        view_pager.setAdapter(adapter);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                // Pages 0 to 2 show lin_back and page 3 hides it; any other position leaves its
                // visibility unchanged.
                switch (position) {
                    case 0:
                    case 1:
                    case 2:
                        lin_back.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        lin_back.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        mFragmentList = new ArrayList<>();
        // Page order matters: indices 0 to 2 are GuideFragment pages and index 3 is the contact
        // page that onPageSelected and onClick refer to by number.
        Fragment fragment = GuideFragment.newInstance(0);
        mFragmentList.add(fragment);
        fragment = GuideFragment.newInstance(1);
        mFragmentList.add(fragment);
        fragment = GuideFragment.newInstance(2);
        mFragmentList.add(fragment);
        fragment = GuideContactServiceFragment.newInstance();
        mFragmentList.add(fragment);
    }

    @Override
    protected void onBtnRefreshClick() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    public void login() {
        // Returns without setting isStartLogin, so the next onResume calls login() again.
        if (NetworkUtils.getNetStateType() == NetworkUtils.NetState.NET_NO) {
            ToastUtils.toast(com.hz.wzsdk.core.R.string.hzwz_tips_no_network);
            return;
        }
        if(isStartLogin) {
            return;
        }
        // Set before the asynchronous check so an onResume during the check cannot start a second
        // one.
        isStartLogin = true;
        DialogApi.getInstance().checkUpdate(this, new DialogApi.OnCheckUpdateCallback() {
            @Override
            public void onNoUpdate() {

            }

            @Override
            public void onUpdate() {

            }

            // This is the only callback that leaves the screen. onCheckFail only shows a toast,
            // and isStartLogin stays true, so onResume will not retry.
            @Override
            public void onComplete() {
                hideLoading();
                Intent intent = new Intent(GuidePagesActivity.this, WzFullActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GuidePagesActivity.this.startActivity(intent);
                GuidePagesActivity.this.finish();
            }

            @Override
            public void onCheckFail() {
                ToastUtils.toast(com.hz.wzsdk.core.R.string.hzwz_tips_no_network);
            }

            @Override
            public void onCancelUpdate() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lin_back) {
            // Jumps to the last page, index 3, after a 100 ms delay posted on the view.
            lin_back.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view_pager.setCurrentItem(3);
                }
            }, 100);
        }
    }

    @Override
    public void onLikeRecListResult(HomeRecLikeBean response, boolean isMoreOptimize) {

    }

    @Override
    public void onTagListModifyResult(boolean isModify, int position, boolean isPut) {

    }

    @Override
    public void onTagListResult(TagListBean response) {
        // A null or empty response leaves the previously stored list unchanged.
        if(response != null && response.getList() != null && response.getList().size() > 0) {
            list = response.getList();
        }
    }

    @Override
    public void onTagListAdd(Boolean aBoolean) {

    }
}
