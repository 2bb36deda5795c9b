package com.baidu.searchbox.noveladapter.browser;

public class NovelLightBrowserView {
}
