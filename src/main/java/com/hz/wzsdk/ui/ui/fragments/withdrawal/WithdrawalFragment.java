package com.hz.wzsdk.ui.ui.fragments.withdrawal;

import com.hz.wzsdk.common.base.AutoInstantiate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalNodeListBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.WithdrawalPoorDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalSuccessDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ViewContracts;
import com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean;
import com.hz.wzsdk.ui.presenter.amount.WithdrawPresenter;
import com.hz.wzsdk.ui.ui.dialog.WithdrawalFailedReasonDialog;

/**
 * Withdraw money ("WITHDRAWAL"): the balance, the amounts that can be withdrawn and the withdraw
 * button. A refusal for a low balance shows the balance dialog, other refusals their reason.
 */
public class WithdrawalFragment extends BaseCoreFragment implements ViewContracts.Withdraw.WithdrawView {

    /** The server's error code of a withdrawal above the balance. */
    public static final String ERR_BALANCE_NOT_ENOUGH = "602007";

    @AutoInstantiate
    private WithdrawPresenter presenter;
    private TextView mTvAmount;
    private TextView mTvGold;
    private TextView mTvSubmit;
    private RVAdapter<WithdrawalConfigBean.WithdrawalModeBean> mModeAdapter;
    private WithdrawalConfigBean mConfig;
    private int mSelected = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdrawal;
    }

    @Override
    protected void initView() {
        CustomToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle(R.string.hzwz_text_withdrawal);
        toolBar.setOnBackClickListener(v -> pop());
        toolBar.setRightText(getString(R.string.hzwz_text_withdrawal_record));
        toolBar.setOnRightClickListener(v -> QuickManager.INSTANCE.startWithAndroid(getActivity(), "WITHDRAWA_DETAIL"));
        mTvAmount = findViewById(R.id.tv_withdrawal_amount);
        mTvGold = findViewById(R.id.tv_withdrawal_gold);
        mTvSubmit = findViewById(R.id.tv_withdrawal_submit);
        RecyclerView modes = findViewById(R.id.rv_withdrawal_modes);
        modes.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mModeAdapter = new RVAdapter<WithdrawalConfigBean.WithdrawalModeBean>(R.layout.item_withdrawal_mode) {
            @Override
            protected void convert(ViewHolder holder, WithdrawalConfigBean.WithdrawalModeBean item, int position) {
                TextView amount = holder.getView(R.id.tv_mode_amount);
                amount.setText(getString(R.string.hzwz_text_yuan_amount, item.getAmount()));
                amount.setSelected(position == mSelected);
            }
        };
        modes.setAdapter(mModeAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mModeAdapter.setOnItemClickListener((v, data, position) -> {
            mSelected = position;
            mModeAdapter.notifyDataSetChanged();
        });
        mTvSubmit.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View view) {
        WithdrawalConfigBean.WithdrawalModeBean mode = mModeAdapter.getData(mSelected);
        if (mode == null || mConfig == null) {
            ToastUtils.toast(R.string.hzwz_tips_choose_withdrawal_amount);
            return;
        }
        if (presenter.isFuncOptAvailable(mode)) {
            // This amount has its own flow (a task to do first).
            QuickManager.INSTANCE.startWithAndroid(getActivity(), mode.getFuncOpt());
            return;
        }
        showLoading();
        presenter.submitWithdraw(mode.getWithdrawId(), Integer.parseInt(mConfig.getSchemeId()));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading();
        presenter.load();
    }

    @Override
    public void onSupportVisible(boolean isFirst) {
        super.onSupportVisible(isFirst);
        if (!isFirst) {
            presenter.load();
        }
    }

    @Override
    public void onWithdrawalPageDataResult(MineInfo userInfo, WithdrawalConfigBean withdrawalConfig) {
        hideLoading();
        mConfig = withdrawalConfig;
        mTvAmount.setText(userInfo.getShowAmount());
        mTvGold.setText(userInfo.getShowGold());
        mModeAdapter.replaceAll(withdrawalConfig.getList());
    }

    @Override
    public void onWithdrawalPageError() {
        hideLoading();
        showErrorView();
    }

    @Override
    public void onWithdrawalResult(boolean success, boolean needCheck, String amountOrMsg, String feeOrErrCode) {
        hideLoading();
        // The result dialogs go through the app's pop-up queue, as its other result dialogs do.
        if (success) {
            DialogQueueManager.INSTANCE.addTask(_mActivity, new WithdrawalSuccessDialog(_mActivity, amountOrMsg, feeOrErrCode,
                    needCheck ? getString(R.string.hzwz_text_withdrawal_need_check) : ""), true);
            presenter.load();
        } else if (ERR_BALANCE_NOT_ENOUGH.equals(feeOrErrCode)) {
            DialogQueueManager.INSTANCE.addTask(_mActivity, new WithdrawalPoorDialog(_mActivity), true);
        } else {
            DialogQueueManager.INSTANCE.addTask(_mActivity, new WithdrawalFailedReasonDialog(_mActivity, amountOrMsg), true);
        }
    }

    @Override
    public void onWithdrawalRecordResult(WithdrawalRecordListBean listBean) {
    }

    @Override
    public void onWithdrawalNodeListResult(WithdrawalNodeListBean nodeListBean) {
    }
}
