package com.hz.wzsdk.common.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hz.wzsdk.common.fragmentation.anim.FragmentAnimator;

import java.util.List;

/**
 * Fragment of the support stack. It tells subclasses when the user starts and stops seeing it
 * (resume/pause, hide/show, pager selection, parent visibility), runs onLazyInitView before the
 * first onSupportVisible, and starts/pops pages in its own container.
 */
public class SupportFragment extends Fragment implements SupportFragmentInterface {

    protected FragmentActivity _mActivity;

    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private FragmentAnimator mFragmentAnimator;
    private Bundle mSaveInstanceState;
    private boolean mIsSupportVisible;
    private boolean mIsFirstVisible = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            _mActivity = (FragmentActivity) context;
        } else {
            _mActivity = getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSaveInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsSupportVisible && isFragmentVisible(this)) {
            if (mIsFirstVisible && getView() != null) {
                // The first visibility (and so onLazyInitView) is queued behind the view's first
                // layout: a pager set up there then creates its pages at once, so the page
                // fragments exist when the first load reaches them.
                getView().post(() -> {
                    if (isResumed() && !mIsSupportVisible && isFragmentVisible(this)) {
                        dispatchSupportVisible(true);
                    }
                });
            } else {
                dispatchSupportVisible(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsSupportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(!hidden);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            if (!mIsSupportVisible && isVisibleToUser) {
                dispatchSupportVisible(true);
            } else if (mIsSupportVisible && !isVisibleToUser) {
                dispatchSupportVisible(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // A new view gets its own lazy init.
        mIsFirstVisible = true;
        mIsSupportVisible = false;
        super.onDestroyView();
    }

    @SuppressWarnings("deprecation")
    private static boolean isFragmentVisible(Fragment fragment) {
        return !fragment.isHidden() && fragment.getUserVisibleHint();
    }

    private boolean isParentInvisible() {
        Fragment parent = getParentFragment();
        if (parent instanceof SupportFragmentInterface) {
            return !((SupportFragmentInterface) parent).isSupportVisible();
        }
        return parent != null && !parent.isVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible && isParentInvisible()) {
            return;
        }
        if (mIsSupportVisible == visible) {
            return;
        }
        mIsSupportVisible = visible;
        if (visible) {
            boolean first = mIsFirstVisible;
            if (first) {
                mIsFirstVisible = false;
                onLazyInitView(mSaveInstanceState);
            }
            onSupportVisible(first);
            dispatchChild(true);
        } else {
            dispatchChild(false);
            onSupportInvisible();
        }
    }

    private void dispatchChild(boolean visible) {
        if (!isAdded()) {
            return;
        }
        List<Fragment> children = getChildFragmentManager().getFragments();
        for (Fragment child : children) {
            if (child instanceof SupportFragment && child.isResumed() && isFragmentVisible(child)) {
                ((SupportFragment) child).dispatchSupportVisible(visible);
            }
        }
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible(boolean isFirst) {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public final boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onNewBundle(Bundle args) {
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.mFragmentAnimator = fragmentAnimator;
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return mFragmentAnimator;
    }

    /**
     * Merges the bundle into the fragment's arguments; works also after the fragment was added.
     * A fragment without arguments whose state is already saved cannot take new ones.
     */
    @Override
    public void addSupportArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Bundle args = getArguments();
        if (args == null) {
            if (!isStateSaved()) {
                setArguments(new Bundle(bundle));
            }
        } else {
            args.putAll(bundle);
        }
    }

    /**
     * The fragment's arguments, never null.
     */
    @Override
    public Bundle getSupportArguments() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            if (!isStateSaved()) {
                setArguments(args);
            }
        }
        return args;
    }

    public void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    public void loadRootFragment(@IdRes int containerId, SupportFragmentInterface toFragment) {
        SupportHelper.loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    /**
     * Starts the page on top of this one, in this fragment's container.
     */
    public void start(SupportFragmentInterface toFragment) {
        SupportHelper.start(this, toFragment);
    }

    public void start(SupportFragmentInterface toFragment, int launchMode) {
        start(toFragment);
    }

    /**
     * Pops this page; the root page of an activity finishes the activity instead.
     */
    public void pop() {
        FragmentManager fm = getParentFragmentManager();
        if (getParentFragment() == null && fm.getBackStackEntryCount() <= 1 && _mActivity != null) {
            _mActivity.finish();
            return;
        }
        SupportHelper.pop(fm);
    }

    public void popChild() {
        SupportHelper.pop(getChildFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportHelper.popTo(getParentFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public <T extends SupportFragmentInterface> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.find(getParentFragmentManager(), fragmentClass);
    }

    public <T extends SupportFragmentInterface> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.find(getChildFragmentManager(), fragmentClass);
    }

    protected void hideSoftInput() {
        if (_mActivity == null) {
            return;
        }
        View view = _mActivity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void showSoftInput(final View view) {
        if (view == null || _mActivity == null) {
            return;
        }
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }
}
