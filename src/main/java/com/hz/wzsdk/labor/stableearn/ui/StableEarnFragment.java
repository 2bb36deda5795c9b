package com.hz.wzsdk.labor.stableearn.ui;

import com.hz.wzsdk.core.ui.fragment.WebViewFragment;
import com.hz.wzsdk.labor.LaborSettings;

/**
 * The stable-earn page (route OPEN_QUICKBOX_EARN): the stable-earn web page named by the "labor"
 * section of the labor settings ("stableEarnUrl"), shown in the app's web page fragment.
 */
public class StableEarnFragment {
    private StableEarnFragment() {
    }

    public static WebViewFragment newInstance() {
        return WebViewFragment.newInstance(LaborSettings.rewrite(LaborSettings.get("labor", "stableEarnUrl")), "");
    }
}
