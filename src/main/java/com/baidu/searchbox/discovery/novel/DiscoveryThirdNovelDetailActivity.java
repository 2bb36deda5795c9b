package com.baidu.searchbox.discovery.novel;

public class DiscoveryThirdNovelDetailActivity {
}
