package com.hz.wzsdk.ui.ui.activitys;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ui.fragments.BasisFragment;

/**
 * Main activity of the floating-header style (SDK type 2): the same pages as WzFullActivity with
 * the floating header over them.
 */
public class WzFloatActivity extends WzActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the pages built during it see type 2.
        ContentConfig.setWz_sdk_type(2);
        super.onCreate(savedInstanceState);

        BasisFragment itemFragment = this.findFragment(BasisFragment.class);
        if (itemFragment == null) {
            itemFragment = new BasisFragment();
            itemFragment.addSupportArguments(getIntent().getExtras());
            loadRootFragment(R.id.content_view, itemFragment);
        }
    }
}
