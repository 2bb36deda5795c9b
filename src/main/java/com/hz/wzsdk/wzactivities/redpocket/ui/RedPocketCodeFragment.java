package com.hz.wzsdk.wzactivities.redpocket.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.redpocket.entity.RedPocketCodeBean;
import com.hz.wzsdk.wzactivities.redpocket.presenter.RedPocketCodePresenter;
import com.hz.wzsdk.wzactivities.redpocket.view.RedPocketCodeView;

/**
 * 兑换红包码: fetches the user's Alipay red pocket code and lets them copy it.
 */
public class RedPocketCodeFragment extends BaseCoreFragment implements RedPocketCodeView {

    @AutoInstantiate
    RedPocketCodePresenter mPresenter;

    private ImageView mIvBack;
    private TextView mTvCode;
    private TextView mTvCopy;
    private String mCode;

    public static RedPocketCodeFragment newInstance(String params) {
        Bundle args = new Bundle();
        args.putString("params", params);
        RedPocketCodeFragment fragment = new RedPocketCodeFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_red_pocket_code;
    }

    @Override
    protected void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCode = findViewById(R.id.tv_code);
        mTvCopy = findViewById(R.id.tv_copy);
    }

    @Override
    protected void initData() {
        mIvBack.setOnClickListener(v -> pop());
        mTvCopy.setOnClickListener(this::onCopyClick);
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        mPresenter.requestCode();
    }

    private void onCopyClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        // Nothing to copy until the server has handed out a code.
        if (TextUtils.isEmpty(mCode)) {
            ToastUtils.toast("暂无红包码");
            return;
        }
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("red_pocket_code", mCode));
        ToastUtils.toast("红包码已复制，打开支付宝搜索即可领取");
    }

    @Override
    public void getCodeSuccess(RedPocketCodeBean bean) {
        hideLoading(null);
        hideErrorView();
        mCode = bean != null ? bean.getCode() : null;
        mTvCode.setText(TextUtils.isEmpty(mCode) ? "暂无红包码" : mCode);
    }

    @Override
    public void getCodeFail(String error) {
        hideLoading(null);
        ToastUtils.toast(error);
        showErrorView();
    }
}
