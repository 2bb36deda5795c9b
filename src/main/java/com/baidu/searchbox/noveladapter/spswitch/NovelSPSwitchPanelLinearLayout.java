package com.baidu.searchbox.noveladapter.spswitch;

public class NovelSPSwitchPanelLinearLayout {
}
