/*
 * Hosts a subclass-supplied child layout under a shared header. The header is one of three
 * variants: floating, full-screen, or full-screen with a back button. initView picks the variant
 * from ContentConfig's SDK type and isNodeApp, then binds the search, clock-in, entry and
 * download-animation views from it. initListener reads those same fields, so it needs initView to
 * have run first. MineInfo events update the balance counters and shortcut, and a node list
 * fetched on first load is kept in mNodeListBean for onWzClick. Pending requests are collected in
 * compositeDisposable and disposed in onDestroy.
 */
package com.hz.wzsdk.ui.ui.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.sdk.core.ThreadPools;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.wzsdk.common.base.activity.BaseActivity;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.RollingColourText;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.WZSDK;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.ShortcutManager2;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickMainFragment;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalNodeListBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public abstract class MainHeaderFragment extends BaseCoreFragment {

    /**
     * Root of the inflated child layout; findChildViewById searches only inside it.
     */
    private View mChildView;

    private FrameLayout mFlFragment;

    private View mSpace;

    private View mFloatHeader;

    private View mFullHeader;

    private View mFullBackHeader;

    private View mBack;

    private RollingColourText mRctvAmount;

    private RollingColourText mRctvGold;

    private View mSearchView;

    private View mClockInView;

    private ImageView mIvWz;

    private View mRlWz;

    private TextView mTitleWz;

    private LottieAnimationView mLavDownload;


    /**
     * Latest node-list response; null until a successful fetch, and reset to null when the server
     * flags an error or the request fails.
     */
    private WithdrawalNodeListBean mNodeListBean;


    /**
     * Holds every subscription from getNodeListConfig so onDestroy can cancel a request still in
     * flight.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Only valid after initView, since mChildView is null until the child layout is inflated.
     */
    public <T extends View> T findChildViewById(@IdRes int id){
        return mChildView.findViewById(id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_header;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSearchView.setOnClickListener(this::onSearchClick);
        mClockInView.setOnClickListener(this::onClockInClick);
        mRlWz.setOnClickListener(this::onWzClick);
    }

    @Override
    protected void initView() {
        mFlFragment = (FrameLayout) findViewById(R.id.fl_fragment);



        // Inflated with a null parent and then added, so the FrameLayout gives the child its
        // default layout params.
        mChildView = View.inflate(getContext(), getChildLayoutId(), null);
        mFlFragment.addView(mChildView);

        mSpace = findViewById(R.id.status_bar_space);
        mFloatHeader = findViewById(R.id.float_header);
        mFullHeader = findViewById(R.id.full_header);
        mFullBackHeader = findViewById(R.id.full_header_back);

        // Type 1 uses a full-screen header and any other value uses the floating one; only the
        // floating branch binds mRctvAmount and mRctvGold, so they stay null for type 1.
        if(ContentConfig.getWz_sdk_type() == 1){
            //整屏头部样式

            if (isNodeApp()) {
                mSearchView = mFullBackHeader.findViewById(R.id.rl_search);
                mClockInView = mFullBackHeader.findViewById(R.id.rl_clock_in);
                mIvWz = (ImageView) mFullBackHeader.findViewById(R.id.iv_wz);
                mRlWz = mFullBackHeader.findViewById(R.id.rl_wz);
                mLavDownload = (LottieAnimationView) mFullBackHeader.findViewById(R.id.lav_download);

                mBack = mFullBackHeader.findViewById(R.id.ll_back);
                mTitleWz = (TextView) mFullBackHeader.findViewById(R.id.tv_head_title_wz);

                // The title is hidden on risk channels and shown otherwise.
                if (WZSDK.isRiskChannel()) {
                    mTitleWz.setVisibility(View.GONE);
                } else {
                    mTitleWz.setVisibility(View.VISIBLE);
                }


                mBack.setOnClickListener(this::onBackClick);
            } else {
                mSearchView = mFullHeader.findViewById(R.id.rl_search);
                mClockInView = mFullHeader.findViewById(R.id.rl_clock_in);
                mIvWz = (ImageView) mFullHeader.findViewById(R.id.iv_wz);
                mRlWz = mFullHeader.findViewById(R.id.rl_wz);
                mLavDownload = (LottieAnimationView) mFullHeader.findViewById(R.id.lav_download);
            }

            // The status-bar spacer stays only when a subclass asks for it; the floating branch
            // always hides it.
            if(!hasSpace()){
                mSpace.setVisibility(View.GONE);
            }
        }else{
            //悬浮头部样式
            mSpace.setVisibility(View.GONE);

            mSearchView = mFloatHeader.findViewById(R.id.iv_search);
            mClockInView = mFloatHeader.findViewById(R.id.iv_clock_in);
            mIvWz = (ImageView) mFloatHeader.findViewById(R.id.iv_wz);
            mRlWz = mFloatHeader.findViewById(R.id.rl_wz);
            mLavDownload = (LottieAnimationView) mFloatHeader.findViewById(R.id.lav_download);

            mRctvAmount = (RollingColourText) mFloatHeader.findViewById(R.id.rtv_amount);
            mRctvAmount.setUnit(2);
            mRctvGold = (RollingColourText) mFloatHeader.findViewById(R.id.rtv_gold);
        }

        // All three headers are hidden unless a subclass overrides hasHeader; otherwise only the
        // variant chosen above is shown.
        if(hasHeader()){
            // The download animation loops only while the target package is not installed, and is
            // hidden once it is.
            if(AppUtils.isInstallApp(ContentConfig.mBaseFinalBean.getWz_package_name())){
                mLavDownload.setVisibility(View.GONE);
            }else{
                if(mLavDownload != null){
                    //默认一直开启
                    mLavDownload.loop(true);
                    mLavDownload.playAnimation();
                }
            }

            if(ContentConfig.getWz_sdk_type() == 1){

                if (isNodeApp()) {
                    mFloatHeader.setVisibility(View.GONE);
                    mFullHeader.setVisibility(View.GONE);
                    mFullBackHeader.setVisibility(View.VISIBLE);
                } else {
                    mFloatHeader.setVisibility(View.GONE);
                    mFullHeader.setVisibility(View.VISIBLE);
                    mFullBackHeader.setVisibility(View.GONE);
                }


            }else{
                mFullHeader.setVisibility(View.GONE);
                mFloatHeader.setVisibility(View.VISIBLE);
                mFullBackHeader.setVisibility(View.GONE);
            }
        }else{
            mFloatHeader.setVisibility(View.GONE);
            mFullHeader.setVisibility(View.GONE);
            mFullBackHeader.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded by hasHeader because the animation is only started when a header exists.
        if(mLavDownload != null && hasHeader()){
            mLavDownload.cancelAnimation();
        }

        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    /**
     * 是否有头部
     */
    protected boolean hasHeader(){
        // Defaults to false, which also skips the counter updates in onEvent and the user-info
        // refreshes.
        return false;
    }

    /**
     * 是否有状态栏占位
     */
    protected boolean hasSpace(){
        return false;
    }

    @LayoutRes
    protected abstract int getChildLayoutId();

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // The counters animate only with a header and only in the floating variant, where they are
        // bound; the withdraw shortcut is updated for every MineInfo event.
        if(event instanceof MineInfo){
            MineInfo mineInfo = (MineInfo) event;
            if(hasHeader()){
                if(mRctvAmount != null){
                    mRctvAmount.runWithAnimation(String.valueOf(mineInfo.getAmount()));
                }
                if(mRctvGold != null){
                    mRctvGold.runWithAnimation(String.valueOf(mineInfo.getGold()));
                }
            }

            ShortcutManager2.getInstance().updateWithdrawShortcut(mineInfo.getAmount(), mineInfo.getGold());

        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();

        // The node list is fetched on first load whatever the header settings, because onWzClick
        // reads it.
        getNodeListConfig();

        // Only SDK type 2 with a header refreshes user info, which in turn arrives here as a
        // MineInfo event.
        if(ContentConfig.getWz_sdk_type() == 2){
            if(hasHeader()) {
                getHeaderData();
            }
        }
    }


    @Override
    public void onSupportVisible(boolean isVisible) {
        super.onSupportVisible(isVisible);

        // The refresh runs when the callback reports the fragment as not visible.
        if(!isVisible){
            if(ContentConfig.getWz_sdk_type() == 2){
                if(hasHeader()) {
                    getHeaderData();
                }
            }
        }
    }

    private void onSearchClick(View view) {
        // Records a throttled search-click stat before opening the search page.
        DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.SEARCH_CLICK.key, "");
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "SEARCH", "");
    }


    private void onClockInClick(View view) {

        QuickManager.INSTANCE.startWithAndroid(getActivity(), "CLOCK_IN");
    }

    private void onBackClick(View view) {
        Log.e("玩赚平台", "mBack  onClick");
        // Inside a MainFragment, the activity finishes when that parent is the bottom of the quick
        // stack and the parent is popped otherwise. Without such a parent, this fragment pops
        // itself.
        if(getParentFragment() instanceof  MainFragment){
            Log.e("玩赚平台", "getParentFragment  instanceof MainFragment true");
            if(QuickManager.INSTANCE.isBasisStackBottom((QuickMainFragment) getParentFragment())){
                Log.e("玩赚平台", "getParentFragment  isBasisStackBottom true");
                _mActivity.finish();
            }else{
                Log.e("玩赚平台", "getParentFragment  isBasisStackBottom false");
                ((MainFragment)getParentFragment()).pop();
            }
        }else{
            Log.e("玩赚平台", "getParentFragment  instanceof MainFragment false");
            pop();
        }
    }


    private void getHeaderData() {
        UserInfoManager.getInstance().refreshUserInfo();
    }


    private void getNodeListConfig() {


        // A success without an error flag is parsed into a WithdrawalNodeListBean; an error flag
        // or a failure clears the cached list.
        CommonObserver<ResultBean> convertDownloadTask = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WithdrawalNodeListBean withdrawalNodeListBean = resultBean.getJavaBean(WithdrawalNodeListBean.class);
                    mNodeListBean = withdrawalNodeListBean;
                } else {
                    mNodeListBean = null;
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                mNodeListBean = null;
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the disposable lets onDestroy cancel the call before it reaches a
                // destroyed fragment.
                compositeDisposable.add(d);
            }
        };
        // Builds the encrypted parameters and runs the call from the shared task pool; only the
        // first page of up to 20 entries is requested.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("pageNum", 1);
                paramMap.put("pageSize", 20);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.WzApi.class)
                            .fetchNodeList(HttpParams.buildEncryptedParams(paramMap)), convertDownloadTask);

            }
        };

        ThreadPools.TaskExecutor.getInstance().execute(runnable);
    }

    /**
     * True when the parent is a MainFragment and either it is not the bottom of the quick stack,
     * or it is the bottom, the previous activity is not a BaseActivity, and the host package
     * differs from the configured package. For example, a bottom-of-stack page reached from
     * another activity in a different host counts as a node.
     */
    private boolean isNodeApp() {
        return getParentFragment() instanceof MainFragment && (!QuickManager.INSTANCE.isBasisStackBottom((QuickMainFragment) getParentFragment())
                || (XUtil.getActivityLifecycleHelper().getPreActivity() != null && !(XUtil.getActivityLifecycleHelper().getPreActivity() instanceof BaseActivity)
                && !ContentConfig.mBaseFinalBean.getWz_package_name().equals(mContext.getPackageName())));
    }

    /**
     * The checks run in order and the first match wins: do nothing inside the configured app
     * itself, then do nothing inside a listed node app, then launch the installed configured app,
     * then launch the list's installPackage, and finally open the download page.
     */
    private void onWzClick(View view) {


        if (ContentConfig.mBaseFinalBean.getWz_package_name().equals(getActivity().getPackageName())) {
            return;
        }
        // Inside a host whose package appears in the node list, the entry does nothing even if the
        // configured app is installed.
        if (mNodeListBean != null && mNodeListBean.getList() != null && !mNodeListBean.getList().isEmpty()
                && mNodeListBean.getList().contains(getActivity().getPackageName())) {

            return;
        }

        if (AppUtils.isInstallApp(ContentConfig.mBaseFinalBean.getWz_package_name())) {
            AppLauncher.launchApp(ContentConfig.mBaseFinalBean.getWz_package_name(), getActivity());
            return;
        }

        // installPackage is only used when the list is non-empty; an empty or missing value falls
        // through to the download page.
        if (mNodeListBean != null && mNodeListBean.getList() != null && !mNodeListBean.getList().isEmpty()) {
            String installPackage = mNodeListBean.getInstallPackage();
            if (!TextUtils.isEmpty(installPackage)) {
                AppLauncher.launchApp(installPackage, getActivity());
                return;
            }
        }

        // Reached when the configured app is not installed and the node list gave no package to
        // launch, including while it is null before the fetch finishes.
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "WZ_DOWNLOAD");

    }
}
