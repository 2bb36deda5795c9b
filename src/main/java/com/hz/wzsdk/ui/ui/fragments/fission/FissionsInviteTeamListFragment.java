package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteListBean;
import com.hz.wzsdk.ui.fission.MultiFissionTeamPresenter;
import com.hz.wzsdk.ui.ui.fragments.libaray.RecordListFragment;
import com.hz.wzsdk.ui.view.fission.MultiFissionTeamView;

/**
 * One tab of the user's team (0 all, 1 members, 2 team leaders, 3 new users), paged.
 */
public class FissionsInviteTeamListFragment extends RecordListFragment implements MultiFissionTeamView {
    private int type;
    private String memberId;
    private int identityLevel;
    private String adLocation;

    @AutoInstantiate
    MultiFissionTeamPresenter presenter;

    public static FissionsInviteTeamListFragment newInstance(int type, String memberId, int identityLevel, String adLocation) {
        Bundle b = titleArgs(R.string.ui_title_team_list);
        b.putInt("type", type);
        b.putString("memberId", memberId);
        b.putInt("identityLevel", identityLevel);
        b.putString("adLocation", adLocation);
        FissionsInviteTeamListFragment f = new FissionsInviteTeamListFragment();
        f.addSupportArguments(b);
        return f;
    }

    @Override
    protected void initView() {
        type = getSupportArguments().getInt("type", 0);
        memberId = getSupportArguments().getString("memberId");
        identityLevel = getSupportArguments().getInt("identityLevel", 0);
        adLocation = getSupportArguments().getString("adLocation");
        super.initView();
    }

    @Override
    public void getData() {
        presenter.queryMultiFissionTeamList(type, memberId, PAGE_SIZE, page);
    }

    @Override
    public void multiFissionTeamList(MultiFissionInviteListBean arg0) {
        deliver(arg0);
    }

    @Override
    public void multiFissionTeamListFail(String arg0) {
        deliverError(arg0);
    }
}
