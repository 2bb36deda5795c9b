package com.hz.wzsdk.ui.ui.fragments.home.introduction;

import android.text.TextUtils;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.ui.fragment.WebViewFragment;

/**
 * The H5 video zone: a web page (the route params when they are a link, else the configured read
 * page, else the built-in wxread page).
 */
public class H5VideoPlayFragment {
    private H5VideoPlayFragment() {
    }

    public static WebViewFragment newInstance(String params) {
        return WebViewFragment.newInstance(urlFor(params), params);
    }

    static String urlFor(String params) {
        if (!TextUtils.isEmpty(params) && params.startsWith("http")) {
            return params;
        }
        NewDynamicConfig cfg = DynamicConfigManager.getInstance().getConfig();
        if (cfg != null && cfg.getAppIn() != null && cfg.getAppIn().getWxRead() != null
                && !TextUtils.isEmpty(cfg.getAppIn().getWxRead().getReadUrl())) {
            return cfg.getAppIn().getWxRead().getReadUrl();
        }
        return ContentConfig.mBaseFinalBean.getWebUrlConstants().getWxread();
    }
}
