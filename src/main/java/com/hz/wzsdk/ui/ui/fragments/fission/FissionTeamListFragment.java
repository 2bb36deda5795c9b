/*
 * Shows the user's team size as a total plus four per-level counts. initData asks
 * TeamMemberPresenter to load them. The presenter answers through getTeamMemberListSuccess, which
 * fills the five MultipleTextView fields, or through getTeamMemberListFail, which shows a toast.
 * initListener uses mToolBar, which initView looks up, so initView must run first.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import android.widget.ImageView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ViewContracts.fission.TeamListView;
import com.hz.wzsdk.ui.fission.TeamMemberPresenter;
import com.hz.wzsdk.ui.entity.fission.TeamMemberBean;

public class FissionTeamListFragment extends BaseCoreFragment implements TeamListView {
    @AutoInstantiate
    TeamMemberPresenter presenter;
    private CustomToolBar mToolBar;
    private MultipleTextView mMtvTeamTotalNum;
    private MultipleTextView mMtvFirstTeamNum;
    private MultipleTextView mMtvSecondTeamNum;
    private MultipleTextView mMtvThirdTeamNum;
    private MultipleTextView mMtvFourthTotalNum;

    public static FissionTeamListFragment newInstance() {
        return new FissionTeamListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fission_team_list;
    }

    @Override
    protected void initData() {
        presenter.loadTeamMembers();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mToolBar.setOnBackClickListener(this::navigateBack);
    }

    @Override
    protected void initView() {
        mToolBar = (CustomToolBar) findViewById(R.id.tool_bar);
        mMtvTeamTotalNum = (MultipleTextView) findViewById(R.id.mtv_teamTotalNum);
        mMtvFirstTeamNum = (MultipleTextView) findViewById(R.id.mtv_firstTeamNum);
        mMtvSecondTeamNum = (MultipleTextView) findViewById(R.id.mtv_secondTeamNum);
        mMtvThirdTeamNum = (MultipleTextView) findViewById(R.id.mtv_thirdTeamNum);
        mMtvFourthTotalNum = (MultipleTextView) findViewById(R.id.mtv_fourthTotalNum);
    }

    private void navigateBack(ImageView imageView) {
        pop();
    }

    /**
     * A null bean is ignored, so the counts keep whatever text they already show. The fourth-level
     * view takes getFourthTeamNum.
     */
    @Override
    public void getTeamMemberListSuccess(TeamMemberBean bean) {
        if (bean != null) {
            mMtvTeamTotalNum.setContentText(bean.getTeamTotalNum());
            mMtvFirstTeamNum.setContentText(bean.getFirstTeamNum());
            mMtvSecondTeamNum.setContentText(bean.getSecondTeamNum());
            mMtvThirdTeamNum.setContentText(bean.getThirdTeamNum());
            mMtvFourthTotalNum.setContentText(bean.getFourthTeamNum());
        }
    }

    /**
     * Only a toast is shown; the count views are left unchanged.
     */
    @Override
    public void getTeamMemberListFail(String msg) {
        ToastUtils.toast(msg);
    }
}
