package com.baidu.searchbox.lightbrowser;

import androidx.fragment.app.FragmentActivity;

public class LightBrowserActivity extends FragmentActivity {

    public static void onToolbarClose(LightBrowserActivity a0) { // GEN
        
    }
}
