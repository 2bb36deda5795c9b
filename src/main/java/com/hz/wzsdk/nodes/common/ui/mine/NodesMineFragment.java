/*
 * The "mine" profile screen: it shows the avatar, name, ids, gold, cash, today's earnings, the
 * user level and a new-version hint, plus buttons that open other pages by route name. On the
 * first remote load and on each pull-to-refresh it asks MinePresenter for user info and re-checks
 * the version flag. Data reaches updateMineInfo either through getUserInfoResult or as a MineInfo
 * event. After a login from the avatar, a delayed handler message triggers a reload, and onDestroy
 * removes any pending one and tears down the info-flow ad started in initView.
 */
package com.hz.wzsdk.nodes.common.ui.mine;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.sdk.core.SdkInfo;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.RollingColourText;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.dialog.LatestVersionDialog;
import com.hz.wzsdk.core.ui.dialog.MineGradleTipsDialog;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.nodes.common.R;

import java.util.ArrayList;
import java.util.List;

public class NodesMineFragment extends BaseCoreFragment implements MineView {

    /**
     * Filled in initView; initData leaves the host app name out of the today label when the name
     * is on this list.
     */
    public List<String> WZ_APP_NAMEARRAY;

    private SwipeRefreshLayout mSwipeMine;

    private ImageView mIvHead;
    private ColourTextView mCtvUserName;
    private ColourTextView mCtvId;
    private ColourTextView mCtvMasterId;
    private RollingColourText mCtvGold;
    private RollingColourText mCtvCash;
    private TextView mTvGoldExchange;
    private TextView mTvCashExchange;
    private ColourTextView mCtvTodayName;  //今日已赚
    private RollingColourText mCtvTodayMoney;    //今日已赚钱数
    private RelativeLayout mRlFeed;
    private RelativeLayout mRlService;
    private RelativeLayout mRlInviteFriends;
    private RelativeLayout mRlVersion;
    private ColourTextView mCtvVersionHit;
    private LinearLayout mLlVersionHit;
    private RelativeLayout mRlIncomeDetail;

    private ImageView ivSetting;
    private ImageView mIvInviteFriends;

    /**
     * Set when a pull-to-refresh starts and cleared only in getUserInfoResult, so further pulls
     * are ignored until a result comes back.
     */
    private boolean isRefresh;
    private LinearLayout mLlMineGradle;
    private TextView mTvMineGradleName;
    private ImageView mIvMineGradleTips;

    /**
     * The what-code that marks the delayed reload message sent after login and handled in
     * onHandler.
     */
    private static final int MSG = 77890;

    private ViewGroup adContainer;

