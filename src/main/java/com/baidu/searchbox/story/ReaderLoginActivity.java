package com.baidu.searchbox.story;

import androidx.fragment.app.FragmentActivity;

public class ReaderLoginActivity extends FragmentActivity {
}
