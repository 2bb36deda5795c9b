package com.baidu.searchbox.novel.common.ui.bdview.customs.view;

public class BadgeView {
}
