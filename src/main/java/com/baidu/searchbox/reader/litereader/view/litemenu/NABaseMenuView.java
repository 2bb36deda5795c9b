package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.widget.FrameLayout;

public class NABaseMenuView extends FrameLayout {
}
