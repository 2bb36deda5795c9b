/*
 * Shows the team promotion page: a QR image and a join button, both filled from a contact-service
 * config that the presenter loads once with type 4. The first remote load shows loading, and the
 * presenter replies through contactServiceSuccess or contactServiceFail. The stored configBean
 * gates the join button, and a tap opens a JoinWxGroupDialog with the same QR URL and logs a
 * throttled statistic.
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
 * 名称：GroupSpreadFragment
 * 说明：团队推广页面
 */
public class GroupSpreadFragment extends MainHeaderFragment implements ContactServiceView {

    @AutoInstantiate
    private ContactServicePresenter mPresenter;

    private CustomToolBar toolBar;
    private TextView tvJoin;
    private ImageView ivQrcode;
    private JoinWxGroupDialog joinWxGroupDialog;

    /**
     * Stays null until a non-null bean arrives in contactServiceSuccess, and the join tap is
     * ignored until then.
     */
    private ContactServiceBean configBean;

    public static GroupSpreadFragment newInstance() {
        return new GroupSpreadFragment();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Needs initView to have run first, since toolBar and tvJoin are used directly.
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
        mPresenter.requestContactService(4);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_group_spread;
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
        // Taps before the config arrives, or after a failed request, do nothing because there is
        // no QR URL yet.
        if (configBean == null) {
            return;
        }

        // Each tap creates a fresh dialog, and only the most recent one is kept in the field.
        joinWxGroupDialog = new JoinWxGroupDialog(_mActivity);
        joinWxGroupDialog.setImageUrl(configBean.getQrCode());
        joinWxGroupDialog.setTipText("4.点击保存的图片");
        joinWxGroupDialog.show();
        // The statistic is recorded only when the dialog is actually shown, not on an ignored tap.
        DelayPutStatHelper.getInstance().putThrottled("Enter_TeamLeaders", "团长招募页面(进入 [二维码])");
    }


    @Override
    public void contactServiceFail(String msg) {
        ToastUtils.toast(msg);
        // Both the failure and the success paths hide loading, so the spinner is cleared either
        // way.
        hideLoading(null);
        showErrorView();
    }

    @Override
    public void contactServiceSuccess(ContactServiceBean contactServiceBean, boolean status) {
        hideLoading(null);
        // A null bean leads to the error view, just like a failed request.
        if (contactServiceBean == null) {
            showErrorView();
            return;
        }
        hideErrorView();
        configBean = contactServiceBean;
        // The page image uses the same URL that the dialog shows on tap.
        GlideUtils.with(mContext, configBean.getQrCode(), ivQrcode);
        tvJoin.setText(configBean.getBtnName());
    }

}
