package com.baidu.searchbox.reader.view;

import android.widget.FrameLayout;
public class BMenuView extends FrameLayout {
}
