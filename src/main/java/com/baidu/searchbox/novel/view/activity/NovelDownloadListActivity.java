package com.baidu.searchbox.novel.view.activity;

import androidx.fragment.app.FragmentActivity;

public class NovelDownloadListActivity extends FragmentActivity {
}
