package com.baidu.searchbox.reader.litereader.view;

import android.widget.FrameLayout;
public class LiteReaderView extends FrameLayout {
}
