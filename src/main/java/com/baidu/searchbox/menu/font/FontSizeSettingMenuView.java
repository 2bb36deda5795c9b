package com.baidu.searchbox.menu.font;

public class FontSizeSettingMenuView {
}
