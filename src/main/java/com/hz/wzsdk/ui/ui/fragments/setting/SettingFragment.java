/*
 * Drives a settings screen: initView binds the rows of the child layout and starts a bottom
 * info-flow ad, initListener wires each row to an action, and updateMineInfo fills the user
 * details. Data arrives two ways. getData asks the FeedbackPresenter to load a MineInfo, which
 * comes back through onMineInfoResult or onError, and a MineInfo posted as an event is applied
 * through onEvent. getData runs on the first remote load, whenever the fragment becomes visible,
 * after a logout succeeds and after WeChat binding succeeds. The mineInfo field keeps the last
 * non-null result, and the phone row's behaviour depends on it.
 */
package com.hz.wzsdk.ui.ui.fragments.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.SdkInfo;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.login.LoginBaseManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.dialog.LatestVersionDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.contracts.views.MineInfoView;
import com.hz.wzsdk.ui.account.profile.FeedbackPresenter;
import com.hz.wzsdk.ui.ui.dialog.LogOutDialog;
import com.hz.wzsdk.ui.ui.dialog.UpdateWxDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * Implements MineInfoView so the presenter can report results back through onMineInfoResult and
 * onError.
 */
public class SettingFragment extends MainHeaderFragment implements MineInfoView {

    private CustomToolBar mToolBar;
    private RelativeLayout mRlVersion;
    private RelativeLayout mRlUpload;
    private MultipleTextView mVersion;
    private FrameLayout ad;
    private RelativeLayout mRlPhone;
    private RelativeLayout mRlWechat;
    private RelativeLayout mRlAgreement;
    private RelativeLayout mRlPrivacy;
    private ColourTextView mCtvPhone;
    private ColourTextView mCtvWeChat;
    private ColourTextView mCtvExit;
    private ColourTextView mCtvDevid;
    private ColourTextView mCtvUserid;
    private ImageView mNewIcon;
    /**
     * Not assigned in this class, yet getData and the upload row call it, so it must be non-null
     * before onFirstLoadRemoteData runs or a row is tapped.
     */
    @AutoInstantiate
    private FeedbackPresenter mSettingPresenter;
    private RelativeLayout mRlExit;
    /**
     * Last non-null MineInfo applied by updateMineInfo. It stays null until the first result, and
     * while it is null the phone row opens MODIFY_PHONE.
     */
    private MineInfo mineInfo;
    private RelativeLayout mRlContent;


    /**
     * The exit row toggles on login state. When logged in, it records an exit stat and queues a
     * confirmation dialog whose exit callback logs out. When logged out, it starts login instead.
     */
    private void onExitClick(View view) {
        if (LoginApi.getInstance().isLogin()) {
            DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.EXIT_LOGIN.key, "");
            LogOutDialog dialog = new LogOutDialog(getActivity());
            dialog.setCallback(new LogOutDialog.LogOutCallback() {
                @Override
                public void exit() {
                    LoginApi.getInstance().logout(new LoginBaseManager.OnLogoutListener() {
                        @Override
                        public void onFail() {
                            ToastUtils.toast(R.string.hzwz_app_exit_fail);
                        }

                        @Override
                        public void onSuccess() {
                            ToastUtils.toast(R.string.hzwz_app_exit_success);
                            // Reloads so the rows switch to their logged-out texts, for example
                            // the exit row now shows the login label.
                            getData();
                        }
                    });
                }

                @Override
                public void cancel() {

                }
            });
            DialogQueueManager.INSTANCE.addTask(getActivity(), dialog, true);
        } else {
            LoginApi.getInstance().login(getActivity(), new HZWzLogin.OnUserLoginListener() {
                @Override
                public void onSuccess() {
                    // Unlike the logout path, this does not call getData.
                    UserInfoManager.getInstance().refreshUserInfo();
                }

                @Override
                public void onFail(String s) {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onVisitor() {

                }
            });
        }

    }

