/*
 * Shows the contact-service screen: a join-group button driven by contact config 1, an
 * online-service button driven by config 6, a copy-link text, and a banner ad. initView binds the
 * views and starts loading the banner. initData fetches both configs asynchronously and reveals
 * each button only when its fetch succeeds. The listeners set in initListener use the views bound
 * in initView. Tapping join reads the cached config 1 to either queue a QR dialog or open its URL.
 * Tapping contact calls requestContactService, and both taps record a stat event.
 */
package com.hz.wzsdk.ui.ui.fragments.kefu;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ui.dialog.CopyUrlDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

public class ContactServiceFragment extends MainHeaderFragment {
    //加入群聊
    private TextView tvJoin;
    //联系客服
    private TextView tvContact;
    private CustomToolBar toolBar;
    private TextView mTvNoStart;
    //加入群聊弹窗
    private JoinWxGroupDialog mDialog;
    //banner相关
    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;

    public static ContactServiceFragment newInstance() {

        return new ContactServiceFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_contact_service;
    }

    @Override
    protected void initData() {

        // Config 1 drives the join-group button, and onSearchClick reads the same id again from
        // the manager's cache.
        ContactServiceManager.getInstance().getContactServiceAsync(1, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess3(ContactServiceBean bean) {
                tvJoin.setVisibility(View.VISIBLE);
                // An empty button name keeps the label from the layout.
                if (!TextUtils.isEmpty(bean.getBtnName())) {
                    tvJoin.setText(bean.getBtnName());
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });

        // Config 6 drives the online-service button, and success also reveals the copy-link text.
        ContactServiceManager.getInstance().getContactServiceAsync(6, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess3(ContactServiceBean bean) {
                tvContact.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getBtnName())) {
                    tvContact.setText(bean.getBtnName());
                }
                mTvNoStart.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(view -> {

            onBackClick(view);
        });
        // The join button is routed to onSearchClick and the contact button to onClockInClick.
        tvJoin.setOnClickListener(view -> {

            onSearchClick(view);
        });
        tvContact.setOnClickListener(view -> {

            onClockInClick(view);
        });
        // The copy-link text always opens a new CopyUrlDialog, whatever the loaded configs hold.
        mTvNoStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CopyUrlDialog(_mActivity).show();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        tvJoin = findChildViewById(R.id.tv_join);
        tvContact = findChildViewById(R.id.tv_contact);
        toolBar = findChildViewById(R.id.tool_bar);
        mTvNoStart = findChildViewById(R.id.tv_noStart);
        mLlAdBanner = findChildViewById(R.id.ll_ad_banner);
        mAdBanner = findChildViewById(R.id.ad_banner);
        loadBannerAd();
    }

    /**
     * 加载BANNER广告
     */
    private void loadBannerAd() {
        // Loads the banner into mAdBanner at the SDK banner location from the global config. Its
        // wrapper is made visible only in onAdLoaded. The other callbacks are empty, so a failed
        // load leaves the wrapper as the layout defines it.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getSDKBANNER(), 0, new AdCallback() {

            @Override
            public void onAdLoadTimeout(long timeoutMillis) {

            }

            @Override
            public void onAdLoaded() {
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRewardReached(long errorCode) {

            }

            @Override
            public void onAdLoadFailed(WZAdError error) {

            }

            @Override
            public void onAdShow(WzAdInfo wzAdInfo) {

            }

            @Override
            public void onAdShowError(WZAdError WZAdError) {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdCompleted() {

            }
        });
    }

    private void onSearchClick(View view) {
        // A fast repeat tap is ignored, so one press cannot open the dialog or the link twice.
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        // This label goes into the stat text. It stays as the link label unless the entrance type
        // is 1, when it becomes the QR label.
        String type = "链接地址";
        ContactServiceBean bean = ContactServiceManager.getInstance().getContactService(1);
        // If config 1 is not cached yet, the tap does nothing and records no stat.
        if (bean != null) {
            if (bean.getEntranceType() == 1) {
                //二维码
                showJoinWxGroupDialog(bean);
                type = "二维码";
            } else {
                //跳转链接地址
                QuickManager.INSTANCE.startWithAndroid(_mActivity, "JOIN_QQ_GROUP", bean.getUrl());
            }
            DelayPutStatHelper.getInstance().putThrottled("Group_EnterComprehensive", "我的-联系客服-专属群(进入 [" + type + "])");

        }

    }

    private void showJoinWxGroupDialog(ContactServiceBean contactServiceBean) {
        if (mDialog == null) {
            mDialog = new JoinWxGroupDialog(getActivity());
        }
        mDialog.setImageUrl(contactServiceBean.getQrCode());
        // The dialog goes through DialogQueueManager rather than being shown directly.
        DialogQueueManager.INSTANCE.addTask(getActivity(), mDialog, true);
    }

    private void onClockInClick(View view) {

        sendReq();

    }

    private void onBackClick(ImageView view) {
        pop();
    }

    private void sendReq() {
        // There is no check on the cached config here, so every tap sends the request and records
        // the stat event.
        ContactServiceManager.getInstance().requestContactService();
        DelayPutStatHelper.getInstance().putThrottled("Group_EnterCustomerService", "我的-联系客服-在线客服(进入 [链接地址])");

    }

    @Override
    protected boolean hasSpace() {

        return true;
    }
}
