package com.baidu.searchbox.novel.common.ui.bdview.progressbar;

public class SmoothProgressBar {
}
