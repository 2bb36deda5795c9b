/*
 * Hosts the invite-records screen: a header with three animated totals, a four-tab switcher over a
 * pager of InviteDetailsFragment pages, and buttons to share an invitation or open the reward
 * page. initView wires the views, creates the pages for types 0 to 3 and binds the switcher to the
 * pager. The first remote load shows a loading view over the header area and calls getData; child
 * pages also call getData when they reload their first page. getData runs the presenter on a
 * worker thread, and getInviteDetails then shows either the totals or a no-friends placeholder.
 */
package com.hz.wzsdk.ui.ui.fragments.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.RollingMultipleTextView;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.view.SwitchButton;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.callback.invite.InviteListView;
import com.hz.wzsdk.ui.entity.invite.InviteApprentTaskBean;
import com.hz.wzsdk.ui.entity.invite.InviteRecordListBean;
import com.hz.wzsdk.ui.invite.InviteListPresenter;
import com.hz.wzsdk.ui.ui.dialog.InviteApprentTaskDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

public class InviteDetailsContainerFragment extends MainHeaderFragment implements
        InviteListView{
    /**
     * Tab switcher bound to mViewPager, labelled with title.
     */
    private SwitchButton mSwitchButton;
    /**
     * Index i labels the page built with InviteDetailsFragment.newInstance(i) in initFragments, so
     * both must keep the same order and count.
     */
    private String[] title = {"全部", "任务奖励", "提现奖励", "回归奖励"};
    /**
     * Never assigned here, so it stays 0 and the first tab is selected at start.
     */
    private int mCurrentIndex;
    private CustomToolBar toolBar;
    private TextView inviteFriend;
    private RollingMultipleTextView  rmtAll;
    private RollingMultipleTextView  rmtProfit;
    private RollingMultipleTextView rmtNoActivated;
    private RelativeLayout rlProfitMain;
    /**
     * Target view for the loading and empty overlays used in onFirstLoadRemoteData and
     * getInviteDetails.
     */
    private RelativeLayout hide;
    /**
     * Totals area; getInviteDetails shows it only when the record list is non-empty.
     */
    private RelativeLayout rlContent;
    /**
     * No-friends placeholder, shown by getInviteDetails when no records come back.
     */
    private LinearLayout noFriend;
    @AutoInstantiate
    private InviteListPresenter mPresenter;


    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_invite_details_container;
    }

    @Override
    protected void initView() {
        super.initView();
        mSwitchButton = findChildViewById(R.id.sb_tab);
        // mViewPager and mFragments are not declared in this class; they come from a superclass.
        mViewPager = findChildViewById(R.id.ns_view_pager);
        toolBar = findChildViewById(R.id.tool_bar);
        rmtAll = findChildViewById(R.id.rmt_all);
        rmtProfit = findChildViewById(R.id.rmt_profit);
        rmtNoActivated = findChildViewById(R.id.rmt_no_activated);
        rlProfitMain = findChildViewById(R.id.rl_profit_main);
        rmtAll.setNumberIndex(1);
        rmtProfit.setNumberIndex(1);
        rmtProfit.setUnit(2);
        rmtNoActivated.setNumberIndex(1);
        rmtNoActivated.setUnit(2);
        hide = findChildViewById(R.id.rl_for_hide);
        rlContent = findChildViewById(R.id.rl_child);
        noFriend = findChildViewById(R.id.ll_no_friend);
        inviteFriend = findChildViewById(R.id.tv_invite_friend);
        mSwitchButton.setmSelDrawable(com.hz.wzsdk.core.R.drawable.shape_common_button_r12_bg6);
        mSwitchButton.setmUnselectDrawable(com.hz.wzsdk.core.R.drawable.shape_common_button_r12_bg9);
        mSwitchButton.updateText(title);
        // The pages must exist before the pager adapter is created, because TabPagerAdapter
        // receives mFragments together with title.
        initFragments();
        mViewPager.setNoScroll(false);
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, title));
        // The switcher is bound to the pager first, and only then is mCurrentIndex selected.
        mSwitchButton.setViewPager(mViewPager);
        mSwitchButton.setCurrentItem(mCurrentIndex);
        // The toolbar's right text and rlProfitMain both open the same MY_INVITE_REWARD page.
        toolBar.setRightText("我的奖励");
        toolBar.setRightTextColor(R.color.ff191919);
        toolBar.setOnRightClickListener(new CustomToolBar.OnRightClickListener() {
            @Override
            public void onClick(View v) {
                QuickManager.INSTANCE.startWithAndroid(mContext, "MY_INVITE_REWARD");
            }
        });
        rlProfitMain.setOnClickListener(this::onProfitClick);
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The loading overlay covers hide rather than the whole fragment; getInviteDetails removes
        // it.
        showLoading(hide);
        getData();
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }


    private void initFragments() {
        // Types 0 to 3 line up with the title order: all, task, withdrawal and return rewards.
        mFragments.add(InviteDetailsFragment.newInstance(0));
        mFragments.add(InviteDetailsFragment.newInstance(1));
        mFragments.add(InviteDetailsFragment.newInstance(2));
        mFragments.add(InviteDetailsFragment.newInstance(3));
    }

    public static InviteDetailsContainerFragment newInstance() {
        return new InviteDetailsContainerFragment();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        // The toolbar back button pops this fragment.
        this.toolBar.setOnBackClickListener(this::onBackClick);
        this.inviteFriend.setOnClickListener(this::onClockInClick);
    }

    /**
     * 邀请好友
     * @param view
     */
    private void onClockInClick(View view) {
        // 邀请好友点击事件
        DelayPutStatHelper.getInstance()
                .putThrottled(DelayPutStatHelper.DelayPutStatMnum.INVITE_CLICK.key, "");
        // The click has already been logged through the throttled stats helper. The share result
        // only produces toasts on cancel and on success, while start and error are ignored.
        ShareManager.INSTANCE.share(getActivity(), ShareLoc.Invitation, new HZShareListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {
                ToastUtils.toast("分享取消");
            }

            @Override
            public void onResult() {
                ToastUtils.toast("分享成功!");
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Public because InviteDetailsFragment calls it when reloading its first page, so a child
     * refresh also refreshes the header totals. It loads through the IncludingEmpty variant with
     * arguments 100, 1 and 0, where child pages pass their own type in place of 0.
     */
    public void getData() {
        AppExecutor.TaskExecutor.getInstance().execute(new AppExecutor.TaskCallback() {

            @Override
            public void work(Object... obj) {
                mPresenter.loadInviteRecordsIncludingEmpty(100, 1, 0);
            }
        });
    }


    /**
     * 返回上一页
     * @param view
     */
    private void onBackClick(ImageView view) {
        // Leaves this screen.
        pop();
    }

    /**
     * 点击我的邀请奖励
     * @param view
     */
    private void onProfitClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(mContext, "MY_INVITE_REWARD");
    }

    @Override
    public void getInviteDetails(InviteRecordListBean bean, boolean hasNextPage) {
        // The overlay is cleared before deciding which area to show.
        hideLoading(hide);
        hideEmptyView(hide);
        // A null bean, a null list or an empty list shows the placeholder and skips the totals, so
        // any numbers already displayed stay as they were.
        if (bean == null || bean.getList() == null
                || bean.getList().size() == 0) {
            noFriend.setVisibility(View.VISIBLE);
            rlContent.setVisibility(View.GONE);
        }else {
            if(bean.getList().size() > 0 ){
                rlContent.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE, so the placeholder still takes up its layout space.
                noFriend.setVisibility(View.INVISIBLE);
            }
            // Each total is passed as a string for the rolling animation; for example, an
            // inviteNum of 5 becomes "5".
            rmtAll.runWithAnimation(String.valueOf(bean.getInviteNum()));
            rmtProfit.runWithAnimation(String.valueOf(bean.getRewardAmount()));
            rmtNoActivated.runWithAnimation(String.valueOf(bean.getRemainAmount()));
        }
    }

    @Override
    public void getInviteTaskDetails(InviteApprentTaskBean bean, boolean hasNextPage) {
        // Shows the apprentice task details in a dialog; none of its callbacks do anything here.
        InviteApprentTaskDialog dialog = new InviteApprentTaskDialog(getActivity(), bean,
                new InviteApprentTaskDialog.InviteApprentTaskCallback() {
                    @Override
                    public void onFail(String memberId) {
                    }

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onSuccess(InviteApprentTaskBean bean) {

                    }
                });
        dialog.show();
    }
}
