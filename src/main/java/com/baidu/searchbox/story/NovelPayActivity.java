package com.baidu.searchbox.story;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;

public class NovelPayActivity extends FragmentActivity {

    public static void launch(Context context) {
    }
}