    /**
     * No assignment appears here; the annotation is how the presenter is supplied before getData
     * uses it.
     */
    @AutoInstantiate
    private MinePresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nodes_mine;
    }

    @Override
    protected void initData() {
        String appName = AppUtils.getAppName();
        String todayText = "今日";
        // Relies on initView having already built the list and found mCtvTodayName. For example,
        // app name "玩赚" is on the list and gives "今日已赚", while a name such as "Demo" gives
        // "今日Demo已赚"; an empty name is also left out.
        if (!TextUtils.isEmpty(appName) && !WZ_APP_NAMEARRAY.contains(appName)) {
            todayText += AppUtils.getAppName();
        }
        todayText += "已赚";
        mCtvTodayName.setText(todayText);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSwipeMine.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh already in flight makes this pull a no-op, which stops duplicate
                // user-info requests from overlapping.
                if (isRefresh) return;
                isRefresh = true;
                mSwipeMine.setRefreshing(true);
                getData();
                // The version hint is re-checked together with the user info, so the "new version"
                // row updates on each refresh.
                checkVersion();
            }
        });

        mTvGoldExchange.setOnClickListener(v -> {

            onGoldExchangeClick(v);
        });
        mTvCashExchange.setOnClickListener(v -> {
            onWithdrawClick(v);
        });
        mRlFeed.setOnClickListener(v -> {
            onFeedClick(v);
        });
        mRlIncomeDetail.setOnClickListener(v -> {
            onIncomeDetailClick(v);
        });
        mRlInviteFriends.setOnClickListener(v -> {
            onInviteClick(v);
        });
        mIvInviteFriends.setOnClickListener(v -> {
            onPlayerClick(v);
        });
        mRlService.setOnClickListener(v -> {

            onServiceClick(v);
        });
        mRlVersion.setOnClickListener(v -> {

            onVersionClick(v);
        });
        mIvHead.setOnClickListener(v -> {
            onHeadClick(v);
        });
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "SETTING");
            }
        });

    }

    @Override
    protected void initView() {
        WZ_APP_NAMEARRAY = new ArrayList<String>();
        WZ_APP_NAMEARRAY.add("玩赚");
        WZ_APP_NAMEARRAY.add("玩赚部落");
        WZ_APP_NAMEARRAY.add("玩赚小游戏");
        WZ_APP_NAMEARRAY.add("玩赚资讯");
        WZ_APP_NAMEARRAY.add("玩赚手游");
        WZ_APP_NAMEARRAY.add("玩赚短视频");
        WZ_APP_NAMEARRAY.add("玩赚悬赏");
        WZ_APP_NAMEARRAY.add("轻松赚");
        WZ_APP_NAMEARRAY.add("玩赚小说");
        WZ_APP_NAMEARRAY.add("玩赚赏金");
        WZ_APP_NAMEARRAY.add("疯狂赚");

        adContainer = findViewById(R.id.mine_ad_container);
        // Starts an info-flow ad in adContainer at the page-bottom location from the base config;
        // onDestroy calls destroyRealTimeInfoFlow to release it.
        QuickManager.INSTANCE.showRealTimeInfoFlow(_mActivity, adContainer,
                ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_bottom_inner(), 1, null, 0, null);

        mSwipeMine = findViewById(R.id.sw_nodes_mine_mine);

        mIvHead = findViewById(R.id.iv_head);
        mCtvUserName = findViewById(R.id.ctv_name);
        mCtvId = findViewById(R.id.ctv_id);
        mCtvMasterId = findViewById(R.id.ctv_master_id);
        mCtvGold = findViewById(R.id.ctv_gold);
        mCtvCash = findViewById(R.id.ctv_cash);
        // Cash and today's earnings are both set to the same unit value before any amount is
        // shown; gold keeps its default.
        mCtvCash.setUnit(2);
        mTvGoldExchange = findViewById(R.id.tv_gold_exchange);
        mTvCashExchange = findViewById(R.id.tv_cash_exchange);
        mCtvTodayName = findViewById(R.id.ctv_today_earn_name);
        mCtvTodayMoney = findViewById(R.id.ctv_today_earn_money);
        mCtvTodayMoney.setUnit(2);
        mRlVersion = findViewById(R.id.rl_nodes_mine_version);
        mRlFeed = findViewById(R.id.rl_nodes_mine_feed);
        mRlService = findViewById(R.id.rl_nodes_mine_service);
        mLlVersionHit = findViewById(R.id.ll_version_hit);
        mCtvVersionHit = findViewById(R.id.ctv_version_hit);
        mRlInviteFriends = findViewById(R.id.rl_nodes_mine_invite_friends);
        mRlIncomeDetail = findViewById(R.id.rl_nodes_mine_income_detail);
        ivSetting = findViewById(R.id.iv_setting);

        mIvInviteFriends = findViewById(R.id.iv_nodes_mine_invite_friends);
        mLlMineGradle = findViewById(R.id.ll_mine_gradle);
        mTvMineGradleName = findViewById(R.id.tv_mine_gradle_name);
        mIvMineGradleTips = findViewById(R.id.iv_mine_gradle_tips);
    }

    @Override
    public void getUserInfoResult(MineInfo mineInfo) {
        // Runs for a null result too: the loading view, error view and refresh spinner are cleared
        // and isRefresh is reset before updateMineInfo, which ignores null.
        hideLoading(null);
        hideErrorView();
        mSwipeMine.setRefreshing(false);
        isRefresh = false;
        updateMineInfo(mineInfo);

    }

    @Override
    public void getUserInfoFailed() {

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The loading view shown here is hidden again in getUserInfoResult.
        showLoading(null);
        getData();
        checkVersion();

    }

    public void getData() {
        mPresenter.loadUserInfo();
    }

    private void onHeadClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) return;
        // A tap does nothing when the user is already logged in; otherwise login and WeChat
        // authorisation start, and success schedules a reload.
        if (!LoginApi.getInstance().isLogin()) {
            LoginApi.getInstance().loginAndWxAuth(getActivity(), new HZWzLogin.OnLoginAuthListener() {
                @Override
                public void onAuthSuccess() {
                    // Dropping any pending reload first means a login success followed by an auth
                    // success within 500 ms leaves only one reload queued, not two.
                    removeMessages(MSG);
                    sendEmptyMessageDelayed(MSG, 500);
                }

                @Override
                public void onLoginSuccess() {
                    // The reload is delayed 500 ms and delivered to onHandler, which calls
                    // getData.
                    sendEmptyMessageDelayed(MSG, 500);
                }

                @Override
                public void onFail(String message) {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void onWithdrawClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) return;
        QuickManager.INSTANCE.startWithAndroid(getContext(), "WITHDRAWAL");
    }

    private void onIncomeDetailClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) return;
        QuickManager.INSTANCE.startWithAndroid(getContext(), "INCOME_DETAIL_CASH");
    }

    private void onServiceClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "CUSTOMER_SERVICE");
    }

    private void onInviteClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) return;
        QuickManager.INSTANCE.startWithAndroid(getContext(), "INVITE_FRIEND_ACTIVITY");
    }

    private void onPlayerClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) return;
        QuickManager.INSTANCE.startWithAndroid(getContext(), "OPEN_WANZ_GREAT_PLAYER");
    }

    private void onVersionClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) return;
        // Only the no-update outcome is handled here, by showing the latest-version dialog; every
        // other callback is left empty.
        DialogApi.getInstance().checkUpdate(getActivity(), new DialogApi.OnCheckUpdateCallback() {
            @Override
            public void onUpdate() {

            }

            @Override
            public void onNoUpdate() {
                LatestVersionDialog latestVersionDialog = new LatestVersionDialog(getActivity());
                latestVersionDialog.show();
            }

            @Override
            public void onCheckFail() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onCancelUpdate() {

            }
        });

    }

    private void onFeedClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) return;
        QuickManager.INSTANCE.startWithAndroid(getContext(), "FEEDBACK");
    }

    private void onGoldExchangeClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) return;
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE");
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // Events other than MineInfo only go to the base class; a MineInfo event refreshes the
        // screen without touching the loading or refresh state.
        if (event instanceof MineInfo) {
            updateMineInfo((MineInfo) event);
        }
    }

    private void updateMineInfo(MineInfo mineInfo) {
        // A null result leaves every field showing its previous values.
        if (mineInfo == null) return;

        GlideUtils.with(mContext, mineInfo.getAvatar(), mIvHead, -1, R.drawable.ic_setting_avatar);
        mCtvUserName.setText(mineInfo.getUserName());
        mCtvUserName.getPaint().setFakeBoldText(true);
        mCtvId.setText(mineInfo.getUserId());
        // An empty or null master id hides its row instead of showing a blank value.
        if (TextUtils.isEmpty(mineInfo.getMasterId())){
            mCtvMasterId.setVisibility(View.GONE);
        }else {
            mCtvMasterId.setVisibility(View.VISIBLE);
            mCtvMasterId.setText(mineInfo.getMasterId());
        }
        mCtvCash.runWithAnimation(String.valueOf(mineInfo.getAmount()));
        mCtvGold.runWithAnimation(String.valueOf(mineInfo.getGold()));
        // A zero reward shows the plain "0", and any other value goes through
        // formatWithoutZeroDecimals first.
        if (mineInfo.getReward() != 0) {
            mCtvTodayMoney.runWithAnimation(WithdrawalFormatter.formatWithoutZeroDecimals(mineInfo.getReward()));
        } else {
            mCtvTodayMoney.runWithAnimation("0");
        }

        if (mineInfo.getUserLevelName() != null) {
            mLlMineGradle.setVisibility(View.VISIBLE);
            mTvMineGradleName.setText(mineInfo.getUserLevelName());
            // The listener is set again on each update, so the tips dialog always shows the level
            // description from the most recent MineInfo.
            mIvMineGradleTips.setOnClickListener(v -> {
                onGradleTipsClick(mineInfo, v);
            });
        } else {
            // Null level name hides the whole level row; an empty string still shows it.
            mLlMineGradle.setVisibility(View.GONE);
        }

    }

    public void checkVersion() {
        // Reads the new-version flag held by HttpClient. When it is set, the hint shows "v" plus
        // the SDK version name, three spaces, then the new-version text.
        if (HttpClient.isHasNewVersion()) {
            String str = "v" + SdkInfo.Version.getVersionName() + "   当前有新版本";
            mCtvVersionHit.setText(str);
            mLlVersionHit.setVisibility(View.VISIBLE);
        } else {
            mLlVersionHit.setVisibility(View.GONE);
        }
    }

    private void onGradleTipsClick(MineInfo mineInfo, View v) {
        showGradleTipsDialog(mineInfo.getLevelDesc());
    }

    private void showGradleTipsDialog(String userLevelDesc) {
        // The dialog is built with _mActivity, but it is shown only while getActivity is non-null
        // and not finishing.
        AdDialog adDialog = new MineGradleTipsDialog(_mActivity, userLevelDesc);
        if (getActivity() != null && !getActivity().isFinishing()) {
            adDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a reload that may still be queued from the login callbacks, so getData never
        // runs after destruction.
        removeMessages(MSG);
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
    }

    @Override
    protected void onHandler(Message msg) {
        super.onHandler(msg);
        // MSG is the only message this fragment acts on, and it reloads user info through the
        // presenter.
        if (msg.what == MSG) {
            getData();
        }
    }
}
