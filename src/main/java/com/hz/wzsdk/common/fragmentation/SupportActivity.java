package com.hz.wzsdk.common.fragmentation;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Activity hosting a support fragment stack. Back presses go to the fragment the user sees and
 * then up its parents; when none takes it, the top page is popped, or the activity finishes at the
 * root page.
 */
public class SupportActivity extends AppCompatActivity implements SupportActivityInterface {

    public void loadRootFragment(@IdRes int containerId, SupportFragmentInterface toFragment) {
        SupportHelper.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    public <T extends SupportFragmentInterface> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.find(getSupportFragmentManager(), fragmentClass);
    }

    @Override
    public SupportFragmentInterface getActiveFragment() {
        return SupportHelper.getActiveFragment(getSupportFragmentManager(), null);
    }

    public void pop() {
        SupportHelper.pop(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        if (SupportHelper.dispatchBackPressed(getActiveFragment())) {
            return;
        }
        onBackPressedSupport();
    }

    @Override
    public boolean onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
        return true;
    }
}
