/*
 * A fragment that shows a wallet summary of earnings from multi-level invitations. It also shows a
 * banner ad, a contact-service button and withdraw shortcuts. initView binds the views and starts
 * the ad and contact-service requests. initData shows a loading indicator and asks the presenter
 * to load the amounts. The presenter answers through the two MultiFissionMyMoneyView callbacks,
 * and both of them hide the loading indicator and the empty view. The click listeners use fields
 * bound in initView, so initView must run before initListener.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.view.fission.MultiFissionMyMoneyView;
import com.hz.wzsdk.ui.fission.MyMoneyPresenter;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyMoneyBean;

/**
 * 多级裂变-我的钱包
 */
public class FissionsInviteMyMoneyFragment extends BaseCoreFragment implements MultiFissionMyMoneyView {

    private ImageView mIvBack;
    private TextView mTvWithdrawRecord;
    private TextView mTvYesterdayAmount;
    private TextView mTvTodayAmount;
    private TextView mTvTotalAmount;
    private TextView mTvAvailableWithdrawal;
    private TextView mTvSendWithdraw;
    private TextView mTvContactService;
    private LinearLayout mLlAd;
    private FrameLayout mAdContainer;


    /**
     * The fragment only calls this presenter; it never assigns it, so the field is filled in
     * through the annotation.
     */
    @AutoInstantiate
    MyMoneyPresenter presenter;

    /**
     * Attaches an empty Bundle, so the fragment is built without arguments.
     */
    public static FissionsInviteMyMoneyFragment newInstance() {
        Bundle args = new Bundle();
        FissionsInviteMyMoneyFragment fragment = new FissionsInviteMyMoneyFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fissions_invite_my_money;
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Loading is shown before the request so that both presenter callbacks have an indicator to
     * hide.
     */
    private void getData() {
        showLoading(null);
        presenter.loadMyMoney();
    }

    @Override
    protected void initListener() {
        super.initListener();
        //点击返回
        mIvBack.setOnClickListener(new View.OnClickListener() {//action: 进入 多级裂变(我的钱包页面(返回按钮
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        //点击联系客服
        mTvContactService.setOnClickListener(new View.OnClickListener() {//action: 进入 多级裂变(我的钱包页面(联系客服按钮)
            @Override
            public void onClick(View v) {
                // The service request is made first, and the throttled statistic with its event
                // key is sent after it.
                ContactServiceManager.getInstance().requestContactService();
                DelayPutStatHelper.getInstance().putThrottled("Group_EnterCustomerService",
                        "多级裂变推广我的钱包页面(进入 [链接地址])");
            }
        });
        //点击发起提现
        mTvSendWithdraw.setOnClickListener(new View.OnClickListener() {//action: 进入 多级裂变(我的钱包页面(发起提现按钮)
            @Override
            public void onClick(View v) {
                // Withdrawal opens a route chosen by this string key through QuickManager, and the
                // record button below uses its own key in the same way.
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_WITHDRAWAL");
            }
        });
        //点击提现记录
        mTvWithdrawRecord.setOnClickListener(new View.OnClickListener() {//action: 进入 多级裂变(我的钱包页面(提现记录按钮)
            @Override
            public void onClick(View v) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_WITHDRAWAL_RECORD");
            }
        });
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvWithdrawRecord = (TextView) findViewById(R.id.tv_withdraw_record);
        mTvYesterdayAmount = (TextView) findViewById(R.id.tv_yesterdayAmount);
        mTvTodayAmount = (TextView) findViewById(R.id.tv_todayAmount);
        mTvTotalAmount = (TextView) findViewById(R.id.tv_totalAmount);
        mTvAvailableWithdrawal = (TextView) findViewById(R.id.tv_availableWithdrawal);
        mTvSendWithdraw = (TextView) findViewById(R.id.tv_send_withdraw);
        mTvContactService = (TextView) findViewById(R.id.tv_contact_service);
        mLlAd = (LinearLayout) findViewById(R.id.ll_ad);
        mAdContainer = (FrameLayout) findViewById(R.id.ad_container);


        // The ad request starts only after mAdContainer and mLlAd are bound, since the callback
        // and the container both need them.
        loadBannerAd();

        //请求客服页面
        ContactServiceManager.getInstance().loadContactService(6,
                new ContactServiceManager.ContactServiceCallback() {
                    /**
                     * 判断联系客服开关
                     * @param bean
                     */
                    @Override
                    public void onSuccess3(ContactServiceBean bean) {
                        // The button is made visible only in onSuccess3. onFail leaves it as the
                        // layout set it.
                        mTvContactService.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });

    }


    private void loadBannerAd() {
        // The ad position comes from the global content config. Of all the ad callbacks, only
        // onAdLoaded changes the UI, and it makes the mLlAd wrapper visible.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getCENTER_WALLET_BANNER(), 0, new AdCallback() {
            @Override
            public void onAdShow(WzAdInfo ad) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdCompleted() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoaded() {
                mLlAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoadTimeout(long j) {
            }


            @Override
            public void onAdLoadFailed(WZAdError wzAdError) {

            }

            @Override
            public void onRewardReached(long j) {

            }

            @Override
            public void onAdShowError(WZAdError wzAdError) {

            }

        });
    }


    @Override
    public void multiFissionMyMoney(MultiFissionMyMoneyBean bean) {
        hideLoading(null);
        hideEmptyView();
        if (bean != null) {
            // The daily amounts get a "+" prefix, so a yesterday amount of 1.20 shows as "+1.20".
            // The total and available amounts are shown as they are. A null bean leaves all four
            // views with their previous text.
            mTvYesterdayAmount.setText("+" + bean.getYesterdayAmount());
            mTvTodayAmount.setText("+" + bean.getTodayAmount());
            mTvTotalAmount.setText(bean.getTotalAmount());
            mTvAvailableWithdrawal.setText(bean.getAvailableWithdrawal());
        }
    }

    @Override
    public void multiFissionMyMoneyFail(String msg) {
        // A failure shows no message and keeps the old amounts; it only clears the loading and
        // empty views.
        hideLoading(null);
        hideEmptyView();
    }

    @Override
    public void onSupportVisible(boolean isSupportVisible) {
        // The base class is called first. The reload runs only when the flag is false, and it
        // calls the presenter directly without showing loading, so its result still arrives
        // through the two callbacks above.
        super.onSupportVisible(isSupportVisible);
        if (!isSupportVisible) {
            //可见时重新加载数据
            presenter.loadMyMoney();
        }
    }
}
