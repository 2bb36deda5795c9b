package com.baidu.searchbox.story;

public class ReaderPluginInvokeShareMenuActivity extends android.app.Activity {
}
