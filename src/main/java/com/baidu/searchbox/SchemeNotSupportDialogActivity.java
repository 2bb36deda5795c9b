package com.baidu.searchbox;

import android.app.Activity;

public class SchemeNotSupportDialogActivity extends Activity {
}
