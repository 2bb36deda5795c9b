package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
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
}
