package com.baidu.searchbox.discovery.novel;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import base.ui.activity.slide.BaseSlideActivity;
import bridge.impl.AppContextHolder;

public class SchemeTransferActivity extends BaseSlideActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Uri data = getIntent().getData();
        String urlString = data == null ? null : data.toString();
        // Forward the SDK scheme to the host app's scheme
        if (!TextUtils.isEmpty(urlString) && urlString.startsWith("baiduboxsdk")) {
            AppContextHolder.invokeScheme(this, urlString.replace("baiduboxsdk", "baiduboxapp"));
        }
        // Runs on every path, including null or non-matching data, so the activity closes at once.
        finish();
    }
}
