package com.baidu.android.common.menu;

public class MenuContentAdapter {
}
