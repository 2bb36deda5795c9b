package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import java.util.Map;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalListBean;
import com.hz.wzsdk.ui.fission.FissionWithdrawalPresenter;
import com.hz.wzsdk.ui.ui.fragments.libaray.RecordListFragment;
import com.hz.wzsdk.ui.view.fission.FissionWithdrawalView;

/**
 * The fission wallet's withdrawal records, paged.
 */
public class FissionsInviteWithdrawalRecordFragment extends RecordListFragment implements FissionWithdrawalView {

    @AutoInstantiate
    FissionWithdrawalPresenter presenter;

    public static FissionsInviteWithdrawalRecordFragment newInstance() {
        Bundle b = titleArgs(R.string.ui_title_withdrawal_record);
        FissionsInviteWithdrawalRecordFragment f = new FissionsInviteWithdrawalRecordFragment();
        f.addSupportArguments(b);
        return f;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void getData() {
        presenter.requestWithdrawalRecords("", page, PAGE_SIZE);
    }

    @Override
    public void multiFissionWithdrawalList(MultiFissionInviteWithdrawalListBean arg0) {
        deliver(arg0);
    }

    @Override
    public void multiFissionWithdrawalListFail(String arg0) {
        deliverError(arg0);
    }

    /** A withdrawal's row opens its detail. */
    @Override
    protected void initAdapter() {
        super.initAdapter();
        openOnTap("FISSION_INVITATION_WITHDRAWAL_DETAIL", "withdrawId");
    }

    @Override
    protected CharSequence titleOf(Map<String, Object> item) {
        return "提现 ¥" + text(item, "showAmount");
    }

    @Override
    protected CharSequence describe(Map<String, Object> item) {
        return text(item, "statusDesc") + " · " + text(item, "invoiceStatus") + "\n" + text(item, "createTime");
    }
}
