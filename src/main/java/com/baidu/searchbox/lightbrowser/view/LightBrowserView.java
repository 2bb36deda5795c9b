package com.baidu.searchbox.lightbrowser.view;

public interface LightBrowserView {
}
