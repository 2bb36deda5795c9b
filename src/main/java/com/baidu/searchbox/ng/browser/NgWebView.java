package com.baidu.searchbox.ng.browser;

public class NgWebView {
}
