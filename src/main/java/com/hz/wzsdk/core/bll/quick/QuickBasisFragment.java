/*
 * Hosts a main child fragment supplied by the subclass and owns back and exit handling. A back
 * press pops the child stack while it holds more than one entry; otherwise it attempts an exit.
 * That exit is ignored within 1000 ms of initData and after a first attempt, and it finishes the
 * activity when onExit returns true.
 */
package com.hz.wzsdk.core.bll.quick;

import androidx.annotation.IdRes;

import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.utils.FissionInviteHelper;

public abstract class QuickBasisFragment extends BaseCoreFragment {

    /**
     * Set in initData; exit compares against it, so a press at 800 ms after start is dropped,
     * while one at 1200 ms proceeds.
     */
    private long launchTime;

    /**
     * Set before onExit runs and never cleared here, so a subclass whose onExit returns false must
     * reset it to allow another exit.
     */
    protected boolean isExitDialogOn;

    protected abstract SupportFragment getMainFragment();

    @IdRes
    protected abstract int getMainFragmentLayout();

    @Override
    protected void initData() {
        synchronized (QuickBasisFragment.this) {
            launchTime = System.currentTimeMillis();

            SupportFragment mainFragment = getMainFragment();
            synchronized (QuickBasisFragment.this) {
                // Adds the main fragment only when no child of that class exists, so a repeated
                // initData does not stack a duplicate.
                if (findChildFragment(mainFragment.getClass()) == null) {
                    mainFragment.addSupportArguments(getSupportArguments());
                    loadRootFragment(getMainFragmentLayout(), mainFragment);
                }
            }

            FissionInviteHelper.startInviteFlow(_mActivity);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        back();
        return true;
    }

    protected void back() {
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
        } else {
            exit();
        }
    }

    protected void exit() {
        if (System.currentTimeMillis() - launchTime < 1000) {
            return;
        }

        if (isExitDialogOn) {
            return;
        }

        isExitDialogOn = true;
        if (onExit()) {
            _mActivity.finish();
        }
    }

    protected boolean onExit() {
        return true;
    }

}
