/*
 * Shows an invite screen with the app icon, app name, the user's id, a QR code of the share link,
 * and the reward amounts for new and old users who scan it. initView binds the views and reads the
 * "params" argument, which decides whether the reward rows are shown. onFirstLoadRemoteData shows
 * a loading state and asks SharePresenter for two configs. The presenter answers through
 * getInviteShareConfig, which fills in the reward amounts, and getShareConfig, which draws the QR
 * card and caches the config for the picture-share dialog. Pull-to-refresh only asks for the
 * reward config again.
 */
package com.hz.wzsdk.ui.ui.fragments.invite;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ZxingUtils;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.ui.dialog.InvitePictureShareDialog;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.contract.invite.InviteShareView;
import com.hz.wzsdk.ui.entity.invite.InviteShareConfigBean;
import com.hz.wzsdk.ui.invite.SharePresenter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

public class InviteQrcodeFragment extends MainHeaderFragment implements InviteShareView {

    private CustomToolBar toolBar;

    private SwipeRefreshLayout refreshLayout;

    private ImageView iv_app_icon, iv_qrcode;
    private TextView tv_app_name, tv_user_id,
            tv_newer_scan, tv_newer_scan_money, tv_older_scan, tv_older_scan_money,
            tv_picture_share;

    @AutoInstantiate
    private SharePresenter mInvitePresenter;

    /**
     * Holds the "params" argument: "2" hides the four reward views, and any other value, null
     * included, shows them.
     */
    private String type;

    public static InviteQrcodeFragment newInstance() {
        
        return new InviteQrcodeFragment();
    }


    @Override
    protected int getChildLayoutId() {

        return R.layout.fragment_invite_qrcode;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        type = getSupportArguments().getString("params");
        toolBar = findViewById(R.id.tool_bar);
        toolBar.setOnBackClickListener(view -> {

            onBackClick(view);
        });
        refreshLayout = findViewById(R.id.swiper);
        iv_app_icon = findViewById(R.id.iv_app_icon);
        tv_app_name = findViewById(R.id.tv_app_name);
        tv_user_id = findViewById(R.id.tv_user_id);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        tv_newer_scan = findViewById(R.id.tv_newer_scan);
        tv_newer_scan_money = findViewById(R.id.tv_newer_scan_money);
        tv_older_scan = findViewById(R.id.tv_older_scan);
        tv_older_scan_money = findViewById(R.id.tv_older_scan_money);
        tv_picture_share = findViewById(R.id.tv_picture_share);

        // Refresh reloads only the reward amounts, and the spinner is stopped in
        // getInviteShareConfig. The QR card keeps the share config that was loaded first.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                mInvitePresenter.loadInviteShareConfig();
            }
        });
        tv_picture_share.setOnClickListener(view -> {
            onPictureShareClick(view);
        });
        // The literal is on the left, so a missing "params" value goes to the else branch instead
        // of throwing.
        if ("2".equals(type)) {
            tv_newer_scan.setVisibility(View.GONE);
            tv_newer_scan_money.setVisibility(View.GONE);
            tv_older_scan.setVisibility(View.GONE);
            tv_older_scan_money.setVisibility(View.GONE);
        } else {
            tv_newer_scan.setVisibility(View.VISIBLE);
            tv_newer_scan_money.setVisibility(View.VISIBLE);
            tv_older_scan.setVisibility(View.VISIBLE);
            tv_older_scan_money.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The loading state is hidden only in getShareConfig, so it stays up until the
        // share-config reply arrives, whatever the reward reply does.
        showLoading(null);
        mInvitePresenter.loadInviteShareConfig();//新老用户邀请奖励
        mInvitePresenter.loadShareConfig();//二维码邀请分享配置
    }

    @Override
    protected boolean hasHeader() {

        return false;
    }

    @Override
    protected boolean hasSpace() {

        return true;
    }

    private void onBackClick(ImageView view) {
        pop();
    }

    private void onPictureShareClick(View view) {

        showInvitePictureShareDialog();
    }

    /**
     * Stays null until getShareConfig receives a non-null config, and it is handed as-is to the
     * picture-share dialog.
     */
    private ShareConfigBean shareConfigBean;

    @Override
    public void getShareConfig(ShareConfigBean shareConfigBean) {

        // The loading state is hidden before the null check, so a failed load still clears it
        // before the error view appears.
        hideLoading(null);
        if (shareConfigBean == null) {
            showErrorView();
            return;
        }
        this.shareConfigBean = shareConfigBean;
        refreshQrcode(shareConfigBean);
    }

    @Override
    public void getInviteShareConfig(InviteShareConfigBean bean) {
        // The spinner is stopped before the null check, so a null reply still ends the refresh.
        refreshLayout.setRefreshing(false);
        if (bean == null) {

            return;
        }

        //首次扫描新用户的奖励,最大
        tv_newer_scan_money.setText(WithdrawalFormatter.formatWithUnit(bean.getMaxReward(), "元"));
        //老用户扫码奖励
        String unit = bean.getOldCurrencyType() != 2 ? "金币" : "元";
        // A currency type of 2 puts the yuan unit after the old-user amount, and any other value
        // puts the coin unit. The new-user amount above always uses yuan.
        tv_older_scan_money.setText(WithdrawalFormatter.formatWithoutZeroDecimals(bean.getOldMaxRewardAmount()) + unit);
    }

    private void refreshQrcode(ShareConfigBean shareConfigBean) {
        if (shareConfigBean != null) {

            //app的logo地址
            GlideUtils.with(mContext, shareConfigBean.getIconPath(), iv_app_icon,
                    DensityUtils2.dip2px(mContext, 8));

            //应用名称
            tv_app_name.setText(shareConfigBean.getShareAppName());

            //注册用户的userId
            tv_user_id.setText(UserInfoManager.getInstance().getUserInfo().getUserId());

            //分享链接二维码
            Bitmap bitmap = ZxingUtils.generateQrcodeBitmap(shareConfigBean.getShareUrl(),
                    DensityUtils2.dip2px(mContext, 142), DensityUtils2.dip2px(mContext, 142));

            // The bitmap is generated 142dp square, converted to pixels for the current screen
            // density.
            iv_qrcode.setImageBitmap(bitmap);
        }
    }

    private void showInvitePictureShareDialog() {
        // If this is tapped before getShareConfig succeeds, the dialog is given a null config.
        InvitePictureShareDialog dialog = new InvitePictureShareDialog(_mActivity);
        dialog.setShareConfig(shareConfigBean);
        dialog.show();
    }
}
