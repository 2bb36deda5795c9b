/*
 * Shows the user's gold balance and exchanged total, and lets them convert gold into cash in whole
 * multiples of a configured minimum. Config, user info and past exchanges are requested together
 * on a background task through the presenter, which reports back through the ExchangeView
 * callbacks. onExchangePageDataResult first stores the rate and minimum, then applies the user
 * info, so the prefilled amount uses the current minimum. The amount field, its TextWatcher and
 * submitExchange all read and write the shared amountGold, goldUserHave and minExchangeGold
 * fields. A successful exchange triggers a user-info refresh and a reload of the record list.
 */
package com.hz.wzsdk.ui.ui.fragments.exchange;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.TaskCallback;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.RollingMultipleTextView;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.ExchangeGoldBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.view.amount.ExchangeView;
import com.hz.wzsdk.ui.presenter.amount.GoldExchangePresenter;
import com.hz.wzsdk.ui.entity.assets.ExchangeConfigBean;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;
import com.hz.wzsdk.ui.ui.adapter.exchange.GoldExchangeRecordAdapter;
import com.hz.wzsdk.ui.ui.dialog.ExchangeFailedDialog;
import com.hz.wzsdk.ui.ui.dialog.ExchangeSucceededDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 现金兑换
 */

public class ExchangeFragment extends MainHeaderFragment implements ExchangeView {

    /**
     * Runs the loads and the exchange request; its results come back through
     * onExchangePageDataResult, onExchangePageDataError, onExchangeRecord and onExchangeGold.
     */
    @AutoInstantiate
    private GoldExchangePresenter mPresenter;

    /**
     * Animated counters for the current balance and the exchanged total, set in updateMineInfo.
     */
    private RollingMultipleTextView rmtGoldShow;
    private RollingMultipleTextView rmtExchangedShow;
    private CustomToolBar toolBar;
    private ImageView ivMore;
    private ColourTextView ctvRuleOne;
    private ColourTextView ctvRuleThree;
    /**
     * Status line under the input: either the invalid-amount hint or the amount with its cash
     * value.
     */
    private ColourTextView ctvState;
    private EditText edExchangeNum;
    private ColourTextView ctvAll;
    private Button btnExchange;
    private ViewGroup rlContent;
    private RelativeLayout rlRecord;
    private TextView tvMore;
    private RecyclerView rcvRecord;
    private GoldExchangeRecordAdapter recordAdapter;
    /**
     * Banner wrapper and the container the ad is drawn into; the wrapper is made visible only when
     * the ad reports it has loaded.
     */
    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;
    /**
     * Core-group entry, made visible only when the contact-service income rule in updateMineInfo
     * passes.
     */
    private RelativeLayout mRlCoreGroupMain;
    private TextView tv_coregroup_boldtitle;
    private TextView tv_coregroup_desc;


    /**
     * 最小兑换数量
     */
    private int minExchangeGold = 100;// 默认100

    /*
     *兑换比例
     */
    private float exchangeRate = 10000f;// 默认10000


    /**
     * 用户有多少金额
     */
    private int goldUserHave;

    /**
     * 用户有多少兑换的金额
     */
    private int goldUserExchanged;

    /*
     *  兑换数量，须为 minExchangeGold 的倍数
     */
    private int amountGold;


    /**
     * Opens the same detail page as onClockInClick and onSearchClick.
     */
    private void openExchangeDetail(View view) {
        // 跳转到金额明细
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE_DETAIL");
    }

    /**
     * Fills the input with the largest multiple of the minimum that the balance covers; the same
     * rounding is repeated in afterTextChanged and updateMineInfo.
     */
    private void fillMaxAmount(View view) {

        if (minExchangeGold > 0) {
            // Integer division drops the remainder, e.g. balance 1234 with minimum 100 gives 12 *
            // 100 = 1200.
            amountGold = (goldUserHave / minExchangeGold) * minExchangeGold;
        } else {
            amountGold = 0;
        }


        // Setting the text fires the TextWatcher, which re-parses the value and refreshes the
        // status line.
        edExchangeNum.setText(String.valueOf(amountGold));

    }

