package com.hz.wzsdk.media.littlered.ui;

import android.os.Bundle;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.media.ktz.ui.KTZEarnFragment;

/**
 * 小红书赚: the little-red note tasks, the same H5 host as the push-ad page with its own page and
 * h5Type (the page closes itself through the bridge's closeRedBooks).
 */
public class LittleRedEarnFragment extends KTZEarnFragment {

    public static LittleRedEarnFragment newInstance() {
        LittleRedEarnFragment fragment = new LittleRedEarnFragment();
        fragment.addSupportArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getH5Type() {
        return 2;
    }

    @Override
    protected String getDefaultUrl() {
        return ContentConfig.mBaseFinalBean.getWebUrlConstants().getLittle_red_earn();
    }
}
