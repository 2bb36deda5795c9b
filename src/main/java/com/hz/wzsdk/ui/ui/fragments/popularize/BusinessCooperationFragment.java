/*
 * Shows the business cooperation page: a QR image and a join button, both filled from a
 * contact-service config that the presenter fetches once. onFirstLoadRemoteData shows loading and
 * requests config type 5, and the presenter answers through contactServiceSuccess or
 * contactServiceFail. A successful result is kept in configBean, which the join button's handler
 * needs, so tapping before it arrives does nothing. A tap opens a JoinWxGroupDialog with the same
 * QR URL and records a throttled statistic.
 */
package com.hz.wzsdk.ui.ui.fragments.popularize;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ViewContracts.PresenterView.ContactServiceView;
import com.hz.wzsdk.ui.support.contact.ContactServicePresenter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/***
 * 名称：BusinessCooperationFragment
 * 说明：商务合作页面
 */
public class BusinessCooperationFragment extends MainHeaderFragment implements ContactServiceView {

    @AutoInstantiate
    private ContactServicePresenter mPresenter;

    private CustomToolBar toolBar;
    private TextView tvJoin;
    private ImageView ivQrcode;
    private JoinWxGroupDialog joinWxGroupDialog;

    /**
     * Null until contactServiceSuccess receives a non-null bean, and showJoinDialog returns early
     * while it is null.
     */
    private ContactServiceBean configBean;

    public static BusinessCooperationFragment newInstance() {
        return new BusinessCooperationFragment();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // initView must already have run, because toolBar and tvJoin are dereferenced here.
        super.initListener();
        /*** 后退*/
        toolBar.setOnBackClickListener(this::onBackClick);


        tvJoin.setOnClickListener(this::onSearchClick);
    }

    @Override
    protected void initView() {
        super.initView();

        tvJoin = findChildViewById(R.id.tv_join);
        ivQrcode = findChildViewById(R.id.iv_qrcode);
        toolBar = findChildViewById(R.id.tool_bar);

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        mPresenter.requestContactService(5);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_business_cooperation;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }


    private void onBackClick(ImageView view) {
        pop();
    }

    private void onSearchClick(View view) {
        showJoinDialog();
    }

    private void showJoinDialog() {
        // Covers taps made before the config has loaded or after a failed load, when there is no
        // QR URL to show.
        if (configBean == null) {
            return;
        }

        // A new dialog is built on each tap, and the field keeps only the latest one.
        joinWxGroupDialog = new JoinWxGroupDialog(_mActivity);
        joinWxGroupDialog.setImageUrl(configBean.getQrCode());
        joinWxGroupDialog.setTipText("4.点击保存的图片");
        joinWxGroupDialog.show();
        DelayPutStatHelper.getInstance().putThrottled("Enter_Cooperation", "商务合作页面(进入 [二维码])");
    }


    @Override
    public void contactServiceFail(String msg) {
        ToastUtils.toast(msg);
        // Loading is hidden on both response paths, so the spinner never outlives a reply.
        hideLoading(null);
        showErrorView();
    }

    @Override
    public void contactServiceSuccess(ContactServiceBean contactServiceBean, boolean status) {
        hideLoading(null);
        // A null bean is handled like a failure, even though the success callback was called.
        if (contactServiceBean == null) {
            showErrorView();
            return;
        }
        hideErrorView();
        configBean = contactServiceBean;
        // The dialog later receives this same QR URL, so the page image and the dialog image
        // match.
        GlideUtils.with(mContext, configBean.getQrCode(), ivQrcode);
        tvJoin.setText(configBean.getBtnName());
    }

}
