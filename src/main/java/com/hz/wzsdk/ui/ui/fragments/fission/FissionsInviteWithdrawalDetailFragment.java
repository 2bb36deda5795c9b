package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import java.util.Map;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalDetailBean;
import com.hz.wzsdk.ui.fission.WithdrawalDetailPresenter;
import com.hz.wzsdk.ui.ui.fragments.libaray.RecordListFragment;
import com.hz.wzsdk.ui.view.fission.WithdrawalView;

/**
 * One withdrawal of the fission wallet (id from the route params).
 */
public class FissionsInviteWithdrawalDetailFragment extends RecordListFragment implements WithdrawalView {

    @AutoInstantiate
    WithdrawalDetailPresenter presenter;

    public static FissionsInviteWithdrawalDetailFragment newInstance() {
        Bundle b = titleArgs(R.string.ui_title_withdrawal_detail);
        FissionsInviteWithdrawalDetailFragment f = new FissionsInviteWithdrawalDetailFragment();
        f.addSupportArguments(b);
        return f;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void getData() {
        presenter.loadWithdrawalDetail(getSupportArguments().getString("params", ""));
    }

    @Override
    public void multiFissionWithdrawalDetail(MultiFissionInviteWithdrawalDetailBean detailBean) {
        deliver(detailBean);
    }

    @Override
    public void multiFissionWithdrawalDetailFail(String msg) {
        deliverError(msg);
    }

    @Override
    protected CharSequence titleOf(Map<String, Object> item) {
        return "提现 ¥" + text(item, "showAmount");
    }

    @Override
    protected CharSequence describe(Map<String, Object> item) {
        return "状态：" + text(item, "statusDesc") + "\n发票：" + text(item, "invoiceStatus") + "\n申请时间："
                + text(item, "createTime");
    }
}
