package com.baidu.searchbox.discovery.novel;

import androidx.fragment.app.FragmentActivity;

public class DiscoveryNovelSearchResultActivity extends FragmentActivity {
}
