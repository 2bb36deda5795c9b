package com.baidu.searchbox.story.piratedwebsite;

import androidx.fragment.app.FragmentActivity;

public class NovelPiratedDialogActivity extends FragmentActivity {
}
