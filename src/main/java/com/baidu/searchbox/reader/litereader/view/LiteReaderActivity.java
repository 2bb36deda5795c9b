package com.baidu.searchbox.reader.litereader.view;

import android.app.Activity;
public class LiteReaderActivity extends Activity {
}