    private void onPrivacyClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRIVACY_POLICY");

    }

    /**
     * Handles the WeChat row. If the user info is null or wxBind is anything but 1, the
     * bind-WeChat operation starts. Otherwise the UpdateWxDialog is shown.
     */
    private void onClockInClick(View view) {
        boolean isWxBind = UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().getWxBind() == 1;
        if (!isWxBind) {
            QuickManager.INSTANCE.startWithAndroid(mContext, "OPERATE_BIND_WECHAT", null, new QuickManager.OperateListener() {
                @Override
                public void onFail(String type, String message) {
                    ToastUtils.toast(message);
                }

                @Override
                public void onSuccess(String type) {
                    // Binding succeeded, so reload and the WeChat row can show the nickname.
                    getData();
                }

                @Override
                public void onAdInfo(WzAdInfo adInfo) {

                }

                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onRewardResult(boolean isRewarded) {

                }
            });
        } else {
            new UpdateWxDialog(_mActivity).show();
        }
    }

    /**
     * Closes this screen by popping the fragment.
     */
    private void onBackClick(ImageView view) {
        pop();
    }


    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    /**
     * 加载数据
     */
    private void getData() {
        // The presenter answers through onMineInfoResult or onError, not through a return value.
        mSettingPresenter.loadMineInfo();
    }

    private void loadAd() {
        // Fills the ad container with an info flow at the page-bottom location read from the
        // global content config.
        QuickManager.INSTANCE.showRealTimeInfoFlow(_mActivity, ad,
                ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_bottom_inner(), 1, null, 0, null);
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the info flow that loadAd started in initView.
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
    }

    /**
     * Chooses between binding and changing the phone. Only a loaded mineInfo with an empty mobile
     * starts OPERATE_BIND_PHONE. A null mineInfo, or one that has a number, opens MODIFY_PHONE, so
     * a tap before the first result arrives goes to MODIFY_PHONE.
     */
    private void onBtnPhoneClick() {
        if (mineInfo != null && TextUtils.isEmpty(mineInfo.getMobile())) {
            QuickManager.INSTANCE.startWithAndroid(mContext, "OPERATE_BIND_PHONE", "", new QuickManager.OperateListener() {
                @Override
                public void onFail(String type, String message) {
                    ToastUtils.toast(message);
                }

                @Override
                public void onSuccess(String type) {
                    // The cached info predates the login (getData reads it): fetch it, onEvent shows it.
                    UserInfoManager.getInstance().refreshUserInfo();
                }

                @Override
                public void onAdInfo(WzAdInfo adInfo) {

                }

                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onRewardResult(boolean isRewarded) {

                }
            });
        } else {
            QuickManager.INSTANCE.startWithAndroid(mContext, "MODIFY_PHONE");
        }
    }

    private void onAgreementClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "USER_SERVICE_AGREEMENT");
    }

    @Override
    protected void initView() {
        super.initView();
        mToolBar = findChildViewById(R.id.tool_bar);
        mRlPhone = findChildViewById(R.id.rl_phone);
        mCtvPhone = findChildViewById(R.id.ctv_phone);
        mRlWechat = findChildViewById(R.id.rl_wechat);
        mCtvWeChat = findChildViewById(R.id.ctv_vx);
        mRlAgreement = findChildViewById(R.id.rl_agreement);
        mRlPrivacy = findChildViewById(R.id.rl_privacy);
        mRlVersion = findChildViewById(R.id.rl_version);
        mRlUpload = findChildViewById(R.id.rl_upload);
        mVersion = findChildViewById(R.id.tv_version_num);
        mNewIcon = findChildViewById(R.id.iv_new_icon);
        mRlExit = (RelativeLayout) findChildViewById(R.id.rl_exit);
        mCtvExit = findChildViewById(R.id.ctv_exit);
        ad = findChildViewById(R.id.setting_ad_container);
        mCtvDevid = findViewById(R.id.ctv_devid);
        mCtvUserid = findViewById(R.id.ctv_userid);
        // The version row's content text is the app's version name, which getAppVersionName() returns.
        mVersion.setContentText(SdkInfo.HzParameter.getAppVersionName());
        // INVISIBLE rather than GONE, so the new-version dot keeps its space in the row when
        // hidden.
        if (HttpClient.isHasNewVersion()) {
            mNewIcon.setVisibility(View.VISIBLE);
        } else {
            mNewIcon.setVisibility(View.INVISIBLE);
        }
        mRlContent = findChildViewById(R.id.rl_content);
        // The ad is loaded each time the view is built, and onDestroy is the only place that
        // releases it.
        loadAd();
    }

    /**
     * Handles the phone row and only forwards to onBtnPhoneClick.
     */
    private void onSearchClick(View view) {
        onBtnPhoneClick();
    }


    @Override
    protected void initListener() {
        super.initListener();

        mToolBar.setOnBackClickListener(this::onBackClick);
        mRlPhone.setOnClickListener(this::onSearchClick);
        mRlWechat.setOnClickListener(this::onClockInClick);
        mRlAgreement.setOnClickListener(this::onAgreementClick);
        mRlPrivacy.setOnClickListener(this::onPrivacyClick);
        mRlVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a quick repeat tap on the same view, so checkUpdate does not start
                // twice.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                DialogApi.getInstance().checkUpdate(getActivity(), new DialogApi.OnCheckUpdateCallback() {

                    @Override
                    public void onCheckFail() {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onUpdate() {

                    }

                    @Override
                    public void onCancelUpdate() {


                    }

                    // Of all the update outcomes, only this one gives feedback here: a queued
                    // dialog saying the app is already at the latest version.
                    @Override
                    public void onNoUpdate() {
                        LatestVersionDialog dialog = new LatestVersionDialog(getActivity());
                        DialogQueueManager.INSTANCE.addTask(getActivity(), dialog, true);

                    }
                });
            }
        });


        mRlExit.setOnClickListener(this::onExitClick);
        mRlUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // Reads today's upload count through TodaySpUtils, defaulting to 0. A count of 2
                // or more stops the tap with a toast and nothing is submitted, e.g. a stored 2
                // refuses while 1 lets the tap through.
                int upload_count = TodaySpUtils.getInt("log_upload_count", 0);
                if (upload_count >= 2) {
                    ToastUtils.toast("今天已经反馈过了");
                    return;
                }
                mSettingPresenter.submitFeedback();
                // The thanks toast appears right after submitFeedback is called, without waiting
                // for any result.
                ToastUtils.toast("感谢您的反馈！");
            }
        });

    }

    @Override
    public void onMineInfoResult(MineInfo userInfoBean) {
        hideLoading(null);
        hideLoading();
        hideErrorView();
        updateMineInfo(userInfoBean);
    }

    /**
     * A non-empty mobile counts as logged in: the exit row shows the exit label, the phone and
     * member id are shown, and the WeChat row shows the nickname unless wxBind is 0. An empty
     * mobile resets the rows to the login label, blank phone and WeChat texts, and "-" for the
     * user id. The device id is set in both cases.
     */
    private void updateMineInfo(MineInfo userInfoBean) {
        if (userInfoBean == null) {
            return;
        }
        // Stored before the texts are set, so onBtnPhoneClick decides on the latest result.
        this.mineInfo = userInfoBean;
        if (!TextUtils.isEmpty(userInfoBean.getMobile())) {
            mCtvExit.setText(getResources().getString(R.string.hzwz_text_setting_exit));
            mCtvPhone.setText(userInfoBean.getMobile());
            if (userInfoBean.getWxBind() == 0) {
                mCtvWeChat.setText(getResources().getString(R.string.hzwz_text_setting_unbind));
            } else {
                mCtvWeChat.setText(userInfoBean.getNickName());
            }
            mCtvUserid.setText(userInfoBean.getMemberId());
        } else {
            mCtvExit.setText(getResources().getString(R.string.hzwz_text_setting_login));
            mCtvPhone.setText("");
            mCtvWeChat.setText("");
            mCtvUserid.setText("-");
        }
        mCtvDevid.setText(userInfoBean.getDevId());


    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The loading state is shown only before this first fetch. Later fetches from
        // onSupportVisible run without it, and onMineInfoResult or onError hides it again.
        showLoading(null);
        getData();
    }

    @Override
    public void onError(String msg) {

        // On failure the rows keep their previous texts and the error view is shown.
        hideLoading();
        hideLoading(null);
        showErrorView();

    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // Only MineInfo events are handled here. They update the rows without touching the loading
        // or error state.
        if (event instanceof MineInfo) {
            MineInfo userInfoBean = (MineInfo) event;
            updateMineInfo(userInfoBean);
        }
    }

    @Override
    public void onSupportVisible(boolean hidden) {
        super.onSupportVisible(hidden);
        // When hidden is false the data is fetched again, which picks up changes made on screens
        // opened from here, such as binding a phone.
        if (hidden) {
        } else {
            getData();
        }
    }
}
