package com.hz.wzsdk.ui.ui.fragments.wxread;

import com.hz.wzsdk.core.ui.fragment.WebViewFragment;
import com.hz.wzsdk.ui.ui.fragments.home.introduction.H5VideoPlayFragment;

/** The "Wanjia" reading group: the read web page, with the route params passed on to it. */
public class WanjiaGroupFragment {
    private WanjiaGroupFragment() {
    }

    public static WebViewFragment newInstance(String params) {
        return H5VideoPlayFragment.newInstance(params);
    }
}
