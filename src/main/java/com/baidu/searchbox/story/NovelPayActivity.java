package com.baidu.searchbox.story;

import androidx.fragment.app.FragmentActivity;

public class NovelPayActivity extends FragmentActivity {
}
