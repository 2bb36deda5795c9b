package com.baidu.searchbox.novel.common.ui.bdview.bases;

public class PopupWindow {
}
