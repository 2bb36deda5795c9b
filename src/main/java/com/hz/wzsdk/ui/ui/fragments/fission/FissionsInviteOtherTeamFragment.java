package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import java.util.Map;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionOtherTeamBean;
import com.hz.wzsdk.ui.fission.MultiFissionOtherTeamPresenter;
import com.hz.wzsdk.ui.ui.fragments.libaray.RecordListFragment;
import com.hz.wzsdk.ui.view.fission.MultiFissionOtherTeamView;

/**
 * Another member's team (member id from the route params).
 */
public class FissionsInviteOtherTeamFragment extends RecordListFragment implements MultiFissionOtherTeamView {
    private String memberId;

    @AutoInstantiate
    MultiFissionOtherTeamPresenter presenter;

    /** The member comes from the route params ("params" argument). */
    public static FissionsInviteOtherTeamFragment newInstance() {
        return newInstance(null);
    }

    public static FissionsInviteOtherTeamFragment newInstance(String memberId) {
        Bundle b = titleArgs(R.string.ui_title_other_team);
        b.putString("memberId", memberId);
        FissionsInviteOtherTeamFragment f = new FissionsInviteOtherTeamFragment();
        f.addSupportArguments(b);
        return f;
    }

    @Override
    protected void initView() {
        memberId = getSupportArguments().getString("memberId");
        super.initView();
    }

    @Override
    public void getData() {
        presenter.queryMultiFissionOtherTeam(memberId == null ? getSupportArguments().getString("params", "") : memberId);
    }

    @Override
    public void multiFissionOtherTeam(MultiFissionOtherTeamBean arg0) {
        deliver(arg0);
    }

    @Override
    public void multiFissionOtherTeamFail(String arg0) {
        deliverError(arg0);
    }

    @Override
    protected CharSequence titleOf(Map<String, Object> item) {
        return text(item, "nickName");
    }

    @Override
    protected CharSequence describe(Map<String, Object> item) {
        return FissionsInviteTeamListFragment.member(item);
    }
}
