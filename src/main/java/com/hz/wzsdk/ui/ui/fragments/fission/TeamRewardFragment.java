package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import java.util.Map;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.TeamRewardListBean;
import com.hz.wzsdk.ui.fission.TeamRewardPresenter;
import com.hz.wzsdk.ui.ui.fragments.libaray.RecordListFragment;
import com.hz.wzsdk.ui.view.fission.TeamRewardView;

/**
 * Rewards earned from the team, paged.
 */
public class TeamRewardFragment extends RecordListFragment implements TeamRewardView {

    @AutoInstantiate
    TeamRewardPresenter presenter;

    public static TeamRewardFragment newInstance() {
        Bundle b = titleArgs(R.string.ui_title_team_reward);
        TeamRewardFragment f = new TeamRewardFragment();
        f.addSupportArguments(b);
        return f;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void getData() {
        presenter.loadRewardList(PAGE_SIZE, page, "", "");
    }

    @Override
    public void getTeamRewardList(TeamRewardListBean arg0, boolean arg1) {
        deliver(arg0);
    }

    @Override
    protected CharSequence describe(Map<String, Object> item) {
        return income(item);
    }

    /** An income row's line: the amount, the member it came from, when. */
    static String income(Map<String, Object> item) {
        return text(item, "showAmount") + "元 · 来自" + text(item, "nickName") + "\n" + text(item, "createTime");
    }
}
