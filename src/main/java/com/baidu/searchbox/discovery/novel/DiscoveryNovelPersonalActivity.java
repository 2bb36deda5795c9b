package com.baidu.searchbox.discovery.novel;

public class DiscoveryNovelPersonalActivity extends android.app.Activity {
}
