package com.baidu.searchbox.story;

public class ReaderStartActivity extends android.app.Activity {
}
