package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import java.util.Map;
import android.text.TextUtils;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.FissionApplyWithdrawBean;
import com.hz.wzsdk.ui.entity.fission.FissionWithdrawRequestBean;
import com.hz.wzsdk.ui.fission.WithdrawPresenter;
import com.hz.wzsdk.ui.ui.fragments.libaray.RecordListFragment;
import com.hz.wzsdk.ui.view.fission.WithdrawView;

/**
 * Fission wallet withdrawal: shows what can be withdrawn; the tool bar's "提现" asks for all of it
 * (type 1 = personal account). A refused request shows the server's message.
 */
public class FissionsInviteWithdrawalFragment extends RecordListFragment implements WithdrawView {

    @AutoInstantiate
    WithdrawPresenter presenter;

    private FissionApplyWithdrawBean detail;

    public static FissionsInviteWithdrawalFragment newInstance() {
        Bundle b = titleArgs(R.string.ui_title_withdrawal);
        FissionsInviteWithdrawalFragment f = new FissionsInviteWithdrawalFragment();
        f.addSupportArguments(b);
        return f;
    }

    @Override
    protected void initView() {
        super.initView();
        if (mToolBar != null) {
            mToolBar.setRightText("提现");
            mToolBar.setOnRightClickListener(view -> submit());
        }
    }

    @Override
    public void getData() {
        presenter.getWithdrawDetail();
    }

    /** Asks to withdraw everything available. */
    public void submit() {
        if (detail == null || TextUtils.isEmpty(detail.getAvailableWithdrawal())) {
            ToastUtils.toast("暂无可提现金额");
            return;
        }
        FissionWithdrawRequestBean request = new FissionWithdrawRequestBean();
        request.setAvailableWithdrawal(detail.getAvailableWithdrawal());
        request.setWithdrawType("1");
        presenter.submitWithdraw(request);
    }

    @Override
    public void withdrawSuccess() {
        ToastUtils.toast("提现申请已提交");
        page = 1;
        getData();
    }

    @Override
    public void withdrawFail(String errCode, String msg) {
        ToastUtils.toast(TextUtils.isEmpty(msg) ? "提现失败" : msg);
    }

    @Override
    public void applyWithdrawDetail(FissionApplyWithdrawBean bean) {
        detail = bean;
        deliver(bean);
    }

    @Override
    public void applyWithdrawDetailFail(String msg) {
        deliverError(msg);
    }

    @Override
    protected CharSequence titleOf(Map<String, Object> item) {
        return "可提现 ¥" + text(item, "availableWithdrawal");
    }

    @Override
    protected CharSequence describe(Map<String, Object> item) {
        return "累计收入 ¥" + text(item, "totalIncome") + " · 已提现 ¥" + text(item, "withdrawnAmount")
                + "\n点右上角“提现”，可提现金额全部提出";
    }
}
