package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import java.util.Map;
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
        // a tab of its page, under the page's own title: no tool bar of its own
        Bundle b = new Bundle();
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

    /** A member's row opens that member's team. */
    @Override
    protected void initAdapter() {
        super.initAdapter();
        openOnTap("FISSION_INVITATION_OTHER_TEAM", "memberId");
    }

    @Override
    protected CharSequence titleOf(Map<String, Object> item) {
        return text(item, "nickName");
    }

    @Override
    protected CharSequence describe(Map<String, Object> item) {
        return member(item);
    }

    /** A team member's line: identity, id, team size, when the member joined. */
    static String member(Map<String, Object> item) {
        return text(item, "identityName") + " · ID " + text(item, "memberId") + " · 团队" + text(item, "teamNum") + "人\n"
                + text(item, "createTime") + " 加入";
    }
}
