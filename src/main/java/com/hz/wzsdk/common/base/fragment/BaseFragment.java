/*
 * Base for the SDK's fragments: it wraps each subclass layout in a common root and manages
 * loading, error and empty overlays on top of it. onCreateView inflates the root, the content
 * layout and the detached overlay views; on first lazy initialisation the subclass hooks run in a
 * fixed order and end with onFirstLoadRemoteData. That method is the single reload entry, called
 * again by retry taps, by checkToken and when the fragment becomes visible while the error view is
 * attached. The blocking progress dialog is reference counted through mProgressCount, and
 * presenter callbacks such as onError and onToast lower that count before reporting.
 */
package com.hz.wzsdk.common.base.fragment;

import app.stat.event.UserRegistrar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.init.SdkInitializer;
import com.hz.sdk.core.token.TokenStore;
import com.hz.wzsdk.common.R;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends HandlerFragment implements View.OnClickListener {
    
    /**
     * Simple name of the runtime subclass, not of BaseFragment.
     */
    public String TAG = this.getClass().getSimpleName();
    
    /**
     * context
     */
    public Context mContext;
    
    /**
     * Root returned by onCreateView; overlays are added to it when no other container is given.
     */
    protected ViewGroup rootView;
    
    /**
     * Inline loading overlay, inflated without a parent and attached only by
     * showLoading(ViewGroup).
     */
    private View mLoading;
    
    private ImageView mLoadingIv;
    
    /**
     * Error overlay; it enters the view tree through showErrorView, and onSupportVisible uses
     * whether it has a parent to tell if the error page is up.
     */
    private RelativeLayout mFlReload;
    protected LinearLayout mEmptyView;
    private ImageView mIvErrorBack;
    
    private RelativeLayout mRlErrorBar;
    
    /**
     * Subclass layout from getLayoutId; findViewById searches only this view.
     */
    protected View mContentView;
    private TextView mTvRefresh;
    private TextView mTvNetTips;
    /**
     * Number of outstanding showLoading calls on the shared progress dialog; never below zero.
     */
    private int mProgressCount = 0;
    /**
     * Set at the end of onDestroy and read through isDestroyed.
     */
    private boolean destroyed;
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }
    
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // super runs first, so EventBusFragment registers for events before the hooks below; then
        // views, SDK adaptations, data, listeners and finally the first remote load.
        super.onLazyInitView(savedInstanceState);
        initView();
        wzsdkAdapter();
        initData();
        initBaseListener();
        onFirstLoadRemoteData();
    }
    
    protected void onFirstLoadRemoteData() {
    
    }
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching; the framework attaches the returned root.
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_base_fragment_view, container, false);
        FrameLayout baseFragmentFrame = (FrameLayout) rootView.findViewById(R.id.root_view);
        
        //加载 loading
        mLoading = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_progress, null);
        // The overlays are inflated with no parent so the show methods can later add them to
        // whichever container is passed.
        mLoadingIv = mLoading.findViewById(R.id.iv_loading);
        
        //加载 失败
        View errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_load_error, null);
        mFlReload = errorView.findViewById(R.id.ll_reload);
        mRlErrorBar = errorView.findViewById(R.id.rl_fake_bar);
        mIvErrorBack = errorView.findViewById(R.id.iv_error_back);
        mTvRefresh = errorView.findViewById(R.id.tv_refresh);
        mTvNetTips = errorView.findViewById(R.id.tv_net_tips);
        
        // Whether the network tip shows is fixed once, at view creation, from netTipEnable.
        if (netTipEnable()) {
            mTvNetTips.setVisibility(View.VISIBLE);
        } else {
            mTvNetTips.setVisibility(View.GONE);
        }
        
        //加载 数据为空
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_data, null);
        mEmptyView = emptyView.findViewById(R.id.ll_empty);
        
        int layoutId = getLayoutId();
        // With layout id 0 no content is added and mContentView stays null.
        if (layoutId != 0 && baseFragmentFrame != null) {
            baseFragmentFrame.removeAllViews();
            mContentView = View.inflate(mContext, layoutId, null);
            baseFragmentFrame.addView(mContentView);
        }
        
        return rootView;
    }
    
    /**
     * Runs after initView and initData; subclass listeners from initListener are attached last.
     */
    protected void initBaseListener() {
        mTvRefresh.setOnClickListener(this);
        mEmptyView.setOnClickListener(this);
        mTvNetTips.setOnClickListener(this);
        initListener();
    }
    
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_net_tips) {
            showNetTips();
        }
        // Retry and empty-page taps both reload. With no stored token the load waits for SDK init
        // and user registration through checkToken; with a token it reloads at once.
        if (view.getId() == R.id.tv_refresh || view.getId() == R.id.ll_empty) {
            // 没有token时先等待初始化，再校验token
            if (TextUtils.isEmpty(TokenStore.getToken())) {
                SdkInitializer.getInstance().runAfterInit(new Runnable() {
                    @Override
                    public void run() {
                        checkToken();
                    }
                });
            } else {
                onFirstLoadRemoteData();
            }
        }
    }
    
    protected void hideKeyboard(View contentView) {
        Activity activity = getActivity();
        if (null == activity) {
            return;
        }
        InputMethodManager manager = ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (manager == null) {
            return;
        }
        // Uses the given view's window token, so that view must be attached for the hide to take
        // effect.
        manager.hideSoftInputFromWindow(contentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    protected void initListener() {
    
    }
    
    //点击错误页返回按钮时动作
    private void onErrorBackClick(View view) {
        pop();
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }
    
    @Override
    public void onSupportVisible(boolean isAddToBack) {
        super.onSupportVisible(isAddToBack);
        // Reloads when the fragment becomes visible again, not as part of being added to the back
        // stack, and only while mFlReload has a parent, which showErrorView gives it.
        if (!isAddToBack && mFlReload.getParent() != null) {
            onFirstLoadRemoteData();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onDestroy() {
        // The progress dialog is dismissed outright here regardless of mProgressCount; the counter
        // itself is not reset.
        CustomProgressDialog.disMissDialog();
        super.onDestroy();
        destroyed = true;
    }
    
    /**
     * Looks up views in the content layout only; overlay views and the root frame are not
     * searched.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return mContentView.findViewById(id);
    }
    
    public boolean isActivityDestroyed() {
        return getActivity() == null || getActivity().isDestroyed();
    }
    
    public void hideEmptyView() {
        hideEmptyView(null);
    }
    
    public void hideEmptyView(ViewGroup v) {
        if (mEmptyView == null) {
            return;
        }
        if (v != null) {
            v.removeView(mEmptyView);
        } else {
            // Without a container the view is removed from rootView, so it must have been shown on
            // that same container.
            rootView.removeView(mEmptyView);
        }
    }
    
    public void hideErrorView() {
        if (mFlReload == null) {
            return;
        }
        // Removes only from rootView; an overlay shown in another container needs
        // hideErrorView(ViewGroup).
        rootView.removeView(mFlReload);
    }
    
    public void hideErrorView(ViewGroup v) {
        if (mFlReload == null) {
            return;
        }
        // A null container does nothing here, unlike hideEmptyView.
        if (v != null) {
            v.removeView(mFlReload);
        }
    }
    
    public void hideLoading() {
        // Returns without touching the counter while there is no activity or it is finishing or
        // destroyed.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() != null && getActivity().isDestroyed()) {
            return;
        }
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        // Decrements with a floor of zero and dismisses only when no show remains: two showLoading
        // calls give 2, the first hideLoading leaves 1 and the dialog up, the second gives 0 and
        // dismisses, and a further call stays at 0.
        int count = mProgressCount = Math.max(0, mProgressCount - 1);
        if (count <= 0) {
            CustomProgressDialog.disMissDialog();
        }
        
    }
    
    @Override
    public void onToast() {
        // A failed request ends here too, so the pending loading count is lowered before the
        // message is shown.
        hideLoading();
        ToastUtils.toast("无法连接网络，请检查网络");
    }
    
    @Override
    public final void onToast(String msg) {
        hideLoading();
        ToastUtils.toast(msg);
    }
    
    /**
     * 是否包含页面内网络访问失败的提示文本
     */
    protected boolean netTipEnable() {
        return false;
    }
    
    /**
     * 定义点击网络访问失败提示文本的回调
     */
    protected void showNetTips() {
    
    }
    
    public void showEmptyView() {
        showEmptyView(null);
    }
    
    public void showEmptyView(ViewGroup v) {
        if (v != null) {
            // Removing first lets repeated calls with the same container re-add the view rather
            // than add it twice; moving it to a different container needs hideEmptyView on the old
            // one first, since a view that has a parent cannot be added again.
            v.removeView(mEmptyView);
            v.addView(mEmptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            rootView.removeView(mEmptyView);
            rootView.addView(mEmptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
    
    public void showEmptyView(String msg, ViewGroup v) {
        showEmptyView(v);
        // An empty or null msg leaves the text from the layout or from an earlier call.
        if (!TextUtils.isEmpty(msg)) {
            TextView textView = mEmptyView.findViewById(R.id.tv_empty_tips);
            if (textView != null) {
                textView.setText(msg);
            }
        }
    }
    
    public void showErrorView() {
        hideSoftInput();
        showErrorView(false);
    }
    
    public void showErrorView(boolean isShowBar) {
        // Passing false does not hide a bar that an earlier call with true made visible.
        if (isShowBar) {
            mIvErrorBack.setVisibility(View.VISIBLE);
            mRlErrorBar.setVisibility(View.VISIBLE);
            // SDK type 2 drops the bar's top margin by editing its layout params in place.
            if (ContentConfig.getWz_sdk_type() == 2){ //类型为2时去掉导航条的顶部边距
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mRlErrorBar.getLayoutParams();
                layoutParams.topMargin = 0;
            }
            mIvErrorBack.setOnClickListener(view -> {
                onErrorBackClick(view);
            });
        }
        // Same remove-then-add pattern as showEmptyView, always into rootView.
        rootView.removeView(mFlReload);
        rootView.addView(mFlReload, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    
    public void showErrorView(ViewGroup v) {
        if (v != null) {
            v.removeView(mFlReload);
            v.addView(mFlReload, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
    
    public void showLoading() {
        // Only a live activity shows the dialog and raises the count; otherwise the call is
        // dropped with the count unchanged.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            CustomProgressDialog.show(getActivity());
            mProgressCount++;
            return;
        }
    }
    
    /**
     * Removes the inline loading view shown by showLoading(ViewGroup).
     */
    public void hideLoading(ViewGroup v) {
        if (v != null) {
            v.removeView(mLoading);
        } else {
            rootView.removeView(mLoading);
        }
    }
    
    /**
     * Independent of mProgressCount; each call reloads the gif and re-adds the overlay, and
     * hideLoading(ViewGroup) must be given the same container.
     */
    public void showLoading(ViewGroup v) {
        mLoading.setTag("loading");
        GlideUtils.withGif(getContext(), R.drawable.ic_loading_red, mLoadingIv);
        if (v != null) {
            v.removeView(mLoading);
            v.addView(mLoading, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            rootView.removeView(mLoading);
            rootView.addView(mLoading, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
    
    @Override
    public void onError(String message) {
        // Reports the message, lowers the loading count and shows the error page without the bar;
        // onRequestError below only reports and lowers the count.
        showMessage(message);
        hideLoading();
        showErrorView();
    }
    
    @Override
    public void onRequestError(String message) {
        showMessage(message);
        hideLoading();
    }
    
    public void showMessage(String msg) {
        ToastUtils.toast(msg);
    }
    
    /**
     * fragment跳转代理
     */
    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }
    
    public void startActivity(Class<?> cls, Bundle bundle) {
        // Any failure while building or starting the Intent, such as no matching activity, is
        // caught and dropped, so callers get no signal; startActivityForResult behaves the same.
        try {
            Intent intent = new Intent();
            intent.setClass(mContext, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        } catch (Throwable throwable) {
        
        }
    }
    
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setClass(mContext, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, requestCode);
        } catch (Throwable throwable) {
        
        }
    }
    
    /**
     * 返回视图ID
     */
    protected abstract int getLayoutId();
    
    protected abstract void initView();
    
    protected abstract void initData();
    
    protected void wzsdkAdapter() {
    
    }
    
    /**
     * Reflects onDestroy having finished, separate from the activity state checked by
     * isActivityDestroyed.
     */
    protected final boolean isDestroyed() {
        return this.destroyed;
    }
    
    protected void showKeyboard(boolean show) {
        Activity mActivity = getActivity();
        if (null == mActivity) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        if (show) {
            // With nothing focused the keyboard is forced open by a toggle; hiding is only
            // attempted when a focused view exists.
            if (mActivity.getCurrentFocus() == null) {
                manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                manager.showSoftInput(mActivity.getCurrentFocus(), 0);
            }
            
        } else if (mActivity.getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        
    }
    
    public void checkToken() {
        // Registers the user and reloads on success and failure alike, handing the reload to post
        // instead of calling it inside the callback.
        UserRegistrar.getInstance().register(new UserRegistrar.RegisterCallback() {
            @Override
            public void onFail(String message) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onFirstLoadRemoteData();
                    }
                });
            }
            
            @Override
            public void onSuccess() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onFirstLoadRemoteData();
                    }
                });
            }
        });
    }
}
