/*
 * Full-screen subclass that sets the SDK type to 1 and hosts one BasisFragment built from the
 * launch intent's extras. It also forwards activity results to UMShareAPI and passes key presses
 * to the active fragment before the default handling.
 */
package com.hz.wzsdk.ui.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.hz.wzsdk.common.fragmentation.SupportFragmentInterface;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ui.fragments.BasisFragment;
import com.umeng.socialize.UMShareAPI;

/**
 * 全屏挖赚主Activity
 */
public class WzFullActivity extends WzActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets UMShareAPI receive results from share screens it started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The type is set before super.onCreate so the setup in WzActivity.onCreate already sees
        // it.
        ContentConfig.setWz_sdk_type(1);
        super.onCreate(savedInstanceState);

        BasisFragment itemFragment = this.findFragment(BasisFragment.class);
        // After recreation the fragment manager restores the earlier BasisFragment, so a new one
        // is added only on first creation; without this check two would stack in content_view.
        if (itemFragment == null) {
            itemFragment = new BasisFragment();
            itemFragment.addSupportArguments(getIntent().getExtras());
            loadRootFragment(R.id.content_view, itemFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The active fragment is cast to BaseCoreFragment. The result of onKeyDownChild is
        // ignored, and the key is always passed on to super.
        SupportFragmentInterface fragment = getActiveFragment();
        if (fragment != null){
            ((BaseCoreFragment)fragment).onKeyDownChild(keyCode,event);
        }

        return super.onKeyDown(keyCode, event);
    }
}