    /**
     * Fast repeated taps are ignored; otherwise the entry for contact service 3 decides how the
     * user joins.
     */
    private void joinCoreGroup(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // 加入核心兴趣群
        ContactServiceBean contactService = ContactServiceManager.getInstance().getContactService(3);
        // With no entry for service 3 the tap does nothing and no stat is sent.
        if (contactService != null) {
            String type = "";
            // Entrance type 1 shows a QR-code dialog; any other type opens the entry's URL through
            // the quick-start route.
            if (contactService.getEntranceType() == 1) {
                type = "二维码";
                showJoinWxGroupDialog(contactService);
            } else {
                type = "链接地址";
                QuickManager.INSTANCE.startWithAndroid(
                        _mActivity,
                        "JOIN_QQ_GROUP", contactService.getUrl()
                );
            }
            // The stat label records which path was taken, the QR code or the link.
            DelayPutStatHelper.getInstance().putThrottled("Group_EnterCore", "金币兑换-兑换页(进入 [" + type + "])");
        }

    }

    private void onClockInClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE_DETAIL");
    }


    /**
     * The soft keyboard is hidden before popping so it does not stay open over the previous
     * screen.
     */
    private void onBackClick(ImageView view) {
        KeyboardUtils.hideSoftInput(getActivity());
        pop();
    }

    /**
     * Requests a banner ad at the configured SDK banner location; only the loaded callback is
     * handled, so the wrapper stays as laid out if the ad fails.
     */
    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner
                , ContentConfig.mBaseFinalBean.getHzAdLocation().getSDKBANNER()
                , 0, new AdCallback() {
                    @Override
                    public void onAdLoaded() {
                        mLlAdBanner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdShow(WzAdInfo adInfo) {

                    }

                    @Override
                    public void onRewardReached(long total) {

                    }

                    @Override
                    public void onAdLoadFailed(WZAdError error) {
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdShowError(WZAdError error) {

                    }

                    @Override
                    public void onAdCompleted() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLoadTimeout(long timeoutSeconds) {

                    }
                });
    }

    /**
     * Factory used to create the fragment; it takes no arguments.
     */
    public static ExchangeFragment newInstance() {
        return new ExchangeFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_exchange;
    }

    /**
     * Looks up every child view, sets up the record list, and bolds three labels before the banner
     * request is made.
     */
    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.ctb_exchanged);
        rmtGoldShow = findChildViewById(R.id.rmt_gold_show);
        rmtExchangedShow = findChildViewById(R.id.rmt_exchanged_show);
        ivMore = findChildViewById(R.id.iv_more);
        rmtGoldShow.setNumberIndex(1);
        rmtExchangedShow.setNumberIndex(1);

        ctvRuleOne = findChildViewById(R.id.ctv_rule_one);
        ctvRuleThree = findChildViewById(R.id.ctv_rule_three);

        ctvState = findChildViewById(R.id.ctv_state);
        edExchangeNum = findChildViewById(R.id.ed_exchange_num);
        ctvAll = findChildViewById(R.id.ctv_all);
        btnExchange = findChildViewById(R.id.btn_exchange);

        rlContent = findChildViewById(R.id.rl_content);
        rlRecord = findChildViewById(R.id.rl_record);

        tvMore = findChildViewById(R.id.tv_more);
        rcvRecord = findChildViewById(R.id.rcv);

        // The adapter is kept in a field so onDestroy can release its ads.
        recordAdapter = new GoldExchangeRecordAdapter(getActivity());
        rcvRecord.setAdapter(recordAdapter);
        rcvRecord.setLayoutManager(new LinearLayoutManager(getContext()));

        ((ColourTextView) findViewById(R.id.ctv_please_input))
                .getPaint().setFakeBoldText(true);// 加粗

        ((ColourTextView) findViewById(R.id.ctv_soft_hit))
                .getPaint().setFakeBoldText(true);// 加粗

        ((ColourTextView) findViewById(R.id.ctv_ex_record))
                .getPaint().setFakeBoldText(true);// 加粗

        mLlAdBanner = findChildViewById(R.id.ll_ad_banner);
        mAdBanner = findChildViewById(R.id.ad_banner);
        mRlCoreGroupMain = findChildViewById(R.id.rl_coregroup_main);
        tv_coregroup_boldtitle = findChildViewById(R.id.tv_coregroup_boldtitle);
        tv_coregroup_desc = findChildViewById(R.id.tv_coregroup_desc);

        // Runs last because it needs mAdBanner and mLlAdBanner to be already found.
        loadBannerAd();
    }

    /**
     * Wires the toolbar, the counters, the amount field and the buttons; it relies on initView
     * having filled these fields.
     */
    @Override
    protected void initListener() {
        super.initListener();

        toolBar.setOnBackClickListener((this::onBackClick));
        toolBar.setOnRightClickListener(new CustomToolBar.OnRightClickListener() {
            @Override
            public void onClick(View view) {
                QuickManager.INSTANCE.startWithAndroid(
                        getContext(),
                        "CUSTOMER_SERVICE", "");
            }
        });
        ivMore.setOnClickListener((this::onSearchClick));
        rmtExchangedShow.setOnClickListener((this::onClockInClick));

        // Keeps amountGold in step with the typed text and clamps it to the balance.
        edExchangeNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Cleared text resets amountGold to 0 and returns here, so the status line keeps
                // the text from the last non-empty input.
                if (TextUtils.isEmpty(s)) {
                    amountGold = 0;
                    return;
                }

                // Parses the whole text, so "05" already yields 5 before the leading-zero step.
                amountGold = Integer.parseInt(s.toString());

                // For "05" the field is reset to "5"; that setText fires this watcher again with
                // the stripped text.
                if (s.length() > 1) {
                    // 如果第一个数字是0，那么就需要自动删除首位零
                    int firstNumber = Integer.parseInt(String.valueOf(s.charAt(0)));

                    if (firstNumber == 0) {
                        edExchangeNum.setText(String.valueOf(amountGold));
                    }
                }

                // Without a positive minimum the status line is left unchanged.
                if (minExchangeGold <= 0) {
                    return;
                }

                // With minimum 100, 250 leaves a remainder of 50 and shows the hint; 300 at rate
                // 10000 shows 300 and 0.03.
                if (amountGold < minExchangeGold
                        || exchangeRate <= 0
                        || amountGold % minExchangeGold > 0) {
                    ctvState.setText(R.string.hzwz_text_exchange_not_per);
                } else {

                    ctvState.setText(String.format(
                            getString(R.string.hzwz_text_exchange_result),
                            amountGold,
                            amountGold / exchangeRate));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged, so a typed 5000 against a balance of 1234 with minimum
                // 100 becomes 1200.
                if (amountGold > goldUserHave) {
                    // 重置为最大值
                    if (minExchangeGold > 0) {
                        amountGold = (goldUserHave / minExchangeGold) * minExchangeGold;
                    } else {
                        amountGold = 0;
                    }
                    // This setText re-enters the watcher; the new value is not above the balance,
                    // so it does not loop.
                    edExchangeNum.setText(String.valueOf(amountGold));
                }

            }
        });
        btnExchange.setOnClickListener((this::submitExchange));

        ctvAll.setOnClickListener((this::fillMaxAmount));
        tvMore.setOnClickListener((this::openExchangeDetail));

        // The core-group row only reacts once updateMineInfo has made it visible.
        mRlCoreGroupMain.setOnClickListener((this::joinCoreGroup));
    }

    /**
     * The dialog is queued with the QR image URL rather than shown directly, so it waits its turn
     * behind other queued dialogs.
     */
    private void showJoinWxGroupDialog(ContactServiceBean contactService) {
        JoinWxGroupDialog joinWxGroupDialog = new JoinWxGroupDialog(getActivity());
        joinWxGroupDialog.setImageUrl(contactService.getQrCode());
        DialogQueueManager.INSTANCE.addTask(getActivity(), joinWxGroupDialog, true);
    }

    private void submitExchange(View view) {
        // Repeats the input rules before calling the server, because the field can be stale. Empty
        // text gives an amount of 0, and the balance may have changed since it was typed. A zero
        // balance is always rejected.
        if (amountGold < minExchangeGold
                || amountGold > goldUserHave
                || goldUserHave == 0
                || minExchangeGold <= 0
                || amountGold % minExchangeGold > 0) {
            ExchangeFailedDialog dialog = new ExchangeFailedDialog(getActivity());
            DialogQueueManager.INSTANCE.addTask(getActivity(), dialog, true);
            return;
        }

        // The amount is sent as a decimal string; success arrives in onExchangeGold.
        mPresenter.exchangeGold(amountGold + "");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean hasSpace() {
        return true;
    }


    private void onSearchClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE_DETAIL");
    }

    /**
     * The content loading overlay is shown only for this first load; later refreshes from
     * onSupportVisible reload without it.
     */
    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(rlContent);

        getData();
    }

    /**
     * Reloads everything each time the page becomes visible again, so balances reflect changes
     * made elsewhere.
     */
    @Override
    public void onSupportVisible(boolean hidden) {
        super.onSupportVisible(hidden);
        if (!hidden) {
            getData();
        }
    }

    /**
     * 开始获取数据
     */
    public void getData() {

        // The three loads run on the executor's task off the caller; config and user info come
        // back together in onExchangePageDataResult.
        AppExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... args) {
                mPresenter.loadExchangeConfig();
                mPresenter.loadUserInfo();
                mPresenter.loadExchangeRecords();
            }
        });
    }

    /**
     * Stores the balances, animates both counters, prefills the input and then asks whether to
     * show the core-group entry.
     */
    private void updateMineInfo(MineInfo mineInfo) {
        if (mineInfo == null) {
            return;
        }
        goldUserHave = mineInfo.getGold();
        goldUserExchanged = mineInfo.getExchangeGold();

        rmtGoldShow.runWithAnimation(
                String.valueOf(goldUserHave));
        rmtExchangedShow.runWithAnimation(String.valueOf(goldUserExchanged));

        // This resets the input to the largest allowed multiple each time user info arrives. In
        // onExchangePageDataResult it runs after minExchangeGold is read from the config, so it
        // uses the current minimum.
        if (minExchangeGold > 0) {
            amountGold = (goldUserHave / minExchangeGold) * minExchangeGold;
        } else {
            amountGold = 0;
        }

        // This setText runs the TextWatcher, so the status line matches the prefilled amount.
        edExchangeNum.setText(String.valueOf(amountGold));

        //核心收益 > 0 且用户总收益不小于设置值 才进行显示
        ContactServiceManager.getInstance().requestContactService(3, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess3(ContactServiceBean contactService) {
                //满足条件后才显示
                if (contactService.getCoreIncome() > 0 && mineInfo.getPlatTotalReward() >= contactService.getCoreIncome()) {
                    mRlCoreGroupMain.setVisibility(View.VISIBLE);
                    // 动态加载文案
                    if (!TextUtils.isEmpty(contactService.getBtnName())) {
                        tv_coregroup_boldtitle.setText(contactService.getBtnName());
                    }
                    if (!TextUtils.isEmpty(contactService.getDesce())) {
                        tv_coregroup_desc.setText(contactService.getDesce());
                    }
                }

            }

            @Override
            public void onFail(String msg) {

            }
        });

    }


    /**
     * Frees the ads held by the record adapter when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordAdapter != null)
            recordAdapter.destroyAd();
    }

    /**
     * A MineInfo event updates the balances and the prefilled amount.
     */
    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof MineInfo) {
            updateMineInfo((MineInfo) event);
        }
    }

    @Override
    public void onExchangeRecord(GoldExchangeRecordListBean records) {

        // A null result hides the whole record section; otherwise its list replaces every row in
        // the adapter.
        if (records == null) {
            rlRecord.setVisibility(View.GONE);
        } else {
            rlRecord.setVisibility(View.VISIBLE);
            recordAdapter.replaceAll(records.getList());
        }
    }

    /**
     * Queues the success dialog with the amount the server reports, then refreshes the user info
     * and the record list.
     */
    @Override
    public void onExchangeGold(ExchangeGoldBean exchangeId) {
        //显示兑换成功弹窗
        ExchangeSucceededDialog dialog = new ExchangeSucceededDialog(getActivity(), exchangeId.getShowAmount());
        DialogQueueManager.INSTANCE.addTask(getActivity(), dialog);

        // 刷新用户数据
        UserInfoManager.getInstance().refreshUserInfo();

        // Only the records are reloaded here; config is not requested again.
        mPresenter.loadExchangeRecords();
    }


    /**
     * Clears both loading indicators and shows the error view over the content area.
     */
    @Override
    public void onExchangePageDataError() {
        hideLoading(rlContent);
        hideLoading();
        showErrorView(rlContent);

    }


    /**
     * Clears the loading, empty and error states, then applies the config before the user info.
     */
    @Override
    public void onExchangePageDataResult(MineInfo mineInfo, ExchangeConfigBean exchangeConfig) {
        hideLoading(rlContent);
        hideLoading();
        hideEmptyView(rlContent);
        hideErrorView(rlContent);

        //更新兑换规则
        exchangeRate = exchangeConfig.getExcRate();
        minExchangeGold = exchangeConfig.getMinExcGold();

        // A rate or minimum that is zero or negative falls back to 10000 and 100, so later
        // division and modulo always use positive values.
        if (exchangeRate <= 0) {
            exchangeRate = 10000f;
        }

        if (minExchangeGold <= 0) {
            minExchangeGold = 100;// 默认100
        }

        // Runs after the minimum is set so the prefilled amount uses the new minimum, e.g. minimum
        // 500 and balance 1234 give 1000.
        updateMineInfo(mineInfo);

        // The rate is shown as a whole number, so 10000.0 displays as 10000.
        ctvRuleOne.setText(String.format(getString(R.string.hzwz_text_exchange_rule1), (int) exchangeRate));
        ctvRuleThree.setText(String.format(getString(R.string.hzwz_text_exchange_rule3), minExchangeGold));
    }
}
