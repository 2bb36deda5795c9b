package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import java.util.Map;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionDayStatBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionIncomeDetailBean;
import com.hz.wzsdk.ui.fission.FissionIncomePresenter;
import com.hz.wzsdk.ui.ui.fragments.libaray.RecordListFragment;
import com.hz.wzsdk.ui.view.fission.FissionIncomeView;

/**
 * Income tab: 0 the daily bill, 1 the share details, paged.
 */
public class FissionsInviteMyIncomeListFragment extends RecordListFragment implements FissionIncomeView {
    private int type;

    @AutoInstantiate
    FissionIncomePresenter presenter;

    public static FissionsInviteMyIncomeListFragment newInstance(int type) {
        // a tab of its page, under the page's own title: no tool bar of its own
        Bundle b = new Bundle();
        b.putInt("type", type);
        FissionsInviteMyIncomeListFragment f = new FissionsInviteMyIncomeListFragment();
        f.addSupportArguments(b);
        return f;
    }

    @Override
    protected void initView() {
        type = getSupportArguments().getInt("type", 0);
        super.initView();
    }

    @Override
    public void getData() {
        if (type == 0) { presenter.loadDayStats("", "", page, PAGE_SIZE); } else { presenter.loadIncomeDetails("", "", "", page, PAGE_SIZE); }
    }

    @Override
    public void multiFissionIncomeListDayStat(MultiFissionDayStatBean arg0) {
        deliver(arg0);
    }

    @Override
    public void multiFissionIncomeListDayStatFail(String arg0) {
        deliverError(arg0);
    }

    @Override
    public void multiFissionIncomeListIncomeDetail(MultiFissionIncomeDetailBean arg0) {
        deliver(arg0);
    }

    /** The daily bill (type 0): a day's income and its parts; the details (type 1): one income each. */
    @Override
    protected CharSequence titleOf(Map<String, Object> item) {
        return type == 0 ? text(item, "createDate") : text(item, "title");
    }

    @Override
    protected CharSequence describe(Map<String, Object> item) {
        if (type != 0) return TeamRewardFragment.income(item);
        return "收入 ¥" + text(item, "totalIncome") + " · " + text(item, "totalCount") + "笔\n新用户提现分成 ¥"
                + text(item, "inviteNewDivideAmt") + " · 会员收益 ¥" + text(item, "memberDivideAmt");
    }
}
