package com.baidu.searchbox.lightbrowser;

public class LightBrowserActivity {
}
