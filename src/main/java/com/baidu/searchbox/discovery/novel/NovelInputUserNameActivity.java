package com.baidu.searchbox.discovery.novel;

public class NovelInputUserNameActivity extends android.app.Activity {
}
